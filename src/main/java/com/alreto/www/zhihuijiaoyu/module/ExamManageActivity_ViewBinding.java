/*
 * Connects ExamManageActivity's two annotated view fields to views found in the inflated layout,
 * and clears them again in unbind after calling super.unbind.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class ExamManageActivity_ViewBinding<T extends ExamManageActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ExamManageActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails with the quoted field description if the id is absent or the view is of another type.
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    target.workList = Utils.findRequiredViewAsType(source, R.id.work_list, "field 'workList'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.tipsfornone = null;
    target.workList = null;
  }
}
