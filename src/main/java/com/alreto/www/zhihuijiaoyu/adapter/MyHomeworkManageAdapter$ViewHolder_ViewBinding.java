/*
 * Binds and clears the view fields of MyHomeworkManageAdapter.ViewHolder against one inflated row.
 * The constructor looks up each of the fourteen views by resource id and stores it in the holder,
 * and unbind sets every one of them back to null. The two run in that order. A second unbind
 * throws, because the first one drops the target.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.MGridView;

public class MyHomeworkManageAdapter$ViewHolder_ViewBinding<T extends MyHomeworkManageAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public MyHomeworkManageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the field in that error.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MGridView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.homeworkDetail = Utils.findRequiredViewAsType(source, R.id.homework_detail, "field 'homeworkDetail'", TextView.class);
    target.homeworkDate = Utils.findRequiredViewAsType(source, R.id.homework_date, "field 'homeworkDate'", TextView.class);
    target.studentNums = Utils.findRequiredViewAsType(source, R.id.student_nums, "field 'studentNums'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", TextView.class);
    target.surplusTime = Utils.findRequiredViewAsType(source, R.id.surplus_time, "field 'surplusTime'", TextView.class);
    target.delect = Utils.findRequiredViewAsType(source, R.id.delect, "field 'delect'", TextView.class);
    target.submitHomework = Utils.findRequiredViewAsType(source, R.id.submit_homework, "field 'submitHomework'", TextView.class);
    target.ivTeacherIcon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon, "field 'ivTeacherIcon'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    // The holder field is tvClose, but the layout id it is read from is R.id.close.
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'tvClose'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; by this point the fields have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;
    target.courseName = null;
    target.homeworkDetail = null;
    target.homeworkDate = null;
    target.studentNums = null;
    target.check = null;
    target.open = null;
    target.surplusTime = null;
    target.delect = null;
    target.submitHomework = null;
    target.ivTeacherIcon = null;
    target.tvTeacherName = null;
    target.tvClose = null;
    target.relativeLayout = null;

    // Cleared after the fields so that any later unbind hits the guard above.
    this.target = null;
  }
}
