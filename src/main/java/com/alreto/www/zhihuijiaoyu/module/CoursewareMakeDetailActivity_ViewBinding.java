/*
 * Connects CoursewareMakeDetailActivity's view fields to the views in its layout, and routes taps
 * on the catalogue, add-text and back views to the activity's handleClick. The constructor lets
 * the base binding run first, then looks up each view by id. A missing id, or a view of the wrong
 * type, fails with the quoted field description. The three clickable views are also kept in fields
 * here, so that unbind can detach their listeners after it clears the activity's fields, releasing
 * both the views and the activity.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CoursewareMakeDetailActivity_ViewBinding<T extends CoursewareMakeDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View viewCatalogue;

  private View viewIvAddText;

  private View viewBack;

  @UiThread
  public CoursewareMakeDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each typed lookup both finds the view and checks its class; the description string is what
    // appears in the failure message.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.llExtraContainer = Utils.findRequiredViewAsType(source, R.id.ll_extra_container, "field 'llExtraContainer'", LinearLayout.class);
    target.ll_title_container = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'll_title_container'", RelativeLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.fl_text_container = Utils.findRequiredView(source, R.id.fl_text_container, "field 'fl_text_container'");
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expand_text_view'", TextView.class);
    // One lookup serves both the field and the click handler, hence the combined description; the
    // found view is then cast for the field and kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.catalogue, "field 'cataloguev' and method 'handleClick'");
    target.cataloguev = Utils.castView(view, R.id.catalogue, "field 'cataloguev'", TextView.class);
    viewCatalogue = view;
    // Debounced, so a quick repeat tap is dropped. The clicked view is passed through so
    // handleClick can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_text, "field 'iv_add_text' and method 'handleClick'");
    target.iv_add_text = Utils.castView(view, R.id.iv_add_text, "field 'iv_add_text'", TextView.class);
    viewIvAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    target.leng = Utils.findRequiredViewAsType(source, R.id.leng, "field 'leng'", TextView.class);
    target.hei = Utils.findRequiredViewAsType(source, R.id.hei, "field 'hei'", TextView.class);
    target.nuan = Utils.findRequiredViewAsType(source, R.id.nuan, "field 'nuan'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.colorTempSetting = Utils.findRequiredViewAsType(source, R.id.color_temp_setting, "field 'colorTempSetting'", ImageView.class);
    target.colorSet = Utils.findRequiredViewAsType(source, R.id.color_set, "field 'colorSet'", TextView.class);
    target.addGrid = Utils.findRequiredViewAsType(source, R.id.add_grid, "field 'addGrid'", TextView.class);
    // The back view gets a click handler but no field on the activity, so only the listener needs
    // undoing later.
    view = Utils.findRequiredView(source, R.id.back, "method 'handleClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursewareMakeDetailActivity target = (CoursewareMakeDetailActivity) this.target;
    // The base unbind runs before this class clears its own fields and listeners.
    super.unbind();

    target.rvImages = null;
    target.imagePager = null;
    target.llExtraContainer = null;
    target.ll_title_container = null;
    target.num = null;
    target.fl_text_container = null;
    target.expand_text_view = null;
    target.cataloguev = null;
    target.iv_add_text = null;
    target.leng = null;
    target.hei = null;
    target.nuan = null;
    target.more = null;
    target.colorTempSetting = null;
    target.colorSet = null;
    target.addGrid = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so these views
    // no longer keep the activity reachable.
    viewCatalogue.setOnClickListener(null);
    viewCatalogue = null;
    viewIvAddText.setOnClickListener(null);
    viewIvAddText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
