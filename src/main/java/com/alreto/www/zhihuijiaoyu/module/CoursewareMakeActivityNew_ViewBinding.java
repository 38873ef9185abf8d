/*
 * ButterKnife view binding for CoursewareMakeActivityNew. It finds the required rv_images
 * RecyclerView and sends clicks on back and next to handleClick through debouncing listeners. Both
 * views are kept in fields so that unbind can detach their listeners. unbind clears rvImages after
 * the base unbind and drops its own view references.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class CoursewareMakeActivityNew_ViewBinding<T extends CoursewareMakeActivityNew> extends BaseActivity_ViewBinding<T> {
  private View view2131820875;

  private View view2131820971;

  @UiThread
  public CoursewareMakeActivityNew_ViewBinding(final T target, View source) {
    super(target, source);

    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'handleClick'");
    view2131820875 = view;
    // A debouncing listener ignores a second click that arrives right after the first, so a double
    // tap does not run handleClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'handleClick'");
    view2131820971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.rvImages = null;

    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820971.setOnClickListener(null);
    view2131820971 = null;
  }
}
