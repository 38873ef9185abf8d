/*
 * Binds the consult screen's single container view into its activity on top of the base bindings,
 * and clears it on unbind so the activity keeps no view reference after teardown.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class ConsultActivity_ViewBinding<T extends ConsultActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ConsultActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.frameLayout = null;
  }
}
