/*
 * Connects CameraActivity's fields to the views in its layout and routes six clickable controls to
 * the activity's single onViewClicked(View) handler, so that handler must tell the controls apart
 * by the view it receives. The constructor looks up each required view, casts it to the field's
 * type and installs a debounced click listener. It also keeps each clickable view here so unbind
 * can detach the listener later. unbind reverses the binding by clearing the activity's fields and
 * removing each listener, after which the activity must not touch those fields.
 */
package com.alreto.www.zhihuijiaoyu.module.camera;

import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CameraActivity_ViewBinding<T extends CameraActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Clickable views are kept only so unbind can remove their listeners; the display-only views
   * need no such field.
   */
  private View flashSettingView;
  private View btnTakeView;
  private View settingSfviewView;
  private View takePicView;
  private View takeMovieView;
  private View switchCameraView;

  @UiThread
  public CameraActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A lookup throws IllegalStateException naming the field when the id is absent from the
    // layout, so a layout change without a matching field change fails here at bind time.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.flash_setting, "field 'flashSetting' and method 'onViewClicked'");
    // castView fails the same way if the view found is not an ImageView.
    target.flashSetting = Utils.castView(view, R.id.flash_setting, "field 'flashSetting'", ImageView.class);
    flashSettingView = view;
    // The debounced listener keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The preview TextureView gets only the field, with no click route.
    target.sfCamera = Utils.findRequiredViewAsType(source, R.id.sf_camera, "field 'sfCamera'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'btnTake' and method 'onViewClicked'");
    target.btnTake = Utils.castView(view, R.id.btn_take, "field 'btnTake'", ImageView.class);
    btnTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoViewer = Utils.findRequiredViewAsType(source, R.id.photoViewer, "field 'photoViewer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_sfview, "field 'settingSfview' and method 'onViewClicked'");
    target.settingSfview = Utils.castView(view, R.id.setting_sfview, "field 'settingSfview'", TextView.class);
    settingSfviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_pic, "field 'takePic' and method 'onViewClicked'");
    target.takePic = Utils.castView(view, R.id.take_pic, "field 'takePic'", TextView.class);
    takePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_movie, "field 'takeMovie' and method 'onViewClicked'");
    target.takeMovie = Utils.castView(view, R.id.take_movie, "field 'takeMovie'", TextView.class);
    takeMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switchCamera' and method 'onViewClicked'");
    target.switchCamera = Utils.castView(view, R.id.switch_camera, "field 'switchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before super.unbind() so the clearing below does not depend
    // on what the base unbind leaves in the shared field.
    T target = this.target;

    super.unbind();

    target.viewTop = null;
    target.flashSetting = null;
    target.sfCamera = null;
    target.btnTake = null;
    target.photoViewer = null;
    target.settingSfview = null;
    target.takePic = null;
    target.takeMovie = null;
    target.switchCamera = null;

    // Listeners are detached through the kept views, not the target fields, because those fields
    // were set to null just above.
    flashSettingView.setOnClickListener(null);
    flashSettingView = null;

    btnTakeView.setOnClickListener(null);
    btnTakeView = null;

    settingSfviewView.setOnClickListener(null);
    settingSfviewView = null;

    takePicView.setOnClickListener(null);
    takePicView = null;

    takeMovieView.setOnClickListener(null);
    takeMovieView = null;

    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
