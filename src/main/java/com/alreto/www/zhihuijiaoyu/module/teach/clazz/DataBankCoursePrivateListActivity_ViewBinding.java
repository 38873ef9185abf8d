/*
 * ButterKnife view binding: after the base binding, it finds the required PullToRefreshListView
 * with id listView and stores it in the target's listView field. Unbinding runs the base teardown
 * and then sets that field to null.
 */
package com.alreto.www.zhihuijiaoyu.module.teach.clazz;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class DataBankCoursePrivateListActivity_ViewBinding<T extends DataBankCoursePrivateListActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DataBankCoursePrivateListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the view is missing or not a PullToRefreshListView,
        // naming the field in the message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        // The target is saved to a local before super.unbind(), so the field can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();

        target.listView = null;
    }
}
