/*
 * Connects CloudClassActivity's tab layout, pager and add-course image to the target's fields,
 * looking each one up by id in the source view. A debounced click on the add-course image calls
 * target.onViewClicked(). unbind lets the base class release its bindings first, then nulls the
 * three fields and detaches the click listener. It must be called only after this constructor has
 * run.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CloudClassActivity_ViewBinding<T extends CloudClassActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View addCourseView;

  @UiThread
  public CloudClassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // findRequiredView fails with an error if the id is missing. The description string names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'onViewClicked'");
    target.addCourse = Utils.castView(view, R.id.add_course, "field 'addCourse'", ImageView.class);
    addCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields below can still be
    // cleared afterwards.
    T target = this.target;

    super.unbind();

    target.tabLayout = null;
    target.viewPager = null;
    target.addCourse = null;

    addCourseView.setOnClickListener(null);
    addCourseView = null;
  }
}
