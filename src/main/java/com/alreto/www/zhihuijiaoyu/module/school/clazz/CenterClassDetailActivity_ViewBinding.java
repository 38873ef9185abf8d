/*
 * Binds CenterClassDetailActivity's view fields from a source view and sends clicks on four of
 * those views to its OnClick method. The constructor finds each view by id and casts it to the
 * field type. Each clickable view gets a debouncing listener and is kept in a field here. unbind
 * nulls the activity's fields and removes those listeners, and it expects to run once after the
 * constructor, since a second call would dereference the nulled fields.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CenterClassDetailActivity_ViewBinding<T extends CenterClassDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Only views that received a click listener are kept, so that unbind can detach them.
   */
  private View fragmentNumsView;
  private View ivFinishView;
  private View threePointView;
  private View ivChatView;

  @UiThread
  public CenterClassDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string names the field and method, and is used in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fragment_nums, "field 'fragmentNums' and method 'OnClick'");
    target.fragmentNums = Utils.castView(view, R.id.fragment_nums, "field 'fragmentNums'", FrameLayout.class);
    fragmentNumsView = view;
    // The debouncing wrapper drops rapid repeat clicks, then forwards the clicked view to OnClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'OnClick'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These views get no listener, so they are found and cast in one step and not stored.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.numStudents = Utils.findRequiredViewAsType(source, R.id.num_students, "field 'numStudents'", TextView.class);
    view = Utils.findRequiredView(source, R.id.three_point, "field 'threePoint' and method 'OnClick'");
    target.threePoint = Utils.castView(view, R.id.three_point, "field 'threePoint'", ImageView.class);
    threePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'OnClick'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.classDetailTab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'classDetailTab'", TabLayout.class);
    target.classDetailViewPager = Utils.findRequiredViewAsType(source, R.id.class_detail_viewPager, "field 'classDetailViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind, so the activity's fields can still be cleared
    // afterwards whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.fragmentNums = null;
    target.ivFinish = null;
    target.tvCenter = null;
    target.numStudents = null;
    target.threePoint = null;
    target.ivChat = null;
    target.classDetailTab = null;
    target.classDetailViewPager = null;

    // Removing each listener drops the anonymous listener that holds the activity, and the stored
    // view is then released.
    fragmentNumsView.setOnClickListener(null);
    fragmentNumsView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    threePointView.setOnClickListener(null);
    threePointView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
  }
}
