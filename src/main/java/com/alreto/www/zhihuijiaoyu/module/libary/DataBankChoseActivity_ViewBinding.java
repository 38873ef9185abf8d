/*
 * Connects the filter activity's grids, separator lines and two buttons to its fields by view id.
 * Both buttons get click listeners that call `onViewClicked`. Each listener is a
 * `DebouncingOnClickListener`, which ignores a second tap in quick succession. `unbind` clears
 * those fields and removes the listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.libary;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MGridView;

public class DataBankChoseActivity_ViewBinding<T extends DataBankChoseActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so `unbind` can detach the click listeners from the same views.
   */
  private View tvCancleView;
  private View tvSureView;

  @UiThread
  public DataBankChoseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.gridviewOne = Utils.findRequiredViewAsType(source, R.id.gridview_one, "field 'gridviewOne'", MGridView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.gridviewTwo = Utils.findRequiredViewAsType(source, R.id.gridview_two, "field 'gridviewTwo'", MGridView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.gridviewThree = Utils.findRequiredViewAsType(source, R.id.gridview_three, "field 'gridviewThree'", MGridView.class);
    View view;
    // A single lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base class unbinds.
    T target = this.target;
    super.unbind();

    target.gridviewOne = null;
    target.tvLine1 = null;
    target.gridviewTwo = null;
    target.tvLine2 = null;
    target.gridviewThree = null;
    target.tvCancle = null;
    target.tvSure = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
