/*
 * Binds BindListActivity's pull-to-refresh list to the lv_bind_user view after the base binding,
 * and nulls it again in unbind.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class BindListActivity_ViewBinding<T extends BindListActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BindListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_bind_user, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the field can still be cleared afterwards.
        T target = this.target;

        super.unbind();

        target.listView = null;
    }
}
