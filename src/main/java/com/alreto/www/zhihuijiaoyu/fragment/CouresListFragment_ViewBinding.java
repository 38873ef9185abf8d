/*
 * Binds CouresListFragment's floating button, list, empty-state image and center text from a root
 * view. It routes floating-button clicks through a debouncing listener to onViewClicked. unbind
 * nulls each field, detaches that listener and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CouresListFragment_ViewBinding<T extends CouresListFragment> implements Unbinder {
  protected T target;

  private View floatingBraView;

  @UiThread
  public CouresListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same object is cast into floatingBra and kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.floatingBra, "field 'floatingBra' and method 'onViewClicked'");
    target.floatingBra = Utils.castView(view, R.id.floatingBra, "field 'floatingBra'", ImageView.class);
    floatingBraView = view;
    // Quick repeated taps on the floating button reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    // Must be an ImageView in the layout, or this lookup throws.
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingBra = null;
    target.listView = null;
    target.tipsfornone = null;
    target.tvCenter = null;

    // Detaching the listener releases its captured reference to target before the binding drops
    // target itself.
    floatingBraView.setOnClickListener(null);
    floatingBraView = null;

    this.target = null;
  }
}
