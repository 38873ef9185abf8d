/*
 * Binds CloudClassPagerFragment's single pull-to-refresh list from the root view and clears it
 * again in unbind. A second unbind throws IllegalStateException because the target is already
 * null.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CloudClassPagerFragment_ViewBinding<T extends CloudClassPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CloudClassPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if ptrList is missing or is not a PullToRefreshListView.
    target.ptrList = Utils.findRequiredViewAsType(source, R.id.ptrList, "field 'ptrList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrList = null;

    this.target = null;
  }
}
