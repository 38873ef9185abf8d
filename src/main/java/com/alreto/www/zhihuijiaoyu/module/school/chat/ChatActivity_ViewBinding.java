/*
 * Connects ChatActivity's rlRoot field to the rl_root view. It fails at once if the layout lacks
 * that view or the view is not a MyRealtiveLayout, and it clears the field on unbind.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MyRealtiveLayout;

public class ChatActivity_ViewBinding<T extends ChatActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ChatActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", MyRealtiveLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so the cleanup below still has it
    // whatever the superclass does with this.target.
    T target = this.target;
    super.unbind();

    target.rlRoot = null;
  }
}
