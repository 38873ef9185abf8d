/*
 * Butter Knife binding for ImageAndVideoActivity: it looks up the required pager view in the
 * inflated layout, assigns it to the activity's viewPager field, and clears that field again on
 * unbind after the base binding has unbound.
 */
package com.alreto.www.zhihuijiaoyu.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.photoview.HackyViewPager;

public class ImageAndVideoActivity_ViewBinding<T extends ImageAndVideoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ImageAndVideoActivity_ViewBinding(T target, View source) {
        super(target, source);
        // The lookup fails when the layout has no viewpager id or that view is not a
        // HackyViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", HackyViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), which is why this local copy is taken first.
        T target = this.target;

        super.unbind();
        target.viewPager = null;
    }
}
