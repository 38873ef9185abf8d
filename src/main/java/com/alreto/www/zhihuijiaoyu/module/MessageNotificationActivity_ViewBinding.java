/*
 * Binds MessageNotificationActivity's back image, title, radio group and frame layout into its
 * fields by id. It also sends back-image clicks to the activity's onViewClicked. unbind clears
 * every field and detaches the listener, so the views stop referring back to the activity.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class MessageNotificationActivity_ViewBinding<T extends MessageNotificationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener from the back image.
   */
  private View backImageView;

  @UiThread
  public MessageNotificationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click binding; a missing view is reported under
    // both uses.
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    backImageView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fields can still be cleared after the base binding's
    // cleanup.
    T target = this.target;
    super.unbind();

    target.backImage = null;
    target.title = null;
    target.radioGroup = null;
    target.frameLayout = null;

    // The listener captures target, so it is removed before the reference is dropped.
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
