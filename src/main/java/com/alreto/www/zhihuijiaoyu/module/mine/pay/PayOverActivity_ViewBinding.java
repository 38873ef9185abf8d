/*
 * Binds PayOverActivity's info text, list and three clickable text views. Taps on the pay and
 * check-detail views call onViewClicked(View), while the close view calls the no-argument
 * onViewClicked(), so the activity must provide both overloads. All three clickable views are kept
 * in fields so unbind can detach their listeners once the five target fields are cleared.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class PayOverActivity_ViewBinding<T extends PayOverActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131822316;
    private View view2131822339;
    private View view2131822337;

    @UiThread
    public PayOverActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Display-only views are bound straight to their type. Only clickable ones go through the
        // local, so the view can be stored for unbind.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        view2131822316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_detial, "field 'tvCheckDetial' and method 'onViewClicked'");
        target.tvCheckDetial = Utils.castView(view, R.id.tv_check_detial, "field 'tvCheckDetial'", TextView.class);
        view2131822339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list is bound between the clickable views. Lookup order does not matter here, since
        // each lookup reads source on its own.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MListView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        view2131822337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Close ignores the tapped view and calls the no-argument overload, unlike the
                // other two views.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.tvInfo = null;
        target.tvPay = null;
        target.tvCheckDetial = null;
        target.listView = null;
        target.tvClose = null;

        // Each held view is detached and then nulled; a view still holding its listener would keep
        // calling into target.
        view2131822316.setOnClickListener(null);
        view2131822316 = null;
        view2131822339.setOnClickListener(null);
        view2131822339 = null;
        view2131822337.setOnClickListener(null);
        view2131822337 = null;
    }
}
