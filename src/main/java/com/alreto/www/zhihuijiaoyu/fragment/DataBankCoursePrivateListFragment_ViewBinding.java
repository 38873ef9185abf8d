/*
 * Puts the pull-to-refresh list found in source into the fragment's listviewData field and clears
 * it in unbind. A missing or wrongly typed view fails when binding, not later.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class DataBankCoursePrivateListFragment_ViewBinding<T extends DataBankCoursePrivateListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DataBankCoursePrivateListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listviewData = Utils.findRequiredViewAsType(source, R.id.listview_data, "field 'listviewData'", com.handmark.pulltorefresh.library.PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listviewData = null;

    this.target = null;
  }
}
