/*
 * Connects ContractMessageActivity's top spacer, ViewPager, TabLayout and back icon to the views
 * found in the inflated layout. It fails at once, with the quoted field name, when a required view
 * is absent or has the wrong type. Only the back icon gets a click listener, which calls the
 * no-argument onViewClicked(). unbind() clears the fields it set on the activity and removes that
 * listener.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ContractMessageActivity_ViewBinding<T extends ContractMessageActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind() can still reach the back icon and remove its listener after the activity
   * field has been nulled.
   */
  private View imgBackView;

  @UiThread
  public ContractMessageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.vpContains = Utils.findRequiredViewAsType(source, R.id.vp_contains, "field 'vpContains'", ViewPager.class);
    target.tabContract = Utils.findRequiredViewAsType(source, R.id.tab_contract, "field 'tabContract'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.viewTop = null;
    target.vpContains = null;
    target.tabContract = null;
    target.imgBack = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
