/*
 * Builds a fixed-layout dialog with a message, an EditText that callers read directly, and
 * optional positive and negative buttons. Each setter shows its button frame and returns the
 * dialog, so calls can be chained. Any button click first runs the caller's listener and then
 * always dismisses the dialog.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;

public class EditDialog extends Dialog {
	private TextView messageTV;
	private TextView positiveTV;
	private TextView negativeTV;
	/**
	 * Public so the caller's click listener can read the entered text before the dialog closes.
	 */
	public EditText edit;
	private View lineV;
	private View positiveFrame;
	private View negativeFrame;

	public EditDialog(Context context) {
		// The content view is set in the constructor, so setters can be called before show().
		super(context, R.style.normalDialogStyle);
		this.setContentView(R.layout.dialog_edit);
		messageTV = (TextView) this.findViewById(R.id.message);
		positiveTV = (TextView) this.findViewById(R.id.positive);
		negativeTV = (TextView) this.findViewById(R.id.negative);
		positiveFrame = this.findViewById(R.id.positiveFrame);
		negativeFrame = this.findViewById(R.id.negativeFrame);
		edit = (EditText) this.findViewById(R.id.edit);
		lineV = this.findViewById(R.id.line);
		resetDialogWidth();
	}

	public EditDialog setMessage(String message) {
		messageTV.setText(message);
		return this;
	}

	public EditDialog setPositiveButton(String text, OnClickListener ocl) {
		positiveFrame.setVisibility(View.VISIBLE);
		positiveTV.setText(text);
		positiveFrame.setOnClickListener(new ButtonOnclickLisn(ocl));
		return this;
	}

	public EditDialog setNegativeButton(String text, OnClickListener ocl) {
		// The divider line is shown only together with the negative button.
		lineV.setVisibility(View.VISIBLE);
		negativeFrame.setVisibility(View.VISIBLE);
		negativeTV.setText(text);
		negativeFrame.setOnClickListener(new ButtonOnclickLisn(ocl));
		return this;
	}

	private void resetDialogWidth() {
		View frameV = findViewById(R.id.frame);
		ViewGroup.LayoutParams layoutParams = frameV.getLayoutParams();
		// Width is four fifths of GlobalConstants.Screenwidth, with integer division first. For
		// example, 1080/5*4 = 864, and 1079 gives 215*4 = 860.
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
			// A null listener still closes the dialog.
			if (ocl != null) {
				ocl.onClick(v);
			}
			EditDialog.this.dismiss();

		}
	}

	public interface OnClickListener {
		public void onClick(View click);
	}
}
