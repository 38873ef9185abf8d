/*
 * Connects PersonalMessageActivity to its profile layout. Four views (image, relativeIcon,
 * relativeNick, relativeNumber) are stored on the target and send their clicks to target.onClick
 * with the clicked view. tvName and tvPhone are bound as display fields only. unbind clears all
 * six fields and removes the four listeners.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class PersonalMessageActivity_ViewBinding<T extends PersonalMessageActivity> extends BaseActivity_ViewBinding<T> {
  private View imageView;

  private View relativeIconView;

  private View relativeNickView;

  private View relativeNumberView;

  @UiThread
  public PersonalMessageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView then castView: a missing id or a view of another type throws here, with the
    // field named in the message.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    // Each row has its own debounced listener, but all call the same onClick, which has to tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_icon, "field 'relativeIcon' and method 'onClick'");
    target.relativeIcon = Utils.castView(view, R.id.relative_icon, "field 'relativeIcon'", RelativeLayout.class);
    relativeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only: no listener, so there is nothing to remove in unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_nick, "field 'relativeNick' and method 'onClick'");
    target.relativeNick = Utils.castView(view, R.id.relative_nick, "field 'relativeNick'", RelativeLayout.class);
    relativeNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_number, "field 'relativeNumber' and method 'onClick'");
    target.relativeNumber = Utils.castView(view, R.id.relative_number, "field 'relativeNumber'", RelativeLayout.class);
    relativeNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Saved before super.unbind() clears this.target.
    T target = this.target;

    super.unbind();

    target.image = null;
    target.relativeIcon = null;
    target.tvName = null;
    target.relativeNick = null;
    target.tvPhone = null;
    target.relativeNumber = null;

    // Clearing the listeners releases the anonymous classes that hold target.
    imageView.setOnClickListener(null);
    imageView = null;
    relativeIconView.setOnClickListener(null);
    relativeIconView = null;
    relativeNickView.setOnClickListener(null);
    relativeNickView = null;
    relativeNumberView.setOnClickListener(null);
    relativeNumberView = null;
  }
}
