/*
 * Wires FiltrateActivity's annotated fields and its three clickable views, forwarding each click
 * to onViewClicked, which switches on the view id. The clickable views are also kept in private
 * fields so unbind can detach their listeners after clearing the target's references.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class FiltrateActivity_ViewBinding<T extends FiltrateActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvSureView;
  private View checkboxView;
  private View backImageView;

  @UiThread
  public FiltrateActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Looked up once as a plain View and then cast, so the same instance gets both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // ButterKnife's debouncing listener drops clicks that arrive too soon after a previous one, so
    // a quick double tap on tv_sure reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click method is bound to this view, so only a typed lookup is needed.
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.filtrateListView = Utils.findRequiredViewAsType(source, R.id.filtrate_listView, "field 'filtrateListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The parent binding is released first, and then this class's fields on the target are
    // cleared.
    super.unbind();

    target.tvSure = null;
    target.checkbox = null;
    target.tipsfornone = null;
    target.backImage = null;
    target.filtrateListView = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // closure that refers to the target.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
