/*
 * Fills six InnerSourceSearchActivity fields from the layout on top of the base binding: the
 * search icon, the pull-to-refresh list, the search view, the top view, the toolbar title and the
 * toolbar. No click routes are set here, so any listeners on these views come from the activity
 * itself, and unbind only clears the fields.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class InnerSourceSearchActivity_ViewBinding<T extends InnerSourceSearchActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public InnerSourceSearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // has another type.
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", PullToRefreshListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", View.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Held locally before super.unbind() so the clearing does not depend on the base class's
    // field.
    T target = this.target;
    super.unbind();

    target.imgSearch = null;
    target.rcList = null;
    target.searchView = null;
    target.topView = null;
    target.tbTitle = null;
    target.toolbar = null;
  }
}
