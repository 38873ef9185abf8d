/*
 * Butter Knife view binding for OpenClassManagerActivity. The constructor looks up each view by
 * its resource id and assigns it to the matching @BindView field, and unbind clears those fields
 * again. findRequiredView and findRequiredViewAsType throw an exception naming the field if the
 * view is missing, and the typed variant also casts to the field's type.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class OpenClassManagerActivity_ViewBinding<T extends OpenClassManagerActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OpenClassManagerActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before the base unbind runs, so the fields can still be
        // cleared afterward.
        T target = this.target;

        super.unbind();

        target.topView = null;
        target.tbTitle = null;
        target.endTxt = null;
        target.imgSearch = null;
        target.toolbar = null;
        target.rcList = null;
    }
}
