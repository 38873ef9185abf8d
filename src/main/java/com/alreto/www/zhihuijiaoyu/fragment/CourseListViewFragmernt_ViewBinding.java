/*
 * Connects the fragment's view fields to views found by id in a source view. It also routes clicks
 * on the edit and add buttons to onViewClicked through debouncing listeners. The two button views
 * are kept so unbind can detach their listeners. unbind nulls every bound field, removes both
 * listeners and drops the target. Calling it a second time throws IllegalStateException.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class CourseListViewFragmernt_ViewBinding<T extends CourseListViewFragmernt> implements Unbinder {
  protected T target;

  /**
   * Edit button, kept so unbind can remove its listener.
   */
  private View view2131821433;

  /**
   * Add button, kept for the same reason.
   */
  private View view2131821432;

  @UiThread
  public CourseListViewFragmernt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is absent or the view has another type.
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.courselistviewListView = Utils.findRequiredViewAsType(source, R.id.courselistview_listView, "field 'courselistviewListView'", PullToRefreshListView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    // A single lookup serves both the field and the click handler; the description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.floatingBra_edit, "field 'floatingBraEdit' and method 'onViewClicked'");
    target.floatingBraEdit = Utils.castView(view, R.id.floatingBra_edit, "field 'floatingBraEdit'", ImageView.class);
    view2131821433 = view;
    // The debouncing listener ignores repeated taps made in quick succession, so only one screen
    // opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingBra_add, "field 'floatingBraAdd' and method 'onViewClicked'");
    target.floatingBraAdd = Utils.castView(view, R.id.floatingBra_add, "field 'floatingBraAdd'", ImageView.class);
    view2131821432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMorningTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_time, "field 'tvMorningTime'", TextView.class);
    target.tvAfternoonTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_time, "field 'tvAfternoonTime'", TextView.class);
    target.tvNightTime = Utils.findRequiredViewAsType(source, R.id.tv_night_time, "field 'tvNightTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, which makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipsfornone = null;
    target.courselistviewListView = null;
    target.data = null;
    target.floatingBraEdit = null;
    target.floatingBraAdd = null;
    target.tvMorningTime = null;
    target.tvAfternoonTime = null;
    target.tvNightTime = null;

    // Detaching the listeners stops the kept views from referencing the fragment through target.
    view2131821433.setOnClickListener(null);
    view2131821433 = null;
    view2131821432.setOnClickListener(null);
    view2131821432 = null;

    this.target = null;
  }
}
