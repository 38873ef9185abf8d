/*
 * Binds MoreDialog's content field to the required LinearLayout with id content in the source
 * view. unbind clears that field and the target, and refuses to run a second time.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class MoreDialog_ViewBinding<T extends MoreDialog> implements Unbinder {
    protected T target;

    @UiThread
    public MoreDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled after the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content = null;

        this.target = null;
    }
}
