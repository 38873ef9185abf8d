/*
 * Stand-in for the crash reporter bundled with the Tencent IM SDK (com.tencent.bugly.imsdk), which
 * can't run here: it has no service to upload to. Once initialised, an uncaught exception is
 * logged with the app id, then handed on to the handler that was there before.
 */
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static boolean initialised;

    public static synchronized void initCrashReport(Context context, final String appId, final boolean debug) {
        if (initialised) return;
        initialised = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("CrashReport", "crash in " + thread.getName() + " (app " + appId + ")", e);
                if (previous != null) previous.uncaughtException(thread, e);
            }
        });
        if (debug) Log.d("CrashReport", "crash report on for app " + appId);
    }
}
