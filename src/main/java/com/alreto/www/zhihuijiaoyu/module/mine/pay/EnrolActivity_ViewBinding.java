/*
 * Binds EnrolActivity's RecyclerView and its button text view, whose debounced taps call the
 * no-argument onViewClicked(). The constructor stores the button view so unbind can remove that
 * listener after clearing both fields.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class EnrolActivity_ViewBinding<T extends EnrolActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131822313;

    @UiThread
    public EnrolActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        view2131822313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped because the target method takes no argument; in this
                // binding only this one view calls it.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.recyclerView = null;
        target.tvButton = null;

        view2131822313.setOnClickListener(null);
        view2131822313 = null;
    }
}
