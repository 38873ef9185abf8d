/*
 * Binds the settings screen of SetActivity. Five views (cleanCache, ideaFeedback, aboutUs, logout,
 * school) are stored in activity fields. Together with a password_set view that has no field, they
 * send debounced clicks to target.onClick with the clicked view. cacheSize is a plain TextView
 * field with no listener. unbind nulls the six activity fields and then detaches all six
 * listeners, including the one held only in passwordSetView.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class SetActivity_ViewBinding<T extends SetActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Six private View references mirror the six clickable views; passwordSetView is the only handle
   * on its view since the activity has no field for it.
   */
  private View cleanCacheView;

  private View ideaFeedbackView;

  private View aboutUsView;

  private View logoutView;

  private View schoolView;

  private View passwordSetView;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'onClick'");
    target.cleanCache = Utils.castView(view, R.id.clean_cache, "field 'cleanCache'", RelativeLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idea_feedback, "field 'ideaFeedback' and method 'onClick'");
    target.ideaFeedback = Utils.castView(view, R.id.idea_feedback, "field 'ideaFeedback'", RelativeLayout.class);
    ideaFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field; it receives no clicks from this class.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cacheSize, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school, "field 'school' and method 'onClick'");
    target.school = Utils.castView(view, R.id.school, "field 'school'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only: the description names just the method, and the view is neither
    // cast nor stored on target, so any View type passes for this id.
    view = Utils.findRequiredView(source, R.id.password_set, "method 'onClick'");
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fields below can still be cleared.
    T target = this.target;

    super.unbind();

    target.cleanCache = null;
    target.ideaFeedback = null;
    target.aboutUs = null;
    target.cacheSize = null;
    target.logout = null;
    target.school = null;

    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    ideaFeedbackView.setOnClickListener(null);
    ideaFeedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    // Without this line the password_set view would keep its listener, and through it the
    // activity, since no target field exists for it to clear.
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
  }
}
