/*
 * Binds AddPhotoActivity's RecyclerView by id onto the target. unbind lets the base class release
 * its bindings first, then nulls that field.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class AddPhotoActivity_ViewBinding<T extends AddPhotoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AddPhotoActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is copied before super.unbind() so the field below can still be cleared.
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
    }
}
