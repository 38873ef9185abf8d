/*
 * Binds ClassDetialActivity's tab layout, view pager and join text on top of the base activity
 * binding. Clicks on the join text call onClick() with no argument.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ClassDetialActivity_ViewBinding<T extends ClassDetialActivity> extends BaseActivity_ViewBinding<T> {
  private View tvJoinView;

  @UiThread
  public ClassDetialActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Tab layout and pager are required: a missing id or a wrong class makes the lookup throw
    // during binding.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onClick'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind(), so the fields below are still cleared through it.
    T target = this.target;

    super.unbind();

    target.tabLayout = null;
    target.viewPager = null;
    target.tvJoin = null;

    // Removing the listener drops the captured target from the join view.
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
  }
}
