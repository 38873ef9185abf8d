/*
 * Binds a RegisterActivity to its layout with ButterKnife. The constructor finds nine views by id
 * and writes each into the activity's field. It wires two click routes through debouncing
 * listeners: back, get-code and next-step go to target.onClick, while tvXieyi and ivCheck go to
 * target.onViewClicked. unbind nulls every activity field and then detaches the five listeners
 * through the private View references it kept.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  private View ivBackView;

  private View tvGetCodeView;

  private View tvNextStepView;

  private View tvXieyiView;

  private View ivCheckView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The layout id is back while the activity field is ivBack. The description names the field,
    // so a missing view or a wrong type reports 'ivBack' in the exception.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four EditTexts for user name, code, password and the repeated password are bound as
    // plain fields without listeners.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    target.etPassWordAgain = Utils.findRequiredViewAsType(source, R.id.et_passWord_again, "field 'etPassWordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the handler switches to onViewClicked. The two groups are sent to different
    // activity methods, so moving a view between groups means changing which method its listener
    // calls here.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fields below can be cleared without reading this.target
    // again.
    T target = this.target;

    super.unbind();
    target.ivBack = null;
    target.etUserName = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassWord = null;
    target.etPassWordAgain = null;
    target.tvNextStep = null;
    target.tvXieyi = null;
    target.ivCheck = null;

    // Listeners are cleared through the kept View references because the target fields are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
