/*
 * Binds CallTheRollRecordActivity's annotated view fields to views found in the source hierarchy
 * and clears them again on unbind. The base binding handles the inherited fields first in both
 * directions.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class CallTheRollRecordActivity_ViewBinding<T extends CallTheRollRecordActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CallTheRollRecordActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType looks up each id in source and checks its type. The quoted field
        // name is used in the error raised when the view is absent or of another type.
        target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_listView, "field 'recordListView'", PullToRefreshListView.class);
        target.daoxiao = Utils.findRequiredViewAsType(source, R.id.daoxiao, "field 'daoxiao'", TextView.class);
        target.chidao = Utils.findRequiredViewAsType(source, R.id.chidao, "field 'chidao'", TextView.class);
        target.kuangke = Utils.findRequiredViewAsType(source, R.id.kuangke, "field 'kuangke'", TextView.class);
        target.qingjia = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'qingjia'", TextView.class);
        target.zaotui = Utils.findRequiredViewAsType(source, R.id.zaotui, "field 'zaotui'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable after super.unbind() runs, so its fields
        // below can still be cleared.
        T target = this.target;
        super.unbind();
        // Nulling the fields drops the activity's references to the views once it is unbound.
        target.recordListView = null;
        target.daoxiao = null;
        target.chidao = null;
        target.kuangke = null;
        target.qingjia = null;
        target.zaotui = null;
    }
}
