/*
 * Stands alone as an Unbinder for ContactsFragment and binds its expandable list and swipe-refresh
 * layout by id. unbind nulls both fields and then its own target reference, so a second call
 * throws instead of running twice. Subclasses that override unbind must call this version.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks this binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public ContactsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.swipRefresh = null;

    // Clearing the reference releases the fragment and makes any later unbind call fail.
    this.target = null;
  }
}
