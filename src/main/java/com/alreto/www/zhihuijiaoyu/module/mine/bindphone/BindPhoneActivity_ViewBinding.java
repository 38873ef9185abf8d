/*
 * Binds BindPhoneActivity's phone-number and code inputs and two labels, tvBind and tvSendCode.
 * Each label gets a debounced listener that passes the clicked view to target.onViewClicked, where
 * the id tells them apart. unbind nulls the four target fields, then detaches both listeners
 * through the views held here.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Both held views exist only for unbind. The target fields are cleared first, so these
     * references are the only way left to reach the listeners.
     */
    private View tvBindView;
    private View tvSendCodeView;

    @UiThread
    public BindPhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
        target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
        tvBindView = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'tvSendCode'", TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.tvBind = null;
        target.etPhoneNum = null;
        target.etCode = null;
        target.tvSendCode = null;

        tvBindView.setOnClickListener(null);
        tvBindView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
    }
}
