/*
 * Butter Knife binding that finds the date text and the course list view by id and assigns them to
 * the activity, failing if either is missing. unbind clears both fields after the base binding is
 * released.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class EditTimeTableActivity_ViewBinding<T extends EditTimeTableActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public EditTimeTableActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.courselistview_listView, "field 'listView'", MListView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so both fields can still be cleared after super.unbind().
        T target = this.target;
        super.unbind();
        target.data = null;
        target.listView = null;
    }
}
