/*
 * Binds ChangePhoneActivity's phone-number and code inputs and two labels, tvGetCode and tvSure.
 * Clicks on either label go, debounced, to target.onViewClicked with the clicked view, so that
 * method separates them by id. unbind clears the four target fields, then detaches both listeners
 * through the views held here.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can still remove the listener after target.tvGetCode has been set to null.
   */
  private View tvGetCodeView;

  private View tvSureView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The two edit texts need no listener, so only their typed lookup is stored on the target.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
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
    // Taken before super.unbind() so the field clearing below still reaches the activity.
    T target = this.target;

    super.unbind();

    target.etPhoneNum = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvSure = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
