/*
 * Connects AskForLeaveActivity's annotated fields and its onClick handler to the views inside a
 * source view. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. Six of these views also get a ButterKnife debouncing listener that
 * forwards the tap to target.onClick. Those six are kept in the view fields so that unbind can
 * detach their listeners after it clears all ten target fields.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

/**
 * T is bounded by AskForLeaveActivity so the constructor can assign the activity's fields
 * directly, and all binding happens in the constructor.
 */
public class AskForLeaveActivity_ViewBinding<T extends AskForLeaveActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131820833;

  private View view2131820838;

  private View view2131820839;

  private View view2131820840;

  private View view2131820842;

  private View view2131820844;

  @UiThread
  public AskForLeaveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Lookup, cast, stored reference and listener repeat for each clickable view; the description
    // names both the field and onClick because both depend on this id.
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onClick'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    view2131820833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_text, "field 'commitText' and method 'onClick'");
    target.commitText = Utils.castView(view, R.id.commit_text, "field 'commitText'", TextView.class);
    view2131820838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding get only the typed lookup and are not kept in a field here.
    target.teachername = Utils.findRequiredViewAsType(source, R.id.teachername_text, "field 'teachername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cause_edit, "field 'causeEdit' and method 'onClick'");
    target.causeEdit = Utils.castView(view, R.id.cause_edit, "field 'causeEdit'", EditText.class);
    view2131820839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.choseImage = Utils.findRequiredViewAsType(source, R.id.chose_image, "field 'choseImage'", RecyclerView.class);
    target.leavetimeText = Utils.findRequiredViewAsType(source, R.id.leavetime_text, "field 'leavetimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leavetime_relative, "field 'leavetimeRelative' and method 'onClick'");
    target.leavetimeRelative = Utils.castView(view, R.id.leavetime_relative, "field 'leavetimeRelative'", RelativeLayout.class);
    view2131820840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.returntimeText = Utils.findRequiredViewAsType(source, R.id.returntime_text, "field 'returntimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.returntime_relative, "field 'returntimeRelative' and method 'onClick'");
    target.returntimeRelative = Utils.castView(view, R.id.returntime_relative, "field 'returntimeRelative'", RelativeLayout.class);
    view2131820842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addteacher_image, "field 'addteacherImage' and method 'onClick'");
    target.addteacherImage = Utils.castView(view, R.id.addteacher_image, "field 'addteacherImage'", ImageView.class);
    view2131820844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind runs, and the fields are cleared through
    // that local.
    T target = this.target;
    super.unbind();

    target.backImage = null;
    target.commitText = null;
    target.teachername = null;
    target.causeEdit = null;
    target.choseImage = null;
    target.leavetimeText = null;
    target.leavetimeRelative = null;
    target.returntimeText = null;
    target.returntimeRelative = null;
    target.addteacherImage = null;

    // Removing each listener drops the anonymous listener's hold on the target, and then the
    // stored view is released.
    view2131820833.setOnClickListener(null);
    view2131820833 = null;
    view2131820838.setOnClickListener(null);
    view2131820838 = null;
    view2131820839.setOnClickListener(null);
    view2131820839 = null;
    view2131820840.setOnClickListener(null);
    view2131820840 = null;
    view2131820842.setOnClickListener(null);
    view2131820842 = null;
    view2131820844.setOnClickListener(null);
    view2131820844 = null;
  }
}
