/*
 * Wires the password-recovery screen's views into a FindPassActivity after the base binding runs.
 * The constructor looks each view up by id in the given source, casts it and stores it in the
 * target's fields. It also attaches click forwarding for the back icon, the get-code text and the
 * complete text. Those three clickable views are also kept in this binding's own fields, because
 * unbind() needs them to detach the listeners, so unbind() only works after the constructor has
 * run.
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

public class FindPassActivity_ViewBinding<T extends FindPassActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131820875;

  private View view2131820809;

  private View view2131820876;

  @UiThread
  public FindPassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    view2131820875 = view;
    // The debounced listener drops rapid repeat clicks. Every clickable view routes to the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131820809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'etPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view2131820876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassWordAgain = Utils.findRequiredViewAsType(source, R.id.et_passWord_again, "field 'etPassWordAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind(), so the fields below are cleared on that
    // same activity whatever the parent does to its field.
    T target = this.target;

    super.unbind();

    target.ivBack = null;
    target.etUserName = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassWord = null;
    target.tvComplete = null;
    target.etPassWordAgain = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference itself is nulled.
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820809.setOnClickListener(null);
    view2131820809 = null;
    view2131820876.setOnClickListener(null);
    view2131820876 = null;
  }
}
