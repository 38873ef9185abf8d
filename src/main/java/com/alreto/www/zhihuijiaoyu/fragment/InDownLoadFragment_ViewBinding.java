/*
 * Binds the download list and the empty-state image by id, throwing if either is missing or has
 * another type. unbind nulls both fields and throws IllegalStateException if called twice.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class InDownLoadFragment_ViewBinding<T extends InDownLoadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InDownLoadFragment_ViewBinding(T target, View source) {
    // Holding the target lets unbind clear its fields later; it becomes null once unbind has run.
    this.target = target;

    target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadListview = null;
    target.tipsfornone = null;

    this.target = null;
  }
}
