/*
 * Full-screen popup for entering a card password, or for sending the user to set one. The
 * constructor's hasPassword flag shows either the password field or a panel with a set-password
 * link. When the password field reports completed input, the text goes to the listener given
 * through setSureButtonListener. Tapping the outside strip or the link dismisses the popup, and
 * the link also opens CardPassWordSetActivity in set mode.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.CardPassWordSetActivity;

public class InputPassWordPop extends PopupWindow {

    private int mWidth;
    private int mHeight;
    private View view;
    private Context context;
    public OnSureButtonClickListener onSureButtonClickListener;
    private TextView tv_outSide;
    private PassWordEditText passWordEditText;
    private LinearLayout linear_none;
    private TextView tvSet;
    /**
     * Fixed at construction; the same popup cannot switch between the two panels later.
     */
    private final boolean hasPassword;

    public InputPassWordPop(Context context, boolean hasPassword) {
        super(context);
        this.context = context;
        this.hasPassword = hasPassword;
        initView();
        initListener();
    }

    private void initView() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focusable and outside-touchable,
        // outside touches and the back key can dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setClippingEnabled(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        view = LayoutInflater.from(context).inflate(R.layout.input_password_pop_view, null);
        this.setContentView(view);
        //这寒设置的屏幕的高宽  自己根据需求改下
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        tv_outSide = (TextView) view.findViewById(R.id.tv_outSide);
        passWordEditText = (PassWordEditText) view.findViewById(R.id.et_password);
        linear_none = (LinearLayout) view.findViewById(R.id.linear_none);
        tvSet = (TextView) view.findViewById(R.id.tv_set);
        this.setAnimationStyle(R.style.take_photo_anim);

        // Exactly one panel is visible: the password field when a password exists, the
        // set-password panel otherwise.
        if (hasPassword) {
            passWordEditText.setVisibility(View.VISIBLE);
            linear_none.setVisibility(View.GONE);
        } else {
            passWordEditText.setVisibility(View.GONE);
            linear_none.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {

        tv_outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        passWordEditText.setOnTextEndListener(new PassWordEditText.OnTextEndListener() {
            @Override
            public void onTextEndListener(String textString) {
                // Not null-checked, so setSureButtonListener must be called before the user can
                // finish typing a password.
                onSureButtonClickListener.onInputFinish(textString);
            }
        });

        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the popup's own context to start the activity, with the "type" extra set to
                // CardPassWordSetActivity.TYPE_SET.
                context.startActivity(new Intent(context, CardPassWordSetActivity.class).putExtra("type", CardPassWordSetActivity.TYPE_SET));
                dismiss();
            }
        });

    }


    /**
     * 设置窗口添加点击监听器
     */
    public void setSureButtonListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.onSureButtonClickListener = onSureButtonClickListener;
    }


    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void clear() {
        // Empties the password field so the same popup can take a new attempt.
        passWordEditText.setText("");
    }

    /**
     * 回调结果
     */
    public interface OnSureButtonClickListener {
        void onInputFinish(String password);
    }

}
