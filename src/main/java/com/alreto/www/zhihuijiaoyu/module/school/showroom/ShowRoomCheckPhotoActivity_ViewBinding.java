/*
 * Binds ShowRoomCheckPhotoActivity's PhotoView, save text and back image on top of the base
 * activity binding. Both clickable views share onClick(View), which receives the tapped view.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.bm.library.PhotoView;

public class ShowRoomCheckPhotoActivity_ViewBinding<T extends ShowRoomCheckPhotoActivity> extends BaseActivity_ViewBinding<T> {
  private View tvSaveView;
  private View backView;

  @UiThread
  public ShowRoomCheckPhotoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // A lookup throws if an id is absent or its view has another class, so layout errors show up
    // at bind time.
    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
    View view;
    // Save and back reuse one local: each is cast into its field, remembered in a private field
    // for unbind, then given a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() and used to null the three fields below. Both listeners are
    // then removed so the views stop holding the target.
    T target = this.target;
    super.unbind();

    target.photoview = null;
    target.tvSave = null;
    target.back = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
