/*
 * Puts the list, search icon and chooser text of a Data2Fragment layout into the fragment's
 * fields, and sends clicks on the icon and the text to its onViewClicked; unbind undoes both. The
 * constructor expects the inflated root as source and must run on the UI thread. unbind works once
 * per binding, because it clears target at the end and a second call then throws.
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

public class Data2Fragment_ViewBinding<T extends Data2Fragment> implements Unbinder {
  protected T target;
  /**
   * Raw views kept here so unbind can still remove their click listeners after the fragment's
   * fields are nulled.
   */
  private View ivSearchView;
  private View tvChoseView;

  @UiThread
  public Data2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // Both clickable views share one handler; the fragment tells them apart by the view passed
    // through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose, "field 'tvChose' and method 'onViewClicked'");
    target.tvChose = Utils.castView(view, R.id.tv_chose, "field 'tvChose'", TextView.class);
    tvChoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.ivSearch = null;
    target.tvChose = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvChoseView.setOnClickListener(null);
    tvChoseView = null;

    this.target = null;
  }
}
