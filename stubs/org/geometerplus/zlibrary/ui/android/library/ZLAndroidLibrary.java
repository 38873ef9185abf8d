/* Stand-in for the FBReader e-book reader program (which no registry serves): its Android platform
 * facts, here the screen size in pixels. */
package org.geometerplus.zlibrary.ui.android.library;

import android.content.res.Resources;

public class ZLAndroidLibrary {
    private static final ZLAndroidLibrary instance = new ZLAndroidLibrary();

    public static ZLAndroidLibrary Instance() {
        return instance;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
