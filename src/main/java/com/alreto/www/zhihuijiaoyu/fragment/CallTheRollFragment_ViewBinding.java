/*
 * Binds the four view fields of CallTheRollFragment from an inflated layout and clears them again
 * on unbind. The constructor fails fast if any required id is missing or has the wrong type, and
 * unbind may be called only once.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CallTheRollFragment_ViewBinding<T extends CallTheRollFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CallTheRollFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.swiper = Utils.findRequiredViewAsType(source, R.id.swiper, "field 'swiper'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.calltheroll_listview, "field 'recycler'", RecyclerView.class);
        target.calltheroll = Utils.findRequiredViewAsType(source, R.id.call_the_roll, "field 'calltheroll'", TextView.class);
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swiper = null;
        target.recycler = null;
        target.calltheroll = null;
        target.tipsfornone = null;

        this.target = null;
    }
}
