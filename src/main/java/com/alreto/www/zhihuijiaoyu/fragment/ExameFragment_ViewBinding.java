/*
 * Binds ExameFragment's views for ButterKnife: the constructor looks up three required views from
 * the source view and stores them in the target's fields, and routes clicks on arrange_homework
 * through a debouncing listener to target.onClick. unbind nulls those fields, removes the click
 * listener and drops the target.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class ExameFragment_ViewBinding<T extends ExameFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the arrange_homework view so unbind can detach its click listener.
     */
    private View view2131821053;

    @UiThread
    public ExameFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", PullToRefreshListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.arrange_homework, "field 'arrangeHomework' and method 'onClick'");
        target.arrangeHomework = Utils.castView(view, R.id.arrange_homework, "field 'arrangeHomework'", TextView.class);
        view2131821053 = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just
        // handled before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.workList = null;
        target.arrangeHomework = null;
        target.tipsfornone = null;

        // Removing the listener drops its reference to the target once the fragment's views are
        // released.
        view2131821053.setOnClickListener(null);
        view2131821053 = null;

        this.target = null;
    }
}
