/*
 * Connects a RegiesterNextActivity to its layout using ButterKnife helpers. The constructor looks
 * up six views by id, stores each in the matching activity field, and hooks five of them to the
 * activity's onClick through debouncing listeners. unbind reverses this: it nulls the activity
 * fields and then detaches each listener. The private View fields exist so unbind can still reach
 * the clickable views after the activity's fields are cleared.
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

public class RegiesterNextActivity_ViewBinding<T extends RegiesterNextActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept apart from target.back so unbind can remove the listener after that field is nulled; the
   * other private View fields follow the same pattern.
   */
  private View backView;

  private View ivIconView;

  private View tvSexView;

  private View tvCompleteView;

  private View tvJumpView;

  @UiThread
  public RegiesterNextActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws an exception quoting this description if the layout has no
    // R.id.back, and castView throws if the view is not an ImageView, so a layout mismatch shows
    // up at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. Every clickable view
    // here forwards to the same target.onClick, and the clicked view it passes is the handler's
    // only way to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name EditText is the one view bound purely as a field, with no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the clearing below does not depend on this.target
    // afterwards.
    T target = this.target;

    super.unbind();
    target.back = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvComplete = null;
    target.tvJump = null;

    // Detaching the listeners drops the anonymous classes' captured reference to target, so these
    // views no longer keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
