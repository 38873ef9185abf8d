/*
 * Binds Details_Activity's two MListView lists, the status text, a plain view and the bottom
 * RelativeLayout, and wires the cancel and pay Buttons to onViewClicked(View). All lookups happen
 * once, in the constructor, against source, so a missing id throws there rather than at first use.
 * The two button views are held here so that unbind can drop their listeners after the base unbind
 * runs and the seven target fields are nulled.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class Details_Activity_ViewBinding<T extends Details_Activity> extends BaseActivity_ViewBinding<T> {
    private View view2131822310;
    private View view2131822311;

    @UiThread
    public Details_Activity_ViewBinding(final T target, View source) {
        super(target, source);

        target.listViewMain = Utils.findRequiredViewAsType(source, R.id.listView_main, "field 'listViewMain'", MListView.class);
        target.listViewFoot = Utils.findRequiredViewAsType(source, R.id.listView_foot, "field 'listViewFoot'", MListView.class);
        target.payState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'payState'", TextView.class);
        // Bound as a bare View with no cast, so any widget type under this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
        View view;
        // From here the same local is reused for each clickable view: it is found, cast into the
        // field, remembered, then given a listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
        view2131822310 = view;
        // Both buttons forward to the same onViewClicked(View), so that handler must branch on the
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
        view2131822311 = view;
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

        target.listViewMain = null;
        target.listViewFoot = null;
        target.payState = null;
        target.view = null;
        target.llBottom = null;
        target.cancel = null;
        target.pay = null;

        // Detaching stops the anonymous listeners, which capture target, from holding it through
        // these views.
        view2131822310.setOnClickListener(null);
        view2131822310 = null;
        view2131822311.setOnClickListener(null);
        view2131822311 = null;
    }
}
