/*
 * Binds the fragment's floating image, pull-to-refresh grid and tipsfornone image from an inflated
 * layout onto the target's fields, failing if any required view is absent or of the wrong type.
 * Clicks on floatingBra are passed to target.OnClick through a debouncing listener. unbind clears
 * the three fields, removes that click listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;

public class WindowFragment_ViewBinding<T extends WindowFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so unbind can detach its listener; the other two views need no such
   * reference because they have no listeners.
   */
  private View view2131821826;

  @UiThread
  public WindowFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.floatingBra, "field 'floatingBra' and method 'OnClick'");
    target.floatingBra = Utils.castView(view, R.id.floatingBra, "field 'floatingBra'", ImageView.class);
    view2131821826 = view;
    // The debouncing listener passes each accepted click on to target.OnClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.gridviewXiangce = Utils.findRequiredViewAsType(source, R.id.gridview_xiangce, "field 'gridviewXiangce'", PullToRefreshGridView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A target that is already null means unbind ran before, so a repeated call fails here instead
    // of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingBra = null;
    target.gridviewXiangce = null;
    target.tipsfornone = null;

    view2131821826.setOnClickListener(null);
    view2131821826 = null;

    this.target = null;
  }
}
