/*
 * Fills a ConversitionRcAdapter.Holder's view fields from one inflated conversation row and can
 * clear them again. Each lookup fails at once, naming the field, if the id is absent or the view
 * has a different type. It has no base binding class, so it keeps its own target reference.
 * unbind() works only once: a second call throws because that reference has been nulled.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.BadgeCircleImageView;

public class ConversitionRcAdapter$Holder_ViewBinding<T extends ConversitionRcAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ConversitionRcAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", BadgeCircleImageView.class);
    // point is bound as a plain View because the adapter only switches its visibility.
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.unreadNum = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'unreadNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.last_message, "field 'lastMessage'", TextView.class);
    target.textLl = Utils.findRequiredViewAsType(source, R.id.text_ll, "field 'textLl'", LinearLayout.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.ivNoDisturb = Utils.findRequiredViewAsType(source, R.id.iv_no_disturb, "field 'ivNoDisturb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so a repeat unbind lands here and throws
    // instead of writing to a holder it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.point = null;
    target.unreadNum = null;
    target.name = null;
    target.lastMessage = null;
    target.textLl = null;
    target.messageTime = null;
    target.ivNoDisturb = null;

    // Dropping the holder reference marks this binding as spent and stops it from keeping the
    // row's views reachable.
    this.target = null;
  }
}
