/*
 * Binds DCourseActivity's list, empty-state image, filter panel, two tag layouts and reset and
 * confirm buttons to their layout ids after the base binding runs. unbind calls the base first and
 * then nulls each field, releasing the views. Each lookup fails with its field description if the
 * id is missing.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.TagFlowLayout;

public class DCourseActivity_ViewBinding<T extends DCourseActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DCourseActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The view under this id must be a PullToRefreshListView; any other type fails the typed
    // lookup.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
    // choosev is bound as a plain View, so any view type is accepted here.
    target.choosev = Utils.findRequiredView(source, R.id.choosev, "field 'choosev'");
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", TagFlowLayout.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", TagFlowLayout.class);
    target.chongzhi = Utils.findRequiredViewAsType(source, R.id.chongzhi, "field 'chongzhi'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    DCourseActivity target = (DCourseActivity) this.target;
    super.unbind();

    target.listView = null;
    target.tipsfornone = null;
    target.choosev = null;
    target.one = null;
    target.two = null;
    target.chongzhi = null;
    target.tv_sure = null;
  }
}
