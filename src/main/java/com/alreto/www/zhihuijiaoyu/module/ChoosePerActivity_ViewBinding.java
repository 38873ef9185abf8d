/*
 * Looks up the list view and the empty-state image by id in the given root view and stores them in
 * the activity's fields. On unbind, it clears them again after the base binding is released.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class ChoosePerActivity_ViewBinding<T extends ChoosePerActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ChoosePerActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if either view is absent or of another type, so the layout must define both ids
        // with these types.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.listView = null;
        target.tipsfornone = null;
    }
}
