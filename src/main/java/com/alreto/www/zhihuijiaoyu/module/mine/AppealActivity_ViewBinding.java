/*
 * Connects AppealActivity to its layout: the constructor finds each required view by id, assigns
 * it to the activity's field, and gives both buttons debounced listeners that pass taps on to the
 * activity's onClick. unbind reverses this by clearing the fields and listeners, and it can run
 * only once per binding.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class AppealActivity_ViewBinding<T extends AppealActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept so that unbind can remove their listeners.
   */
  private View view2131820831;

  private View view2131820832;

  @UiThread
  public AppealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, and the message names
    // the field.
    target.appealEditText = Utils.findRequiredViewAsType(source, R.id.appeal_editText, "field 'appealEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chose_image, "field 'recyclerView'", RecyclerView.class);
    target.ll_teacher_options = Utils.findRequiredViewAsType(source, R.id.ll_teacher_options, "field 'll_teacher_options'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'agree' and method 'onClick'");
    target.agree = Utils.castView(view, R.id.bt_agree, "field 'agree'", Button.class);
    view2131820831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_disagree, "field 'disagree' and method 'onClick'");
    target.disagree = Utils.castView(view, R.id.bt_disagree, "field 'disagree'", Button.class);
    view2131820832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appealEditText = null;
    target.recyclerView = null;
    target.ll_teacher_options = null;
    target.agree = null;
    target.disagree = null;

    view2131820831.setOnClickListener(null);
    view2131820831 = null;
    view2131820832.setOnClickListener(null);
    view2131820832 = null;

    this.target = null;
  }
}
