/*
 * Attaches a SearchDataBankActivity to its layout. The edit box and the pull-to-refresh list are
 * bound as plain fields first. Then the back button and the search text view are bound and given
 * debouncing listeners that call target.onViewClicked with the clicked view. unbind nulls the four
 * fields and detaches both listeners.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchDataBankActivity_ViewBinding<T extends SearchDataBankActivity> extends BaseActivity_ViewBinding<T> {
  private View btnBackView;
  private View tvSearchView;

  @UiThread
  public SearchDataBankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup here stands alone. An absent id or a wrong type throws out of the constructor,
    // leaving the activity partly bound.
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.etEdit = null;
    target.listView = null;
    target.btnBack = null;
    target.tvSearch = null;

    // The listeners capture target, so clearing them is what stops these views from referencing
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
