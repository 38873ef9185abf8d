/*
 * Connects OpenClassActivity's annotated view fields to views inside the given source. The
 * constructor looks each one up by id and, where a type is given, by type, failing with the field
 * name in the message when a view is missing or mismatched. unbind later sets all eight fields
 * back to null.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

/**
 * Provides unbinding support for {@link OpenClassActivity}.
 */
public class OpenClassActivity_ViewBinding<T extends OpenClassActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public OpenClassActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabLayout.class);
    target.fragFram = Utils.findRequiredViewAsType(source, R.id.frag_fram, "field 'fragFram'", ViewPager.class);
    target.imgNone = Utils.findRequiredViewAsType(source, R.id.img_none, "field 'imgNone'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind() runs, so its fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    // Dropping these references lets the views be released once the activity is unbound.
    target.topView = null;
    target.tbTitle = null;
    target.endTxt = null;
    target.imgSearch = null;
    target.toolbar = null;
    target.tabBar = null;
    target.fragFram = null;
    target.imgNone = null;
  }
}
