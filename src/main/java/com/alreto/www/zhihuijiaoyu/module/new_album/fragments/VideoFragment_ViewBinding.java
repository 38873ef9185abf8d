/*
 * Binds VideoFragment's RecyclerView from source. unbind clears that field and then drops the
 * target reference.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcVideo = Utils.findRequiredViewAsType(source, R.id.rc_video, "field 'rcVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcVideo = null;

    this.target = null;
  }
}
