/*
 * Wires WelcomeActivity's views for ButterKnife. The constructor looks up the pager, start button
 * and layout in the source view, failing if one is missing, and forwards start-button clicks to
 * target.onClick. unbind clears those fields and detaches the click listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> extends BaseActivity_ViewBinding<T> {
  private View startButtonView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The view is kept in startButtonView so unbind can remove its listener later.
    View view = Utils.findRequiredView(source, R.id.start_button, "field 'startButton' and method 'onClick'");
    target.startButton = Utils.castView(view, R.id.start_button, "field 'startButton'", TextView.class);
    startButtonView = view;
    // Clicks in quick succession are debounced before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.doLayout = Utils.findRequiredViewAsType(source, R.id.doLayout, "field 'doLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the fields can still be cleared through it afterwards.
    T target = this.target;
    super.unbind();
    target.viewPager = null;
    target.startButton = null;
    target.doLayout = null;
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
