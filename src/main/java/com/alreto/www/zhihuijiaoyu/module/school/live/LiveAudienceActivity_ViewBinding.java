/*
 * Binds the audience screen's own views and click handlers to its fields, on top of the live
 * base-screen bindings. The constructor calls the base first and then fills eight view fields,
 * each of which must exist in the layout. It routes the close button to close() and the like
 * button to Praise(). unbind reverses this: it runs the base unbind, clears the fields and
 * detaches both click listeners.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alreto.www.zhihuijiaoyu.R;

public class LiveAudienceActivity_ViewBinding<T extends LiveAudienceActivity> extends LiveBaseActivity_ViewBinding<T> {
  private View closeView;

  /**
   * Kept so unbind can remove the like-button listener; the same like_image view is also bound in
   * the base as likeImageView.
   */
  private View praiseView;

  @UiThread
  public LiveAudienceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverView'", ImageView.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideo, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'commentImage'", ImageView.class);
    // user_manager_image is bound here as userManagerImage and in the base binding as
    // userManagerView, so both fields point at one view.
    target.userManagerImage = Utils.findRequiredViewAsType(source, R.id.user_manager_image, "field 'userManagerImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_bt_close, "method 'close'");
    closeView = view;
    // The debouncing listener drops a repeated tap that arrives while an earlier one is still
    // being handled, so one quick double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_image, "method 'Praise'");
    praiseView = view;
    // Quick repeat taps on the like button are debounced before they reach Praise, so very fast
    // taps may add fewer hearts than were made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Praise();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The base unbind runs first, while the local target reference still holds the activity, so
    // this class can clear its own fields afterwards.
    super.unbind();

    target.progressBar = null;
    target.loadingText = null;
    target.coverView = null;
    target.gsyVideoPlayer = null;
    target.tvNotice = null;
    target.toolbar = null;
    target.commentImage = null;
    target.userManagerImage = null;

    closeView.setOnClickListener(null);
    closeView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
