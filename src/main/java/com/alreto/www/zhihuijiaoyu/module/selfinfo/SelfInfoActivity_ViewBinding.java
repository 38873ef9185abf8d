/*
 * Binds SelfInfoActivity's header, avatar, name input, gender radio group and complete button on
 * top of the base activity binding. Five views send their clicks to the single
 * onViewClicked(View), which receives the tapped view: back, the right title text, the head icon,
 * the text beside it and the complete button. Each of those five is also kept in a private field,
 * so unbind can detach its listener after nulling the target fields.
 */
package com.alreto.www.zhihuijiaoyu.module.selfinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioGroup;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class SelfInfoActivity_ViewBinding<T extends SelfInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Raw references to the clickable views. They outlive the target fields during unbind, so
   * setOnClickListener(null) can still reach them.
   */
  private View topBackView;

  private View txvTitleRightView;

  private View imgHeadIconView;

  private View txvSubIconView;

  private View btnCompleteView;

  @UiThread
  public SelfInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each clickable view goes through the same steps: find it, cast it into the target field,
    // remember it, then attach a listener that calls onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener suppresses rapid repeat taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txv_title_right, "field 'txvTitleRight' and method 'onViewClicked'");
    target.txvTitleRight = Utils.castView(view, R.id.txv_title_right, "field 'txvTitleRight'", TextView.class);
    txvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_icon, "field 'imgHeadIcon' and method 'onViewClicked'");
    target.imgHeadIcon = Utils.castView(view, R.id.img_head_icon, "field 'imgHeadIcon'", ImageView.class);
    imgHeadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_sub_icon, "field 'txvSubIcon' and method 'onViewClicked'");
    target.txvSubIcon = Utils.castView(view, R.id.txv_sub_icon, "field 'txvSubIcon'", TextView.class);
    txvSubIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name input and the four gender views get no listeners. rbMela, rbFemale and rbNone are
    // looked up separately from their group rgGender.
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", MaterialEditText.class);
    target.rbMela = Utils.findRequiredViewAsType(source, R.id.rb_mela, "field 'rbMela'", SmoothRadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", SmoothRadioButton.class);
    target.rbNone = Utils.findRequiredViewAsType(source, R.id.rb_none, "field 'rbNone'", SmoothRadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", SmoothRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topStatus is bound as a plain View, so the lookup checks only that the view exists, not its
    // class.
    target.topStatus = Utils.findRequiredView(source, R.id.top_status, "field 'topStatus'");
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the target is still reachable for the nulling
    // below.
    T target = this.target;

    super.unbind();
    target.topBack = null;
    target.topTitle = null;
    target.txvTitleRight = null;
    target.imgHeadIcon = null;
    target.txvSubIcon = null;
    target.inputName = null;
    target.rbMela = null;
    target.rbFemale = null;
    target.rbNone = null;
    target.rgGender = null;
    target.btnComplete = null;
    target.topStatus = null;

    // Each listener is removed because its anonymous class holds the target; leaving it in place
    // would keep the activity reachable from its views.
    topBackView.setOnClickListener(null);
    topBackView = null;
    txvTitleRightView.setOnClickListener(null);
    txvTitleRightView = null;
    imgHeadIconView.setOnClickListener(null);
    imgHeadIconView = null;
    txvSubIconView.setOnClickListener(null);
    txvSubIconView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
