/*
 * Fills SourceListActivity's bound view fields from the inflated layout. The constructor looks up
 * each view by its id, and the required lookups fail at bind time if a view is missing or has the
 * wrong type. unbind runs the base class cleanup and then clears the same five fields so the
 * activity no longer holds its views.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class SourceListActivity_ViewBinding<T extends SourceListActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SourceListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // topView stays a plain View, so only the other four fields get a type-checked lookup.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", PullToRefreshListView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.topView = null;
    target.tbTitle = null;
    target.toolbar = null;
    target.rcList = null;
    target.imgSearch = null;
  }
}
