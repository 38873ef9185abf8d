/*
 * Connects the shared live-screen views to the base activity's fields and routes two buttons to
 * its handlers. Each required lookup fails at once if the layout lacks the id, so every layout
 * that uses this binding must contain all thirteen views. Tapping the user-management icon calls
 * showUserList, and tapping the comment icon calls onCommentImageClick. unbind, called after the
 * parent's unbind, clears every field and removes both listeners so the activity's views are not
 * held after unbinding.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MyRealtiveLayout;
import com.alreto.www.zhihuijiaoyu.view.PeriscopeLayout;
import com.alreto.www.zhihuijiaoyu.view.RoomMessagesView;

public class LiveBaseActivity_ViewBinding<T extends LiveBaseActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can detach the showUserList listener from the user-management icon.
   */
  private View userManagerClickView;

  /**
   * Held only so unbind can detach the comment-icon listener.
   */
  private View commentClickView;

  @UiThread
  public LiveBaseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", RoomMessagesView.class);
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.periscope_layout, "field 'periscopeLayout'", PeriscopeLayout.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.checkboxHide = Utils.findRequiredViewAsType(source, R.id.checkbox_hide, "field 'checkboxHide'", CheckBox.class);
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycle_view, "field 'horizontalRecyclerView'", RecyclerView.class);
    target.audienceNumView = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceNumView'", TextView.class);
    View view;
    // One lookup serves both the userManagerView field and the click handler, and the cast checks
    // that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.user_manager_image, "field 'userManagerView' and method 'showUserList'");
    target.userManagerView = Utils.castView(view, R.id.user_manager_image, "field 'userManagerView'", ImageView.class);
    userManagerClickView = view;
    // Debounced like the other buttons, so a quick double tap opens the user list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserList();
      }
    });
    target.switchCameraView = Utils.findRequiredViewAsType(source, R.id.switch_camera_image, "field 'switchCameraView'", ImageView.class);
    // Subclasses show or hide this view; the audience screen also puts its own Praise click
    // handler on the same id.
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImageView'", ImageView.class);
    target.liveIdView = Utils.findRequiredViewAsType(source, R.id.txt_live_id, "field 'liveIdView'", TextView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameView'", TextView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", MyRealtiveLayout.class);
    target.easeImageViewCion = Utils.findRequiredViewAsType(source, R.id.easeImageView_cion, "field 'easeImageViewCion'", ImageView.class);
    // The comment icon is not stored in a field here; only its click is bound, and the subclass
    // keeps its own commentImage field for it.
    view = Utils.findRequiredView(source, R.id.comment_image, "method 'onCommentImageClick'");
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The parent unbind runs before these fields are cleared; the local target variable keeps the
    // activity reachable for that work.
    super.unbind();

    target.messageView = null;
    target.periscopeLayout = null;
    target.bottomBar = null;
    target.checkboxHide = null;
    target.horizontalRecyclerView = null;
    target.audienceNumView = null;
    target.userManagerView = null;
    target.switchCameraView = null;
    target.likeImageView = null;
    target.liveIdView = null;
    target.usernameView = null;
    target.root_layout = null;
    target.easeImageViewCion = null;

    // Listeners are removed before the references are cleared, since the stored views are the only
    // way to reach them.
    userManagerClickView.setOnClickListener(null);
    userManagerClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
