/*
 * Binds a TeacherTotalHolder's fields to the views of its row. The constructor looks up each view
 * by id and type and stores it in the holder; unbind clears those fields again so the views can be
 * released.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class TeacherCallTheRollAdapter$TeacherTotalHolder_ViewBinding<T extends TeacherCallTheRollAdapter.TeacherTotalHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public TeacherCallTheRollAdapter$TeacherTotalHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // findRequiredViewAsType fails if the view with that id is missing or has another type. The
    // quoted field name is what its error message names.
    target.teacherDate = Utils.findRequiredViewAsType(source, R.id.teacher_date, "field 'teacherDate'", TextView.class);
    target.submitData = Utils.findRequiredViewAsType(source, R.id.submit_data, "field 'submitData'", TextView.class);
    target.daoxiao = Utils.findRequiredViewAsType(source, R.id.daoxiao, "field 'daoxiao'", TextView.class);
    target.chidao = Utils.findRequiredViewAsType(source, R.id.chidao, "field 'chidao'", TextView.class);
    target.kuangke = Utils.findRequiredViewAsType(source, R.id.kuangke, "field 'kuangke'", TextView.class);
    target.qingjia = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'qingjia'", TextView.class);
    target.zaotui = Utils.findRequiredViewAsType(source, R.id.zaotui, "field 'zaotui'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.teacherDate = null;
    target.submitData = null;
    target.daoxiao = null;
    target.chidao = null;
    target.kuangke = null;
    target.qingjia = null;
    target.zaotui = null;
    target.ivIcon = null;
    target.tvName = null;
    // Clearing the target last is what lets a repeated unbind be detected.
    this.target = null;
  }
}
