/*
 * Binds the empty-state image and the pull-to-refresh list of a TeacherInfoFragment layout into
 * its tipsfornone and listView fields, with no click handlers; unbind sets both back to null.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class TeacherInfoFragment_ViewBinding<T extends TeacherInfoFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tipsfornone = null;
        target.listView = null;


        this.target = null;
    }
}
