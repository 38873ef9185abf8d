/*
 * Binds PhotoGalleryActivity's back button, title, page-number text and view pager on top of the
 * base activity binding. Clicks on the back button go to onViewClicked(), which does not receive
 * the view.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class PhotoGalleryActivity_ViewBinding<T extends PhotoGalleryActivity> extends BaseActivity_ViewBinding<T> {
  private View backView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The back view is kept in backView as well as in the target field, so unbind can remove its
    // listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.pageNum, "field 'pageNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the target fields are still cleared through this local.
    T target = this.target;
    super.unbind();

    target.back = null;
    target.title = null;
    target.pageNum = null;
    target.viewPager = null;

    // Drops the listener that captured the target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
