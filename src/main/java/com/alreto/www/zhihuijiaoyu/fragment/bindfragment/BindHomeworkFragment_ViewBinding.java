/*
 * ButterKnife view binder for BindHomeworkFragment: the constructor looks up the empty-state image
 * and the pull-to-refresh list in the inflated view and assigns them to the fragment's fields, and
 * unbind() nulls both fields and releases the fragment.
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

public class BindHomeworkFragment_ViewBinding<T extends BindHomeworkFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BindHomeworkFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view is not of the requested
        // class.
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
        target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is cleared below, a repeated unbind() throws here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tipsfornone = null;
        target.workList = null;

        this.target = null;
    }
}
