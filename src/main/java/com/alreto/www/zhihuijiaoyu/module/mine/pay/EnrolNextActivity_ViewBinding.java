/*
 * Binds EnrolNextActivity's ListView and two action text views, the don't-pay and pay items. Each
 * is routed through a debounced listener to onViewClicked(View). The constructor keeps both
 * clickable views so that unbind, after the base unbind and clearing the three fields, can detach
 * their listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class EnrolNextActivity_ViewBinding<T extends EnrolNextActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131822315;
    private View view2131822316;

    @UiThread
    public EnrolNextActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_dont_pay, "field 'tvDontPay' and method 'onViewClicked'");
        target.tvDontPay = Utils.castView(view, R.id.tv_dont_pay, "field 'tvDontPay'", TextView.class);
        view2131822315 = view;
        // Both listeners forward the tapped view to the same onViewClicked, which must tell
        // tv_dont_pay from tv_pay by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        view2131822316 = view;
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

        target.listView = null;
        target.tvDontPay = null;
        target.tvPay = null;

        // Listeners are removed in the same order they were attached, and each held view is then
        // nulled.
        view2131822315.setOnClickListener(null);
        view2131822315 = null;
        view2131822316.setOnClickListener(null);
        view2131822316 = null;
    }
}
