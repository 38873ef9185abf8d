/*
 * Keeps the bound activity between binding and unbind. Subclasses bind their views in the
 * constructor and call super.unbind() to release the reference.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws, since the first has already set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
