/*
 * Binds AddCourseActivity's annotated views. The constructor looks up each view in source, casts
 * it and assigns it to the target field. It wires taps on iv_choose_photo to onViewClicked through
 * a debouncing listener. unbind clears those fields and removes the click listener.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MGridView;

public class AddCourseActivity_ViewBinding<T extends AddCourseActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivChoosePhotoView;

  @UiThread
  public AddCourseActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing view fails the lookup, with this description in the error.
    view = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'ivChoosePhoto' and method 'onViewClicked'");
    target.ivChoosePhoto = Utils.castView(view, R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
    ivChoosePhotoView = view;
    // The debouncing listener drops taps that come too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.choosePhoto = Utils.findRequiredViewAsType(source, R.id.choose_photo, "field 'choosePhoto'", FrameLayout.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", EditText.class);
    target.classIntroduce = Utils.findRequiredViewAsType(source, R.id.class_introduce, "field 'classIntroduce'", EditText.class);
    target.gridViewChooseteacher = Utils.findRequiredViewAsType(source, R.id.gridView_chooseteacher, "field 'gridViewChooseteacher'", MGridView.class);
    target.tvChooseteacher = Utils.findRequiredViewAsType(source, R.id.tv_chooseteacher, "field 'tvChooseteacher'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held locally so its fields can still be cleared after super.unbind.
    T target = this.target;
    super.unbind();

    target.ivChoosePhoto = null;
    target.choosePhoto = null;
    target.className = null;
    target.classIntroduce = null;
    target.gridViewChooseteacher = null;
    target.tvChooseteacher = null;

    // Removing the listener stops later taps from calling into the unbound activity.
    ivChoosePhotoView.setOnClickListener(null);
    ivChoosePhotoView = null;
  }
}
