/*
 * Binds VideoActivity directly as a ButterKnife Unbinder, without a base binding class. It stores
 * the target, binds the iv_back image with a debounced click to the no-argument
 * target.onViewClicked, and binds the JCVideoPlayerStandard player. unbind refuses a second call
 * by checking target, clears both fields and the listener, and finally nulls target itself.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that shows whether bindings
   * are already cleared.
   */
  protected T target;

  private View ivBackView;

  @UiThread
  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.videoplayer = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Cleared last so the null check above catches any later unbind call.
    this.target = null;
  }
}
