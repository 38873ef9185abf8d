/*
 * Connects CourseListFragment's three view fields to views found by id in its layout, and clears
 * them again on unbind. Each lookup throws when its id is missing or the view has another type.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcListCourse = Utils.findRequiredViewAsType(source, R.id.rc_list_course, "field 'rcListCourse'", PullToRefreshListView.class);
    target.fAdd = Utils.findRequiredViewAsType(source, R.id.f_add, "field 'fAdd'", FloatingActionButton.class);
    target.imgNone = Utils.findRequiredViewAsType(source, R.id.img_none, "field 'imgNone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these are nulled, CourseListFragment's rcListCourse checks drop late network replies.
    target.rcListCourse = null;
    target.fAdd = null;
    target.imgNone = null;

    this.target = null;
  }
}
