/*
 * Extends the base activity binding with LiveMainActivity's refresh layout, add button, list, top
 * radio group and its container. Clicks on the add button go to onViewClicked(), which takes no
 * arguments.
 */
package com.alreto.www.zhihuijiaoyu.module.school.live;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class LiveMainActivity_ViewBinding<T extends LiveMainActivity> extends BaseActivity_ViewBinding<T> {
  private View viewIvAdd;

  @UiThread
  public LiveMainActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or its view has another class, so a layout mismatch
    // fails during binding.
    View view;
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swipRefresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.top_RadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'top_RadioGroup'", RadioGroup.class);
    target.linearRadio = Utils.findRequiredViewAsType(source, R.id.linear_radio, "field 'linearRadio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields below are cleared
    // through that local whatever the base does to this.target.
    T target = this.target;

    super.unbind();

    target.swipRefresh = null;
    target.ivAdd = null;
    target.recyclerView = null;
    target.top_RadioGroup = null;
    target.linearRadio = null;

    // Clearing the listener releases the anonymous class that captured the target.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
