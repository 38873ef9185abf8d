/*
 * Wires LoginActivity1's login form. The constructor finds the two input fields and three text
 * views and stores them on the target. Clicks on tv_loss, tv_register, tv_login and tv_settingnet
 * all go to the same target.onClick, with the clicked view. unbind nulls the fields and removes
 * each listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class LoginActivity1_ViewBinding<T extends LoginActivity1> extends BaseActivity_ViewBinding<T> {
  private View tvLossView;

  private View tvRegisterView;

  private View tvLoginView;

  private View tvSettingnetView;

  @UiThread
  public LoginActivity1_ViewBinding(final T target, View source) {
    super(target, source);

    // The input fields are bound as fields only, with no listener.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_loss, "field 'tvLoss' and method 'onClick'");
    target.tvLoss = Utils.castView(view, R.id.tv_loss, "field 'tvLoss'", TextView.class);
    tvLossView = view;
    // Passes the clicked view p0, so target.onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_settingnet gets a click handler but no field on the target, so unbind has no field to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.tv_settingnet, "method 'onClick'");
    tvSettingnetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured first, because super.unbind() sets this.target to null and throws on a second call.
    T target = this.target;

    super.unbind();
    target.etUserName = null;
    target.etPassWord = null;
    target.tvLoss = null;
    target.tvRegister = null;
    target.tvLogin = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer hold the activity.
    tvLossView.setOnClickListener(null);
    tvLossView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvSettingnetView.setOnClickListener(null);
    tvSettingnetView = null;
  }
}
