/*
 * ButterKnife view binder for BindCallTheRollFragment: the constructor looks up the
 * pull-to-refresh list and the empty-state image in the inflated view and assigns them to the
 * fragment's fields, and unbind() nulls both fields and drops its reference to the fragment.
 */
package com.alreto.www.zhihuijiaoyu.fragment.bindfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class BindCallTheRollFragment_ViewBinding<T extends BindCallTheRollFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BindCallTheRollFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the view or the view is not of
        // the given class, so the layout must contain both views.
        target.calltherollListview = Utils.findRequiredViewAsType(source, R.id.calltheroll_listview, "field 'calltherollListview'", PullToRefreshListView.class);
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target below means a second unbind() fails here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.calltherollListview = null;
        target.tipsfornone = null;

        this.target = null;
    }
}
