/*
 * Connects AddClassActivity's annotated fields to views in the inflated layout and routes clicks
 * on the cover frame to its OnClick method. The constructor looks up each required view by id and
 * casts it, and unbind clears those fields and the listener so the activity no longer holds the
 * views.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class AddClassActivity_ViewBinding<T extends AddClassActivity> extends BaseActivity_ViewBinding<T> {
  private View choosePhotoView;

  @UiThread
  public AddClassActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", EditText.class);
    target.classIntroduce = Utils.findRequiredViewAsType(source, R.id.class_introduce, "field 'classIntroduce'", EditText.class);
    target.ivChoosePhoto = Utils.findRequiredViewAsType(source, R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
    View view;
    // The frame view is kept so that unbind can remove its listener; DebouncingOnClickListener
    // filters out repeated clicks in quick succession.
    view = Utils.findRequiredView(source, R.id.choose_photo, "field 'choosePhoto' and method 'OnClick'");
    target.choosePhoto = Utils.castView(view, R.id.choose_photo, "field 'choosePhoto'", FrameLayout.class);
    choosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.className = null;
    target.classIntroduce = null;
    target.ivChoosePhoto = null;
    target.choosePhoto = null;

    // Removing the listener before dropping the reference stops the frame from calling into the
    // unbound activity.
    choosePhotoView.setOnClickListener(null);
    choosePhotoView = null;
  }
}
