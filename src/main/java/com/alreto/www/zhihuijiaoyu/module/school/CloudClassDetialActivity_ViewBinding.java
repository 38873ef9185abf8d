/*
 * ButterKnife binding for the detail activity. The constructor finds each annotated view in
 * source, assigns it to the target's fields, and wires four click listeners that call the
 * activity's handlers. unbind clears those fields and detaches the listeners. Each clickable view
 * is also kept in a field of its own so that unbind can reach it after the target fields are
 * nulled.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CloudClassDetialActivity_ViewBinding<T extends CloudClassDetialActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View ivFinishView;
  private View ivChatView;
  private View threePointView;
  private View tvJoinView;

  @UiThread
  public CloudClassDetialActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // If the view is missing or has the wrong type, the lookup throws, and the message names the
    // field given in this string.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'setIvFinish'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvFinish();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onChatClick'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.three_point, "field 'threePoint' and method 'onThreePointClick'");
    target.threePoint = Utils.castView(view, R.id.three_point, "field 'threePoint'", ImageView.class);
    threePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreePointClick();
      }
    });
    // A click here starts the join request, so debouncing also keeps a double tap from sending it
    // twice.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.activityCloudClassDetial = Utils.findRequiredViewAsType(source, R.id.activity_cloud_class_detial, "field 'activityCloudClassDetial'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind, so the fields below are cleared on
    // that instance whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.viewPager = null;
    target.ivFinish = null;
    target.tvTitleName = null;
    target.ivChat = null;
    target.threePoint = null;
    target.tvJoin = null;
    target.activityCloudClassDetial = null;

    // Listeners are detached so the views no longer point back to the activity through these
    // callbacks.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    threePointView.setOnClickListener(null);
    threePointView = null;
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
  }
}
