/*
 * Binds OfficialWebActivity1's tabLayout and viewPager as required views in the constructor and
 * nulls them in unbind; no click listeners are set.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class OfficialWebActivity1_ViewBinding<T extends OfficialWebActivity1> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public OfficialWebActivity1_ViewBinding(T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // super.unbind() runs first and throws if already unbound, so the fields are cleared at most
    // once.
    super.unbind();

    target.tabLayout = null;
    target.viewPager = null;
  }
}
