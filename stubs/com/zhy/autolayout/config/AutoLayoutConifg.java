/* Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: the design size (manifest
 * meta-data design_width / design_height, in px) and the screen size that layouts are scaled between. Without a
 * design size in the manifest, nothing is scaled. */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private boolean initialized;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measure the whole display, system bars included. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /** Reads the design size and the screen size once. */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", 0);
                designHeight = meta.getInt("design_height", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (useDeviceSize) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Screen width over design width (1 when no design width is set). */
    public float scaleX() {
        return designWidth > 0 ? (float) screenWidth / designWidth : 1f;
    }

    /** Screen height over design height (1 when no design height is set). */
    public float scaleY() {
        return designHeight > 0 ? (float) screenHeight / designHeight : 1f;
    }
}
