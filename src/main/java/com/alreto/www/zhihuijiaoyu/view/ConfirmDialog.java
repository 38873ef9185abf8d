/*
 * Shows a confirmation message with up to two buttons, built by chaining setMessage,
 * setPositiveButton and setNegativeButton on one instance before it is shown. The constructor
 * inflates the layout, looks up the views once and widens the frame to four fifths of the stored
 * screen width. Each button's click goes through ButtonOnclickLisn, which runs the caller's
 * listener and then always dismisses the dialog.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;

/**
 * 类描述：确认对话框
 */
public class ConfirmDialog extends Dialog {

    private TextView messageTV;
    private TextView positiveTV;
    private TextView negativeTV;
    private View positiveFrame;
    private View negativeFrame;
    private View lineV;

    public ConfirmDialog(Context context) {
        super(context, R.style.normalDialogStyle);
        setContentView(R.layout.dialog_confirm);

        messageTV = (TextView) findViewById(R.id.message);
        positiveTV = (TextView) findViewById(R.id.positive);
        negativeTV = (TextView) findViewById(R.id.negative);
        positiveFrame = findViewById(R.id.positiveFrame);
        negativeFrame = findViewById(R.id.negativeFrame);
        lineV = findViewById(R.id.line);
        resetDialogWidth();
    }

    public ConfirmDialog setMessage(String message) {
        messageTV.setText(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, OnClickListener ocl) {
        positiveFrame.setVisibility(View.VISIBLE);
        positiveTV.setText(text);
        positiveFrame.setOnClickListener(new ButtonOnclickLisn(ocl));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, OnClickListener ocl) {
        // The divider line is shown together with the negative button.
        lineV.setVisibility(View.VISIBLE);
        negativeFrame.setVisibility(View.VISIBLE);
        negativeTV.setText(text);
        negativeFrame.setOnClickListener(new ButtonOnclickLisn(ocl));
        return this;
    }

    private void resetDialogWidth() {
        View frameV = findViewById(R.id.frame);
        ViewGroup.LayoutParams layoutParams = frameV.getLayoutParams();
        // Divides before multiplying, so a screen width of 1078 gives 215 * 4 = 860.
        layoutParams.width = GlobalConstants.Screenwidth / 5 * 4;
        frameV.setLayoutParams(layoutParams);
    }

    class ButtonOnclickLisn implements android.view.View.OnClickListener {

        private OnClickListener ocl;

        public ButtonOnclickLisn(OnClickListener ocl) {
            this.ocl = ocl;
        }

        @Override
        public void onClick(View v) {
            // A null listener is allowed; the dialog is still dismissed.
            if (null != ocl) {
                ocl.onClick(v);
            }
            dismiss();
        }

    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
