/*
 * Builds and shows an ActionSheetDialog from a plain string array, with or without a title. Both
 * entry points call builder(), turn on cancelling by back key and by outside touch, add every
 * string as a blue item sharing one listener, then call show().
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;

/**
 * 此类提供短时间内快速构造ActionSheet
 */
public class SheetDialogUtil {
    public static void showActionSheetDialog(Context context, String[] items,
            ActionSheetDialog.OnSheetItemClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        addItem(dialog,
                items,
                listener);
        dialog.show();
    }

    /**
     * Same steps as the untitled overload, plus setTitle on the builder.
     */
    public static void showActionSheetDialog(Context context, String title, String[] items,
            ActionSheetDialog.OnSheetItemClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder()
                .setTitle(title)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        addItem(dialog,
                items,
                listener);
        dialog.show();
    }

    private static void addItem(ActionSheetDialog dialog, String[] items, ActionSheetDialog.OnSheetItemClickListener listener) {
        // A null array throws NullPointerException here. An empty array adds no items, yet the
        // dialog is still shown.
        for (int i = 0; i < items.length; i++) {
            dialog.addSheetItem(items[i],
                    ActionSheetDialog.SheetItemColor.Blue,
                    listener);
        }
    }

}
