/*
 * Binds UnBindActivity's tvIcon image and its tvName and tvCode labels as plain fields. It binds
 * the tvUnbind label as the only clickable view, whose debounced click calls the no-argument
 * target.onViewClicked. unbind nulls the four fields and removes that listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class UnBindActivity_ViewBinding<T extends UnBindActivity> extends BaseActivity_ViewBinding<T> {
  private View tvUnbindView;

  @UiThread
  public UnBindActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind' and method 'onViewClicked'");
    target.tvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on. With one clickable view, the handler needs no source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.tvIcon = null;
    target.tvName = null;
    target.tvCode = null;
    target.tvUnbind = null;

    // tvUnbindView is the remaining handle on the view, since target.tvUnbind was nulled just
    // above.
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
  }
}
