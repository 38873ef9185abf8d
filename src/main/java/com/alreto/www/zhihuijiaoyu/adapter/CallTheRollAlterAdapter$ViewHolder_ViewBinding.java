/*
 * Connects a CallTheRollAlterAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up the avatar, the name, the five status radio buttons and their radio group by id in the
 * source view and stores each in the holder. unbind later sets those fields to null, and it may
 * run only once for each construction.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CallTheRollAlterAdapter$ViewHolder_ViewBinding<T extends CallTheRollAlterAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * The holder being filled. unbind sets it to null, and a second unbind uses that null to know
   * the bindings are already cleared.
   */
  protected T target;
  
  @UiThread
  public CallTheRollAlterAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Each lookup is required. If the id is missing from the row layout, or the view has another
    // type, construction fails and the message names the field given here.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.daoxiao = Utils.findRequiredViewAsType(source, R.id.daoxiao, "field 'daoxiao'", RadioButton.class);
    target.chidao = Utils.findRequiredViewAsType(source, R.id.chidao, "field 'chidao'", RadioButton.class);
    target.kuangke = Utils.findRequiredViewAsType(source, R.id.kuangke, "field 'kuangke'", RadioButton.class);
    target.qingjia = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'qingjia'", RadioButton.class);
    target.zaotui = Utils.findRequiredViewAsType(source, R.id.zaotui, "field 'zaotui'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.imageHead = null;
    target.studentName = null;
    target.daoxiao = null;
    target.chidao = null;
    target.kuangke = null;
    target.qingjia = null;
    target.zaotui = null;
    target.group = null;
    this.target = null;
  }
}
