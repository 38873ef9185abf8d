/*
 * Binds the homework fragment's views by id: the arrange button, the empty-state image and the
 * pull-to-refresh list. A lookup throws if a view is missing or has the wrong type, and button
 * clicks reach the fragment's onClick through a debouncing listener. unbind clears the same fields
 * and the listener, and a second call throws IllegalStateException.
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

public class HomeworkManagerFragment_ViewBinding<T extends HomeworkManagerFragment> implements Unbinder {
  protected T target;

  private View arrangeHomeworkView;

  @UiThread
  public HomeworkManagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.arrange_homework, "field 'arrangeHomework' and method 'onClick'");
    target.arrangeHomework = Utils.castView(view, R.id.arrange_homework, "field 'arrangeHomework'", TextView.class);
    // Kept so that unbind can detach the click listener after the field on the target is cleared.
    arrangeHomeworkView = view;
    // ButterKnife's debouncing listener ignores further clicks until it is re-enabled on the next
    // main-thread pass, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Setting target to null at the end makes any later unbind call fail fast.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrangeHomework = null;
    target.tipsfornone = null;
    target.workList = null;

    arrangeHomeworkView.setOnClickListener(null);
    arrangeHomeworkView = null;

    this.target = null;
  }
}
