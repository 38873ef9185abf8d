/*
 * ButterKnife view binding for CoursewareMakeActivity. It assigns the activity's required view
 * fields (image pager, step title, containers and add-image icon). It routes the change-image,
 * add-video, add-text, record-video, select-video and back clicks to handleClick, and routes
 * touches on the voice button to handleTouch. Each wired view is kept in a field so that unbind
 * can detach its listener. unbind runs the base unbind, nulls the activity's fields and then
 * clears every listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CoursewareMakeActivity_ViewBinding<T extends CoursewareMakeActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131820990;

  private View view2131820992;

  private View view2131820993;

  private View view2131820999;

  private View view2131821001;

  private View view2131820875;

  private View view2131820991;

  @UiThread
  public CoursewareMakeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // missing view fails at bind time, not later on use.
    target.ivCoursewareAddImage = Utils.findRequiredViewAsType(source, R.id.iv_courseware_add_image, "field 'ivCoursewareAddImage'", ImageView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.etStepTitle = Utils.findRequiredViewAsType(source, R.id.et_step_title, "field 'etStepTitle'", EditText.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.llNoImage = Utils.findRequiredViewAsType(source, R.id.ll_no_image, "field 'llNoImage'", LinearLayout.class);
    target.llExtraContainer = Utils.findRequiredViewAsType(source, R.id.ll_extra_container, "field 'llExtraContainer'", LinearLayout.class);
    target.llAddVideo = Utils.findRequiredViewAsType(source, R.id.ll_add_video, "field 'llAddVideo'", LinearLayout.class);
    View view;
    // All six click targets share one handleClick, which must switch on the view id to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.btn_change_img, "method 'handleClick'");
    view2131820990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_video, "method 'handleClick'");
    view2131820992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_text, "method 'handleClick'");
    view2131820993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_video, "method 'handleClick'");
    view2131820999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_video, "method 'handleClick'");
    view2131821001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'handleClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    // The voice button uses a raw touch listener rather than a click, so handleTouch sees every
    // press and release. Its return value decides whether the touch is consumed.
    view = Utils.findRequiredView(source, R.id.iv_add_voice, "method 'handleTouch'");
    view2131820991 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.handleTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind so that its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.ivCoursewareAddImage = null;
    target.tvStep = null;
    target.etStepTitle = null;
    target.imagePager = null;
    target.llNoImage = null;
    target.llExtraContainer = null;
    target.llAddVideo = null;

    view2131820990.setOnClickListener(null);
    view2131820990 = null;
    view2131820992.setOnClickListener(null);
    view2131820992 = null;
    view2131820993.setOnClickListener(null);
    view2131820993 = null;
    view2131820999.setOnClickListener(null);
    view2131820999 = null;
    view2131821001.setOnClickListener(null);
    view2131821001 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    // The voice button's touch listener is removed with setOnTouchListener, to match how it was
    // attached.
    view2131820991.setOnTouchListener(null);
    view2131820991 = null;
  }
}
