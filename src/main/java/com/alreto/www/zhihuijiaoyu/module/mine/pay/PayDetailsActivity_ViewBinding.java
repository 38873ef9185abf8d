/*
 * Binds PayDetailsActivity's two buttons. The constructor looks up each view by id, casts it into
 * the matching field, and attaches a click listener that forwards to onViewClicked. It keeps each
 * view in a private field so unbind can later detach the listener and drop the field references.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class PayDetailsActivity_ViewBinding<T extends PayDetailsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Holds the no_pay button so unbind can remove its click listener; the next field does the
     * same for the pay button.
     */
    private View view2131821148;
    private View view2131821028;

    @UiThread
    public PayDetailsActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with this description if source has no view with the id, so a
        // layout missing either button breaks binding at startup.
        view = Utils.findRequiredView(source, R.id.no_pay, "field 'noPay' and method 'onViewClicked'");
        target.noPay = Utils.castView(view, R.id.no_pay, "field 'noPay'", Button.class);
        view2131821148 = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a fast double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
        view2131821028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken before super.unbind() so the activity's fields can still be
        // cleared below.
        T target = this.target;
        super.unbind();

        target.noPay = null;
        target.pay = null;

        // Removing the listeners stops the buttons from holding callbacks that reference the
        // activity after unbinding.
        view2131821148.setOnClickListener(null);
        view2131821148 = null;
        view2131821028.setOnClickListener(null);
        view2131821028 = null;
    }
}
