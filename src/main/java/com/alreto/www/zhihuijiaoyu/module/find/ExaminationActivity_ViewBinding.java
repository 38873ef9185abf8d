/*
 * Binds ExaminationActivity's ViewPager and TabLayout fields to their layout views on top of what
 * the base binding does, and clears them again on unbind; neither view gets a listener here.
 */
package com.alreto.www.zhihuijiaoyu.module.find;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ExaminationActivity_ViewBinding<T extends ExaminationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ExaminationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so the two fields below can still be cleared.
    T target = this.target;
    super.unbind();

    target.viewPager = null;
    target.tabLayout = null;
  }
}
