/*
 * Attaches the month tab strip and the ViewPager from the layout to the fragment's fields, and
 * clears both on unbind. Each lookup raises an error naming the field if the view is missing or
 * has another type.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CenterCourseListFragment_ViewBinding<T extends CenterCourseListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CenterCourseListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.courseListTab = Utils.findRequiredViewAsType(source, R.id.course_list_tab, "field 'courseListTab'", TabLayout.class);
    target.courseListViewPage = Utils.findRequiredViewAsType(source, R.id.course_list_viewPage, "field 'courseListViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled after the fields are cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseListTab = null;
    target.courseListViewPage = null;

    this.target = null;
  }
}
