/*
 * Binds GrowUpActivity's refreshable list and its empty-state image to their layout views when
 * constructed, and sets both fields back to null on unbind after the base binding has run its own
 * unbind.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class GrowUpActivity_ViewBinding<T extends GrowUpActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public GrowUpActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.growupListview = Utils.findRequiredViewAsType(source, R.id.growup_listview, "field 'growupListview'", PullToRefreshListView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.growupListview = null;
    target.tipsfornone = null;
  }
}
