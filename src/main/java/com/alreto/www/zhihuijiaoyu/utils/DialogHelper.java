/*
 * Manages one shared LoadingDialog for the whole app. The show methods reuse it when the caller's
 * context matches; otherwise they dismiss it and build a new one for the new context. The optional
 * back-key binding asks the user to confirm before dismissing. dismissLoadingDialog closes the
 * shared dialog and clears the reference.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alreto.www.zhihuijiaoyu.R;

public class DialogHelper {
    /**
     * Static and shared by all callers; it holds the context of whichever caller created it last.
     */
    private static LoadingDialog loadingDialog;

    /**
     * 显示loading
     */
    public static LoadingDialog showLoadingDialog(Context context) {
        if (context == null) {
            return null;
        }
        // Reuses the dialog only for the same context; a different context gets a fresh dialog
        // bound to it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        } else if (loadingDialog.getContext() != context) {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(context);
        }
        // Any exception from show is swallowed, and the dialog is still returned.
        try {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
        return loadingDialog;
    }

    /**
     * A null context returns null, and no key listener is bound.
     */
    public static LoadingDialog showLoadingDialog(Context context, boolean cancellableByBackKey) {
        LoadingDialog dialog = showLoadingDialog(context);

        if (cancellableByBackKey && dialog != null) {
            bindOnBackKeyListener(context, dialog);
        }
        return dialog;
    }

    public static LoadingDialog showLoadingDialog(Context context, String showMsg) {
        if (context == null) {
            return null;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        } else if (loadingDialog.getContext() != context) {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(context);
        }
        // Sets the message on every call, including on a reused dialog that is already showing.
        loadingDialog.setShowMsg(showMsg);
        try {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
        return loadingDialog;
    }

    public static LoadingDialog showLoadingDialog(Context context, String showMsg, boolean cancellableByBackKey) {
        if (context == null) {
            return null;
        }

        // Returns non-null here, because the context was checked above.
        LoadingDialog dialog = showLoadingDialog(context, showMsg);

        if (cancellableByBackKey) {
            bindOnBackKeyListener(context, dialog);
        }
        return dialog;
    }


    public static void bindOnBackKeyListener(final Context context, LoadingDialog dialog) {
        // setOnKeyListener keeps one listener, so binding again replaces the earlier one.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to ACTION_DOWN, so one back press opens one prompt instead of two.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode ==  KeyEvent.KEYCODE_BACK) { //监听到点击了返回键
                    new AlertDialog.Builder(context, R.style.alertDialogStyle)
                            .setMessage("是否停止正在进行的操作?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismisses whichever dialog is shared at that moment, not
                                    // necessarily the one this listener was bound to.
                                    DialogHelper.dismissLoadingDialog();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 关闭loading
     */
    public static void dismissLoadingDialog() {
        // Acts only while the dialog is showing; a hidden dialog, or one whose dismiss throws,
        // keeps its reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
            }
        }
    }
}
