/*
 * Binds DataActivity's frameLayout to its layout id after the base binding. On unbind it calls the
 * base and then clears that field. A missing view, or one that is not a FrameLayout, fails the
 * lookup.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class DataActivity_ViewBinding<T extends DataActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DataActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DataActivity target = (DataActivity) this.target;
    super.unbind();

    target.frameLayout = null;
  }
}
