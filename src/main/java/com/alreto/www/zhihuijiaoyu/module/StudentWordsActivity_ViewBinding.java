/*
 * Binds StudentWordsActivity's pull-to-refresh list and its tv_left and tv_right TextViews by id,
 * with no click handling, and nulls those three fields on unbind. A missing id or a wrong type
 * throws an exception naming the field.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class StudentWordsActivity_ViewBinding<T extends StudentWordsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public StudentWordsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the three fields can be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.listView = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
