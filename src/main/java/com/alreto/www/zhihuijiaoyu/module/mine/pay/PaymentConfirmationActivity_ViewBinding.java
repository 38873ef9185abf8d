/*
 * Connects PaymentConfirmationActivity to its layout: the constructor finds each required view in
 * source, casts it and stores it in the target's fields. It also gives tv_bind and bt_confirmation
 * click listeners that call onViewClicked. Those two views are kept in fields so that unbind,
 * after super.unbind and after nulling the target's view fields, can detach their listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class PaymentConfirmationActivity_ViewBinding<T extends PaymentConfirmationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the tv_bind listener; view2131821164 does the same for
   * bt_confirmation.
   */
  private View view2131820871;

  private View view2131821164;

  @UiThread
  public PaymentConfirmationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The find fails with the given description when the layout lacks the id, so a missing or
    // renamed view fails here at bind time rather than later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    view2131820871 = view;
    // DebouncingOnClickListener ignores further clicks briefly after one is delivered, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearBind = Utils.findRequiredViewAsType(source, R.id.linear_bind, "field 'linearBind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_confirmation, "field 'btConfirmation' and method 'onViewClicked'");
    target.btConfirmation = Utils.castView(view, R.id.bt_confirmation, "field 'btConfirmation'", Button.class);
    view2131821164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.listView = null;
    target.tvBind = null;
    target.linearBind = null;
    target.btConfirmation = null;
    target.tvOrderId = null;
    target.tvOrderMoney = null;
    target.rlRoot = null;

    // Detaching the listeners drops their captured references to the target, which the views would
    // otherwise keep.
    view2131820871.setOnClickListener(null);
    view2131820871 = null;
    view2131821164.setOnClickListener(null);
    view2131821164 = null;
  }
}
