/*
 * Binds PayPassWordSendMessageActivity's phone number text, code entry and two clickable text
 * views, the get-code and bind views. Both clickable views forward debounced taps to
 * onViewClicked(View). The constructor stores those two views for unbind, which first runs the
 * base unbind, then nulls the four fields and detaches the listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class PayPassWordSendMessageActivity_ViewBinding<T extends PayPassWordSendMessageActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131822286;
    private View view2131822302;

    @UiThread
    public PayPassWordSendMessageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
        // Cast to a plain TextView here, so the target field must be declared as a TextView or one
        // of its supertypes.
        target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
        view2131822286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code entry has no listener and is not stored here, so unbind only needs to clear its
        // field.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
        target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
        view2131822302 = view;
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

        target.tvPhoneNum = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.tvBind = null;

        view2131822286.setOnClickListener(null);
        view2131822286 = null;
        view2131822302.setOnClickListener(null);
        view2131822302 = null;
    }
}
