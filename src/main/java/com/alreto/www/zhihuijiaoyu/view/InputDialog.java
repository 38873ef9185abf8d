/*
 * Full-width dialog docked at the bottom, used to edit a courseware page's description text. Every
 * text change is trimmed and written into CoursewareMaker for the stored position. The same text
 * is posted as a ChangeCoursewareTextEvent so the page view with that position can react.
 * setData() supplies the position and the starting text.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker;
import com.alreto.www.zhihuijiaoyu.utils.ChangeCoursewareTextEvent;

import de.greenrobot.event.EventBus;

public class InputDialog extends Dialog {
    private EditText editText;
    /**
     * Page position that every text change is written to and tagged with; it defaults to 0 until
     * setData() is called.
     */
    private int position;
    public InputDialog(Context context) {
        super(context, R.style.normalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_content);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            // Asks for the soft keyboard when the dialog shows and pans the window instead of
            // resizing it.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is set to the stored screen width and height wraps the content, so the input
            // strip spans the bottom edge.
            lp.width = GlobalConstants.Screenwidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        editText = (EditText)findViewById(R.id.edit_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text goes to the model first and is then broadcast. Subscribers that
                // read CoursewareMaker on the event therefore see the new value.
                CoursewareMaker.getInstance().changePageDesc(position,s.toString().trim());
                EventBus.getDefault().post(new ChangeCoursewareTextEvent(position,s.toString().trim()));
            }
        });
    }

    /**
     * The EditText exists only after onCreate(), so text passed before the dialog is first shown
     * is dropped, while the position is always kept.
     */
    public void setData(int position,String showStr) {
        this.position = position;
        if (editText!=null){
            // setText triggers afterTextChanged, so the shown text is immediately written back to
            // CoursewareMaker and broadcast for this position.
            editText.setText(showStr);
        }
    }
}
