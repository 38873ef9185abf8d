/*
 * Binds LoginWithPsw's phone and password MaterialEditText fields and three clickable views: the
 * login button and the verification-code and register text views. All three forward debounced taps
 * to onViewClicked(View). This class implements Unbinder directly and keeps target itself, so
 * unbind checks that it is still bound, clears five fields, detaches the three listeners and
 * finally drops target.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alreto.www.zhihuijiaoyu.R;

public class LoginWithPsw_ViewBinding<T extends LoginWithPsw> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held apart from target so their listeners can still be removed after
   * target's fields are nulled.
   */
  private View btnLoginView;

  private View txvLoginVeriView;

  private View txvLoginRegisterView;

  @UiThread
  public LoginWithPsw_ViewBinding(final T target, View source) {
    this.target = target;

    target.metTel = Utils.findRequiredViewAsType(source, R.id.met_tel, "field 'metTel'", MaterialEditText.class);
    target.metPassword = Utils.findRequiredViewAsType(source, R.id.met_password, "field 'metPassword'", MaterialEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // One handler serves all three views and tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_login_veri, "field 'txvLoginVeri' and method 'onViewClicked'");
    target.txvLoginVeri = Utils.castView(view, R.id.txv_login_veri, "field 'txvLoginVeri'", TextView.class);
    txvLoginVeriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_login_register, "field 'txvLoginRegister' and method 'onViewClicked'");
    target.txvLoginRegister = Utils.castView(view, R.id.txv_login_register, "field 'txvLoginRegister'", TextView.class);
    txvLoginRegisterView = view;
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
    // Guards against a second unbind: after the first call target is null, and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.metTel = null;
    target.metPassword = null;
    target.btnLogin = null;
    target.txvLoginVeri = null;
    target.txvLoginRegister = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txvLoginVeriView.setOnClickListener(null);
    txvLoginVeriView = null;
    txvLoginRegisterView.setOnClickListener(null);
    txvLoginRegisterView = null;

    // Cleared last, so the guard above marks a binding only after every field and listener has
    // been released.
    this.target = null;
  }
}
