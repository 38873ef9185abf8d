/*
 * Binds BindDetailsActivity's tab strip and pager to their views by id after the base binding
 * runs, and clears both references on unbind.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class BindDetailsActivity_ViewBinding<T extends BindDetailsActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BindDetailsActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws, naming the field, if the layout lacks this id or the view
        // has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.bindDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.bind_details_viewPager, "field 'bindDetailsViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Read into a local first, so clearing the fields below does not depend on what
        // super.unbind() does to this.target.
        T target = this.target;

        super.unbind();

        target.tabLayout = null;
        target.bindDetailsViewPager = null;
    }
}
