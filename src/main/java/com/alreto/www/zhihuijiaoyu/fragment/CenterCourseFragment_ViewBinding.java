/*
 * Attaches the fragment's annotated fields to the matching views in its layout and routes clicks
 * on the add button to the fragment's OnClick; unbind undoes this. Each lookup is by id, and the
 * description string names the field in the error raised when a required view is missing or has
 * the wrong type.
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

public class CenterCourseFragment_ViewBinding<T extends CenterCourseFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the add button so unbind can remove its click listener after the fragment's field is
   * cleared.
   */
  private View view2131820943;

  @UiThread
  public CenterCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'OnClick'");
    target.addCourse = Utils.castView(view, R.id.add_course, "field 'addCourse'", ImageView.class);
    view2131820943 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
    // finished, so one rapid double tap starts the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.center_course_list, "field 'listView'", PullToRefreshListView.class);
    target.askforleaveText = Utils.findRequiredViewAsType(source, R.id.askforleave_text, "field 'askforleaveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addCourse = null;
    target.tipsfornone = null;
    target.listView = null;
    target.askforleaveText = null;

    view2131820943.setOnClickListener(null);
    view2131820943 = null;

    this.target = null;
  }
}
