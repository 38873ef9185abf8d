/*
 * Binds UnBindNextActivity's phone-number and code EditTexts as fields, along with two clickable
 * labels, tvGetCode and tvSure. Debounced clicks on either label reach target.onViewClicked with
 * the clicked view. unbind clears all four fields, then detaches both listeners through the View
 * references kept at bind time.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class UnBindNextActivity_ViewBinding<T extends UnBindNextActivity> extends BaseActivity_ViewBinding<T> {
  private View tvGetCodeView;

  private View tvSureView;

  @UiThread
  public UnBindNextActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    View view;
    // tvGetCode and tvSure share one handler, so that handler has only the passed view to decide
    // which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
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
    T target = this.target;

    super.unbind();
    target.etPhoneNum = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.tvSure = null;

    // These references are the only remaining handles on the clickable views, because the activity
    // fields were nulled above.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
