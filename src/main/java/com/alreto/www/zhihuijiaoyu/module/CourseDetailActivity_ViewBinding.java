/*
 * Looks up each required view of CourseDetailActivity by id and assigns it to the matching field,
 * after the base class binds its own views. unbind lets the base class release first, then sets
 * each of these fields back to null.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CourseDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", LinearLayout.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", LinearLayout.class);
        target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
        target.collect_tv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collect_tv'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_backc, "field 'ivBack'", ImageView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is kept by the base class; it is read before super.unbind so the fields can
        // still be cleared.
        T target = (T) this.target;

        super.unbind();

        target.recyclerView = null;
        target.collect = null;
        target.icon = null;
        target.read = null;
        target.down = null;
        target.collect_tv = null;
        target.ivBack = null;
        target.more = null;
    }
}
