/*
 * Dialog that shows a recording time and a hint near the bottom of the screen. showTime and
 * showMsg show the dialog if it is hidden, then set the text. Callers therefore never need to call
 * show() first.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * ****************************************************************************
 * 显示录音时间,及提示信息
 * <p>
 * 使用方式:
 * 调用{@link #showTime(String)},{@link #showMsg(String)}
 * ****************************************************************************
 */
public class VoiceRecordDialog extends Dialog {
    /**
     * Set in onCreate, which Dialog runs on the first show(), so these fields stay null until
     * then.
     */
    private TextView tvRecordTime;
    private TextView tvHint;
    private ImageView ivVoice;

    public VoiceRecordDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_record);

        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        tvHint = (TextView) findViewById(R.id.tv_hint);

        Window dialogWindow = getWindow();
        // getWindow() can return null, so the size and placement are applied only when a window
        // exists.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.setAttributes(lp);
        }


        // Outside taps leave the dialog open, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }


    /**
     * 显示录音时间
     */
    public void showTime(String time) {
        if (!isShowing()) {
            show();
        }
        // The show() just above runs onCreate on first use, so this view is normally set by now.
        // The check covers a lookup that found no view.
        if (tvRecordTime != null) {
            tvRecordTime.setText(time);
        }

    }


    /**
     * 录音提示信息, 如: 上拉取消录音
     */
    public void showMsg(String msg) {
        if (!isShowing()) {
            show();
        }
        // Same guard as in showTime, against a missing hint view.
        if (tvHint != null) {
            tvHint.setText(msg);
        }

    }


}
