/*
 * Connects the views of one course-table row to the fields of CourseListviewAdapter.ViewHolder and
 * clears them again. The constructor looks up each view by id in the inflated row and casts it to
 * its expected type. unbind() sets every field back to null and may be called only once per
 * binding.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CourseListviewAdapter$ViewHolder_ViewBinding<T extends CourseListviewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseListviewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the row, ButterKnife throws, and the
    // quoted field name appears in the error message.
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.courseShangwu = Utils.findRequiredViewAsType(source, R.id.course_shangwu, "field 'courseShangwu'", TextView.class);
    target.courseXiawu = Utils.findRequiredViewAsType(source, R.id.course_xiawu, "field 'courseXiawu'", TextView.class);
    target.courseWanshang = Utils.findRequiredViewAsType(source, R.id.course_wanshang, "field 'courseWanshang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.data = null;
    target.linear = null;
    target.courseShangwu = null;
    target.courseXiawu = null;
    target.courseWanshang = null;

    // Dropping the target reference makes any later unbind hit the check above.
    this.target = null;
  }
}
