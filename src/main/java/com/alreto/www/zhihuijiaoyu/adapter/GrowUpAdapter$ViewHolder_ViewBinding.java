/*
 * Butter Knife binding for GrowUpAdapter.ViewHolder: the constructor fills the holder's four
 * fields from the row view, and unbind clears them, after which this binding cannot be used again.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

// Generated code from Butter Knife. Do not modify!
public class GrowUpAdapter$ViewHolder_ViewBinding<T extends GrowUpAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GrowUpAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a growup_item layout without one of these ids fails here at bind
    // time rather than later in getView.
    target.lineGroup1 = Utils.findRequiredView(source, R.id.line_group1, "field 'lineGroup1'");
    target.lineGroup2 = Utils.findRequiredView(source, R.id.line_group2, "field 'lineGroup2'");
    target.growUpDate = Utils.findRequiredViewAsType(source, R.id.growUp_date, "field 'growUpDate'", TextView.class);
    target.growUpText = Utils.findRequiredViewAsType(source, R.id.growUp_text, "field 'growUpText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineGroup1 = null;
    target.lineGroup2 = null;
    target.growUpDate = null;
    target.growUpText = null;

    this.target = null;
  }
}
