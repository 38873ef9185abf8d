/* Stand-in for the Qupai short-video recording SDK (native code), which no registry serves and
 * which can't run here. The project only initialises it. */
package com.duanqu.qupai.jni;

import android.content.Context;
import android.util.Log;

public class ApplicationGlue {
    public static void initialize(Context context) {
        Log.i("ApplicationGlue", "video recording stand-in for " + context.getPackageName());
    }
}
