/*
 * Connects RegisterActivity to its layout. The constructor finds each view in source by id and
 * stores it in the matching target field. For the four clickable views it also attaches a
 * debounced listener that forwards the click to target.onViewClicked. unbind undoes this by
 * clearing the target's view fields and detaching the stored listeners, so it must only run once
 * the screen is done with its views.
 */
package com.alreto.www.zhihuijiaoyu.module.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View topBackView;

  private View txvVeriView;

  private View btnNextView;

  private View txvUserView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredView throws with the given description if the id is missing from source.
    target.topStatus = Utils.findRequiredView(source, R.id.top_status, "field 'topStatus'");
    View view;
    view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
    // castView checks the found view against the expected class and names the field in its error
    // if they differ.
    target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    // Clicks that arrive before the previous one has been processed are ignored, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.inputTel = Utils.findRequiredViewAsType(source, R.id.input_tel, "field 'inputTel'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.txv_veri, "field 'txvVeri' and method 'onViewClicked'");
    target.txvVeri = Utils.castView(view, R.id.txv_veri, "field 'txvVeri'", TextView.class);
    txvVeriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.inputVari = Utils.findRequiredViewAsType(source, R.id.input_vari, "field 'inputVari'", MaterialEditText.class);
    target.inputPsw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPsw'", MaterialEditText.class);
    target.materialEditText4 = Utils.findRequiredViewAsType(source, R.id.materialEditText4, "field 'materialEditText4'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_user, "field 'txvUser' and method 'onViewClicked'");
    target.txvUser = Utils.castView(view, R.id.txv_user, "field 'txvUser'", TextView.class);
    txvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, and the view fields are cleared
    // through that local.
    T target = this.target;

    super.unbind();
    target.topStatus = null;
    target.topBack = null;
    target.topTitle = null;
    target.inputTel = null;
    target.txvVeri = null;
    target.inputVari = null;
    target.inputPsw = null;
    target.materialEditText4 = null;
    target.btnNext = null;
    target.txvUser = null;

    // Removing each listener drops its reference to the target, so the detached views no longer
    // hold the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    txvVeriView.setOnClickListener(null);
    txvVeriView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    txvUserView.setOnClickListener(null);
    txvUserView = null;
  }
}
