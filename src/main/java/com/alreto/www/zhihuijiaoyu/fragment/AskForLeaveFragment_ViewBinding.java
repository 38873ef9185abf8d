/*
 * Links AskForLeaveFragment's four view fields to views in an inflated layout. The constructor
 * looks up each view by id and assigns it to the target's field, and unbind sets those fields back
 * to null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class AskForLeaveFragment_ViewBinding<T extends AskForLeaveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AskForLeaveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.addCourse = Utils.findRequiredViewAsType(source, R.id.add_course, "field 'addCourse'", ImageView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.center_course_list, "field 'listView'", PullToRefreshListView.class);
    target.askforleaveText = Utils.findRequiredViewAsType(source, R.id.askforleave_text, "field 'askforleaveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.addCourse = null;
    target.tipsfornone = null;
    target.listView = null;
    target.askforleaveText = null;

    // Clearing the target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
