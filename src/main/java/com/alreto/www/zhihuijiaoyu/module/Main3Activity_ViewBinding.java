/*
 * Binds Main3Activity's layout views into its fields and routes clicks on the introduce image and
 * the jump text to its onViewClicked handler. The constructor looks each view up in source by id
 * and assigns it to the target; unbind undoes every assignment and listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.bottom_button.BottomButton;

public class Main3Activity_ViewBinding<T extends Main3Activity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View ivIntroduceView;
  private View tvJumpView;

  @UiThread
  public Main3Activity_ViewBinding(final T target, View source) {
    super(target, source);

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click binding, and the description names both so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.iv_introduce, "field 'ivIntroduce' and method 'onViewClicked'");
    target.ivIntroduce = Utils.castView(view, R.id.iv_introduce, "field 'ivIntroduce'", ImageView.class);
    ivIntroduceView = view;
    // Both views share one handler, which receives the clicked view so it can tell them apart; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnTeach = Utils.findRequiredViewAsType(source, R.id.btn_teach, "field 'btnTeach'", BottomButton.class);
    target.btnMain = Utils.findRequiredViewAsType(source, R.id.btn_main, "field 'btnMain'", BottomButton.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", BottomButton.class);
    target.btnData = Utils.findRequiredViewAsType(source, R.id.btn_data, "field 'btnData'", BottomButton.class);
    target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", BottomButton.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields can still be cleared after the base
    // binding does its own cleanup.
    T target = this.target;
    super.unbind();

    target.frameLayout = null;
    target.ivIntroduce = null;
    target.tvJump = null;
    target.btnTeach = null;
    target.btnMain = null;
    target.btnAdd = null;
    target.btnData = null;
    target.btnMine = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    ivIntroduceView.setOnClickListener(null);
    ivIntroduceView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
