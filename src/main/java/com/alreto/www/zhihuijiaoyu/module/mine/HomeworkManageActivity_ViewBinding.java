/*
 * Binds HomeworkManageActivity's empty-state image and refreshable work list to their layout views
 * when constructed, and sets both fields back to null on unbind after the base binding has run its
 * own unbind.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class HomeworkManageActivity_ViewBinding<T extends HomeworkManageActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HomeworkManageActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.tipsfornone = null;
    target.workList = null;
  }
}
