package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 加载中对话框：居中的转圈进度条和一行提示文字
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        this(context, R.style.CustomProgressStyle);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_progress);
    }

    /**
     * 设置提示文字，为空时不显示文字
     */
    public void setMessage(CharSequence message) {
        TextView messageView = (TextView) findViewById(R.id.custom_progress_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * 弹出加载框
     *
     * @param message        提示文字
     * @param cancelable     是否可按返回键取消
     * @param cancelListener 取消时的回调
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }
}
