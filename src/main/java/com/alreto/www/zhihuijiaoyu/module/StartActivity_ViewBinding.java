/*
 * Binds StartActivity's single TextView with id button and routes its debounced clicks to the
 * no-argument target.onClick. unbind nulls the field and removes the listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class StartActivity_ViewBinding<T extends StartActivity> extends BaseActivity_ViewBinding<T> {
  private View buttonView;

  @UiThread
  public StartActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no arguments. With a single
        // clickable view here, no source needs to be told apart.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
