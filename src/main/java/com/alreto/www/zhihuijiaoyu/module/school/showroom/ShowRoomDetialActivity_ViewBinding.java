/*
 * Binds ShowRoomDetialActivity's empty-state image and pull-to-refresh grid by layout id after the
 * superclass binding runs, and nulls both fields on unbind. A view that is missing from the
 * layout, or is of another type, makes binding fail with a message naming the field.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ShowRoomDetialActivity_ViewBinding<T extends ShowRoomDetialActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowRoomDetialActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", PullToRefreshGridView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() so its two fields can still be cleared
    // after the superclass teardown.
    T target = this.target;

    super.unbind();

    target.tipsfornone = null;
    target.gridview = null;
  }
}
