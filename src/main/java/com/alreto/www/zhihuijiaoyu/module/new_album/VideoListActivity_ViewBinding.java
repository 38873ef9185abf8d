/*
 * Binds VideoListActivity's back image, delete text, top view and HackyViewPager, and sends
 * debounced taps on back and delete to onViewClicked(View). The constructor remembers the two
 * clickable views in imgBackView and delImageView, so unbind can remove their listeners after
 * clearing the four target fields.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.photoview.HackyViewPager;

public class VideoListActivity_ViewBinding<T extends VideoListActivity> extends BaseActivity_ViewBinding<T> {
  private View imgBackView;
  private View delImageView;

  @UiThread
  public VideoListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Back and delete share one handler, which receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_image, "field 'delImage' and method 'onViewClicked'");
    target.delImage = Utils.castView(view, R.id.del_image, "field 'delImage'", TextView.class);
    delImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewTop stays a plain View, but vpImage is cast to HackyViewPager, so any other widget under
    // vp_image throws here.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.imgBack = null;
    target.delImage = null;
    target.viewTop = null;
    target.vpImage = null;

    // Detached after the fields are cleared; the listeners capture target, so removing them stops
    // taps from reaching an unbound activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    delImageView.setOnClickListener(null);
    delImageView = null;
  }
}
