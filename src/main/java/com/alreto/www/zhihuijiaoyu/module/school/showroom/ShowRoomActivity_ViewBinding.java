/*
 * Binds ShowRoomActivity's empty-state image and list view by their layout ids after the
 * superclass binds its own views, and clears those two fields on unbind. A view that is missing
 * from the layout, or is of another type, makes the lookup fail with a message naming the field.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class ShowRoomActivity_ViewBinding<T extends ShowRoomActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowRoomActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind() so its fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.tipsfornone = null;
    target.lvList = null;
  }
}
