/*
 * Binds and releases the seven row views of SourceListAdapter.Holder. The constructor assigns each
 * Holder field from the row view by id. Utils.findRequiredViewAsType fails if a view is absent or
 * has the wrong class. unbind then sets those fields and the stored target back to null, so
 * calling unbind a second time throws.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;

public class SourceListAdapter$Holder_ViewBinding<T extends SourceListAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public SourceListAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.civIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civIcon'", ImageView.class);
    target.txvTitle = Utils.findRequiredViewAsType(source, R.id.txv_title, "field 'txvTitle'", TextView.class);
    target.txvType = Utils.findRequiredViewAsType(source, R.id.txv_type, "field 'txvType'", TextView.class);
    target.isDownload = Utils.findRequiredViewAsType(source, R.id.is_download, "field 'isDownload'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.txvSize = Utils.findRequiredViewAsType(source, R.id.txv_size, "field 'txvSize'", TextView.class);
    target.imgAction = Utils.findRequiredViewAsType(source, R.id.img_action, "field 'imgAction'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super, or the Holder fields and target stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civIcon = null;
    target.txvTitle = null;
    target.txvType = null;
    target.isDownload = null;
    target.author = null;
    target.txvSize = null;
    target.imgAction = null;

    this.target = null;
  }
}
