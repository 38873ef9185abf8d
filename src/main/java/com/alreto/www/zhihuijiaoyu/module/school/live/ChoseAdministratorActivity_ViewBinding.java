/*
 * Binds ChoseAdministratorActivity's rv_adms RecyclerView to its adms field on construction,
 * failing if that view is absent, and clears the field on unbind after the base class releases its
 * own bindings.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ChoseAdministratorActivity_ViewBinding<T extends ChoseAdministratorActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ChoseAdministratorActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.adms = Utils.findRequiredViewAsType(source, R.id.rv_adms, "field 'adms'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.adms = null;
  }
}
