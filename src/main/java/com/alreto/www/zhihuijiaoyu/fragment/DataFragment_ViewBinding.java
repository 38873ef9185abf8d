/*
 * Binds the radio group, pull-to-refresh grid, empty-state image, chooser text and search icon of
 * a DataFragment layout into the fragment's fields. The chooser and the search icon both send
 * their clicks to the fragment's onViewClicked with the clicked view. unbind nulls the five fields
 * and detaches both listeners, and it may run only once, since target is cleared at its end.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class DataFragment_ViewBinding<T extends DataFragment> implements Unbinder {
  protected T target;
  private View tvChoseView;
  private View ivSearchView;

  @UiThread
  public DataFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout that drops
    // one of these views fails as soon as the fragment binds.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", PullToRefreshGridView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_chose, "field 'tvChose' and method 'onViewClicked'");
    target.tvChose = Utils.castView(view, R.id.tv_chose, "field 'tvChose'", TextView.class);
    tvChoseView = view;
    // The debouncing listener ignores further taps until the main thread runs a reset it posts
    // after the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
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

    target.radioGroup = null;
    target.gridview = null;
    target.tipsfornone = null;
    target.tvChose = null;
    target.ivSearch = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would keep it reachable through the view.
    tvChoseView.setOnClickListener(null);
    tvChoseView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
