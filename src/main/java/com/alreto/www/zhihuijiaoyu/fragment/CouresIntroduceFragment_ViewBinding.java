/*
 * Binds CouresIntroduceFragment's image and text views from a root view. The alter_class_info
 * image is made clickable, and the clicked view is passed to OnClick. unbind nulls the fields,
 * detaches that listener and drops the target, and a second call throws IllegalStateException.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CouresIntroduceFragment_ViewBinding<T extends CouresIntroduceFragment> implements Unbinder {
  protected T target;

  private View alterClassInfoView;

  @UiThread
  public CouresIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so it can be both cast into alterClassInfo and kept for
    // listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.alter_class_info, "field 'alterClassInfo' and method 'OnClick'");
    target.alterClassInfo = Utils.castView(view, R.id.alter_class_info, "field 'alterClassInfo'", ImageView.class);
    alterClassInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the no-argument handlers in the other bindings, the clicked view is passed on, so
        // OnClick can tell which view fired.
        target.OnClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alterClassInfo = null;
    target.ivImage = null;
    target.tvText = null;

    // Removing the listener drops its captured reference to target.
    alterClassInfoView.setOnClickListener(null);
    alterClassInfoView = null;

    this.target = null;
  }
}
