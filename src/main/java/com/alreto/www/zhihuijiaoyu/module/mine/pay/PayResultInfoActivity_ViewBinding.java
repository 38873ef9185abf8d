/*
 * Binds PayResultInfoActivity's status image, info text and MListView, and links the close and
 * check-detail text views to onViewClicked(View) through debounced listeners. Constructor lookups
 * fail fast on a missing id. unbind calls the base unbind, clears all five target fields, and then
 * detaches and forgets the two held views.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class PayResultInfoActivity_ViewBinding<T extends PayResultInfoActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131822337;
    private View view2131822339;

    @UiThread
    public PayResultInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Display-only views are bound first. None of them is stored in this class, since they
        // need no listener removal.
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        view2131822337 = view;
        // Close passes the tapped view here, so both clickable views share one handler that must
        // branch on it.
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
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.ivStatus = null;
        target.tvInfo = null;
        target.listView = null;
        target.tvClose = null;
        target.tvCheckDetial = null;

        view2131822337.setOnClickListener(null);
        view2131822337 = null;
        view2131822339.setOnClickListener(null);
        view2131822339 = null;
    }
}
