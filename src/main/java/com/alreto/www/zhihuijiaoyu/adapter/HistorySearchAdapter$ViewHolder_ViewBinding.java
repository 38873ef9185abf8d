/*
 * Butter Knife binding for HistorySearchAdapter.ViewHolder: the constructor looks up the text and
 * the delete icon in the row view and fails if either id is absent, and unbind nulls both fields
 * and the target.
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

// Generated code from Butter Knife. Do not modify!
public class HistorySearchAdapter$ViewHolder_ViewBinding<T extends HistorySearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistorySearchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.historyText = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'historyText'", TextView.class);
    target.delect = Utils.findRequiredViewAsType(source, R.id.delect, "field 'delect'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyText = null;
    target.delect = null;

    this.target = null;
  }
}
