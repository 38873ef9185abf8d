/*
 * Connects NoPayActivity's bound fields and click handler to the views in its layout, and undoes
 * that on unbind. The constructor finds each required view by id, casts it to the field's type and
 * stores it in the target. Both buttons get debounced listeners that forward to onViewClicked. The
 * two View fields keep those buttons so unbind can detach their listeners after clearing the
 * target's fields.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class NoPayActivity_ViewBinding<T extends NoPayActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131821122;
    private View view2131821028;

    @UiThread
    public NoPayActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A required lookup fails with the quoted description if the id is absent or of the wrong
        // type, rather than leaving the field null.
        target.lvOrderDetails = Utils.findRequiredViewAsType(source, R.id.lv_order_details, "field 'lvOrderDetails'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.btn_details, "field 'btnDetails' and method 'onViewClicked'");
        target.btnDetails = Utils.castView(view, R.id.btn_details, "field 'btnDetails'", Button.class);
        view2131821122 = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled.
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
        // The target is captured before the superclass unbinds, so its fields can still be cleared
        // below.
        T target = this.target;

        super.unbind();

        target.lvOrderDetails = null;
        target.btnDetails = null;
        target.pay = null;

        // Detaching the listener stops the button from keeping a reference to the target after
        // unbind.
        view2131821122.setOnClickListener(null);
        view2131821122 = null;
        view2131821028.setOnClickListener(null);
        view2131821028 = null;
    }
}
