/*
 * Connects SendMessageActivity's fields to views in source and routes taps on the get-code and
 * confirm views to onViewClicked(View). The constructor fills the four fields and keeps the two
 * clickable views, so unbind can later remove their listeners and clear every field. Each lookup
 * uses the required form, which throws an exception naming the field when the view is absent.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.passwordset;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

import www.yangjun.com.ycpay_ui.view.GetMessageCodeTextView;

public class SendMessageActivity_ViewBinding<T extends SendMessageActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Clickable views are kept only so unbind can detach their listeners; unbind then nulls them.
     */
    private View view2131822286;
    private View view2131822287;

    @UiThread
    public SendMessageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", GetMessageCodeTextView.class);
        view2131822286 = view;
        // Debounced so a rapid second tap does not reach onViewClicked twice. The tapped view is
        // passed on so one handler can tell the two views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131822287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is taken into a local before the base unbind, so the lines below do not depend on
        // what that call leaves in this.target.
        T target = this.target;

        super.unbind();

        target.tvGetCode = null;
        target.tvNotice = null;
        target.etCode = null;
        target.tvSure = null;

        view2131822286.setOnClickListener(null);
        view2131822286 = null;
        view2131822287.setOnClickListener(null);
        view2131822287 = null;
    }
}
