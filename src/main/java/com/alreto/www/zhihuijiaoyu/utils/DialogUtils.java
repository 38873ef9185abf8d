/*
 * Tracks one static CustomProgress. show dismisses any previous instance before showing a new one
 * with an empty message. dismiss closes only that tracked instance.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

public class DialogUtils {

    private static CustomProgress show;

    public static void dismiss() {
        try {
            if (show != null && show.isShowing()) {
                show.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new, untracked dialog showing info; dismiss() does not close it.
     */
    public static CustomProgress getLoadingDialog(Context context, String info, boolean flag) {
        return CustomProgress.show(context, info, false, null);
    }

    public static CustomProgress show(Context applicationcontext) {

        // Each call shows a new dialog, so only the latest one stays referenced.
        if (show == null) {
            show = CustomProgress.show(applicationcontext, "", false, null);
        } else {
            show.dismiss();
            show = CustomProgress.show(applicationcontext, "", false, null);
        }
        return show;
    }
}
