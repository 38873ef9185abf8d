/*
 * Wires the fragment's views once its layout exists. The constructor finds each required view in
 * source, stores it on the target, and routes debounced clicks on the add icon to onViewClicked.
 * unbind undoes this exactly once, nulling the target's fields and the listener, and throws if it
 * is called a second time.
 */
package com.alreto.www.zhihuijiaoyu.module.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class TeachFragment_ViewBinding<T extends TeachFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  private View ivAddView;

  @UiThread
  public TeachFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks iv_add, so a missing id
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myclass = Utils.findRequiredViewAsType(source, R.id.myclass, "field 'myclass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdd = null;
    target.myclass = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;

    this.target = null;
  }
}
