/*
 * Binds the code-login fragment's phone field, code field, get-code text, password-login link and
 * login button, and sends the three clickable controls to onViewClicked(View). As a standalone
 * Unbinder it holds the target itself. unbind clears the fields, detaches the listeners and
 * finally drops the target, and it throws if called again.
 */
package com.alreto.www.zhihuijiaoyu.module.login.fragments;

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

public class LoginWithVeri_ViewBinding<T extends LoginWithVeri> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses it as its once-only guard.
   */
  protected T target;

  private View txvLoginPassView;

  private View txvGetCodeView;

  private View btnLoginView;

  @UiThread
  public LoginWithVeri_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups are required: a missing id or a wrong view type throws at bind time with the field
    // name in the message.
    target.metTel = Utils.findRequiredViewAsType(source, R.id.met_tel, "field 'metTel'", MaterialEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txv_login_pass, "field 'txvLoginPass' and method 'onViewClicked'");
    target.txvLoginPass = Utils.castView(view, R.id.txv_login_pass, "field 'txvLoginPass'", TextView.class);
    txvLoginPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.metVari = Utils.findRequiredViewAsType(source, R.id.met_vari, "field 'metVari'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.txv_get_code, "field 'txvGetCode' and method 'onViewClicked'");
    target.txvGetCode = Utils.castView(view, R.id.txv_get_code, "field 'txvGetCode'", TextView.class);
    txvGetCodeView = view;
    // Debounced so rapid taps on get-code do not pile up handler calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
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
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.metTel = null;
    target.txvLoginPass = null;
    target.metVari = null;
    target.txvGetCode = null;
    target.btnLogin = null;

    // Listeners are removed through the saved views, since the target's fields were nulled just
    // above.
    txvLoginPassView.setOnClickListener(null);
    txvLoginPassView = null;
    txvGetCodeView.setOnClickListener(null);
    txvGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    // Dropped last so any later unbind hits the guard.
    this.target = null;
  }
}
