/*
 * Stores the pull-to-refresh list of a TeacherIntroduceFragment layout in its listView field and
 * clears it on unbind; the lookup throws if R.id.listView is missing or of another type.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class TeacherIntroduceFragment_ViewBinding<T extends TeacherIntroduceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherIntroduceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Allows unbind only once, since target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;


        this.target = null;
    }
}
