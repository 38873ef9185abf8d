/*
 * Binds a StudentHolder's time, icon and content fields to views found by id in the row, and
 * clears them again on unbind. ButterKnife.bind in the holder constructor creates it.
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

public class ConsultFragmentAdapter$StudentHolder_ViewBinding<T extends ConsultFragmentAdapter.StudentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultFragmentAdapter$StudentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.r_time, "field 'tvTime'", TextView.class);
    target.r_ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'r_ivIcon'", ImageView.class);
    target.r_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'r_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.r_ivIcon = null;
    target.r_content = null;

    this.target = null;
  }
}
