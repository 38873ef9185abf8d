/*
 * Looks up the five views of a CourageManagerAdapter row by id and stores them on the ViewHolder.
 * It uses ButterKnife's required lookup, so a missing or mistyped view fails at bind time rather
 * than later. unbind nulls every field and the target reference.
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

public class CourageManagerAdapter$ViewHolder_ViewBinding<T extends CourageManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourageManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.listImage = Utils.findRequiredViewAsType(source, R.id.list_image, "field 'listImage'", ImageView.class);
    target.listHeadline = Utils.findRequiredViewAsType(source, R.id.list_headline, "field 'listHeadline'", TextView.class);
    target.listIcon = Utils.findRequiredViewAsType(source, R.id.list_icon, "field 'listIcon'", ImageView.class);
    target.listTeacher = Utils.findRequiredViewAsType(source, R.id.list_teacher, "field 'listTeacher'", TextView.class);
    target.listNum = Utils.findRequiredViewAsType(source, R.id.list_num, "field 'listNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listImage = null;
    target.listHeadline = null;
    target.listIcon = null;
    target.listTeacher = null;
    target.listNum = null;

    this.target = null;
  }
}
