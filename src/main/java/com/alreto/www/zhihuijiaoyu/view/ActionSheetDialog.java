package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

/**
 * 底部弹出的操作菜单：可选标题、若干项（点击回调从1开始的序号）和取消
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView title;
    private int itemCount;

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        title = newItem("", "#8F8F8F");
        title.setVisibility(View.GONE);
        content.addView(title);
        TextView cancel = newItem("取消", "#000000");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView newItem(String text, String color) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(Color.parseColor(color));
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48)));
        return item;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setVisibility(View.VISIBLE);
        title.setText(text);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 在取消之前加一项
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        final int which = ++itemCount;
        TextView item = newItem(text, (color == null ? SheetItemColor.Blue : color).getName());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        content.addView(item, content.getChildCount() - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
