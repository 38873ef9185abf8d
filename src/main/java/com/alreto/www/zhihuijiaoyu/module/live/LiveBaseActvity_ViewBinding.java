/*
 * Connects LiveBaseActvity's @BindView fields and @OnClick handlers to the views under a given
 * root. The constructor looks up each required view by ID and casts it to its field's type. For
 * the six clickable ones it also installs a debounced listener that calls the matching handler.
 * Those six views are kept in fields so that unbind can detach their listeners after clearing the
 * target's view references.
 */
package com.alreto.www.zhihuijiaoyu.module.live;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.view.CircleImageView;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.module.live.views.MessageView;
import com.alreto.www.zhihuijiaoyu.view.PeriscopeLayout;

public class LiveBaseActvity_ViewBinding<T extends LiveBaseActvity> extends BaseActivity_ViewBinding<T> {
  /**
   * Clickable views retained only so unbind can remove their listeners; each is set once in the
   * constructor.
   */
  private View view2131822074;

  private View view2131822077;

  private View view2131822078;

  private View view2131822079;

  private View view2131822080;

  private View view2131822081;

  @UiThread
  public LiveBaseActvity_ViewBinding(T target, View source) {
    super(target, source);

    // Views without a click handler are found and cast in one step.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", SurfaceView.class);
    View view;
    // Clickable views are found first and then cast, so the same View instance can be assigned to
    // the field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner' and method 'onImgOwnerClicked'");
    target.imgOwner = Utils.castView(view, R.id.img_owner, "field 'imgOwner'", CircleImageView.class);
    view2131822074 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs on the
    // main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgOwnerClicked();
      }
    });
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerName'", TextView.class);
    target.txvUsers = Utils.findRequiredViewAsType(source, R.id.txv_users, "field 'txvUsers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onImgCloseClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131822077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgCloseClicked();
      }
    });
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", MessageView.class);
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.periscope_layout, "field 'periscopeLayout'", PeriscopeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_input, "field 'imgInput' and method 'onImgInputClicked'");
    target.imgInput = Utils.castView(view, R.id.img_input, "field 'imgInput'", ImageView.class);
    view2131822078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onImgLikeClicked'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    view2131822079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_member_manager, "field 'imgMemberManager' and method 'onImgMemberManagerClicked'");
    target.imgMemberManager = Utils.castView(view, R.id.img_member_manager, "field 'imgMemberManager'", ImageView.class);
    view2131822080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgMemberManagerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_Clear, "field 'imgClear' and method 'onImgClearClicked'");
    target.imgClear = Utils.castView(view, R.id.img_Clear, "field 'imgClear'", ImageView.class);
    view2131822081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the clearing below works on this instance
    // whatever the superclass leaves in this.target.
    T target = this.target;
    super.unbind();

    // Dropping the view references keeps the target from holding on to its layout after unbinding.
    target.content = null;
    target.imgOwner = null;
    target.ownerName = null;
    target.txvUsers = null;
    target.imgClose = null;
    target.messageView = null;
    target.periscopeLayout = null;
    target.imgInput = null;
    target.imgLike = null;
    target.imgMemberManager = null;
    target.imgClear = null;

    // Listeners are removed before the references are nulled; unbind must run only once, since a
    // second call would dereference these already-null fields.
    view2131822074.setOnClickListener(null);
    view2131822074 = null;
    view2131822077.setOnClickListener(null);
    view2131822077 = null;
    view2131822078.setOnClickListener(null);
    view2131822078 = null;
    view2131822079.setOnClickListener(null);
    view2131822079 = null;
    view2131822080.setOnClickListener(null);
    view2131822080 = null;
    view2131822081.setOnClickListener(null);
    view2131822081 = null;
  }
}
