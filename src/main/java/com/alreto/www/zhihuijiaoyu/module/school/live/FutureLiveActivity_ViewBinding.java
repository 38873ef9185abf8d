/*
 * Binds FutureLiveActivity's view fields and click methods to views found in the given hierarchy,
 * and undoes this in unbind. The constructor finds each required view by id, casts it to the field
 * type and stores it on the target. Three clickable views get debounced listeners that call
 * onintoClicked, onEditClicked and onViewClicked. Those views are kept in fields so unbind can
 * detach their listeners after clearing the target's view fields.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class FutureLiveActivity_ViewBinding<T extends FutureLiveActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View view2131821045;
  private View view2131821046;
  private View view2131821043;

  @UiThread
  public FutureLiveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // If the id is missing from the layout or the view has another type, this throws, and the
    // quoted description is in the error message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_liveName, "field 'tvLiveName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvManName = Utils.findRequiredViewAsType(source, R.id.tv_manName, "field 'tvManName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_intoRoom, "field 'tvIntoRoom' and method 'onintoClicked'");
    target.tvIntoRoom = Utils.castView(view, R.id.tv_intoRoom, "field 'tvIntoRoom'", Button.class);
    view2131821045 = view;
    // A debouncing listener drops further clicks in the same frame, so a double tap calls
    // onintoClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onintoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onEditClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view2131821046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    // iv_share has no field, only a click method.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131821043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy of the target is taken first, so the clearing below does not depend on what
    // super.unbind does with the inherited field.
    T target = this.target;

    super.unbind();

    target.ivCover = null;
    target.tvTime = null;
    target.tvLiveName = null;
    target.ivIcon = null;
    target.tvManName = null;
    target.tvDescription = null;
    target.tvIntoRoom = null;
    target.ivEdit = null;

    // Detaching the listeners stops the views from holding a reference to the target activity.
    view2131821045.setOnClickListener(null);
    view2131821045 = null;
    view2131821046.setOnClickListener(null);
    view2131821046 = null;
    view2131821043.setOnClickListener(null);
    view2131821043 = null;
  }
}
