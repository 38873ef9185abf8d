/*
 * Binds LoginActivity's login image and its FrameLayout container. There are no click listeners,
 * so unbind only runs the base unbind and nulls the two fields.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.imgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'imgLogin'", ImageView.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.imgLogin = null;
    target.frameContainer = null;
  }
}
