/*
 * Binds CheckHomeworkActivity's views from the source view: each required id is looked up and cast
 * into its field, and clicks on the back image go through a debouncing listener to onViewClicked.
 * unbind first runs the parent unbind, then nulls every bound field and removes the click
 * listener.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class CheckHomeworkActivity_ViewBinding<T extends CheckHomeworkActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the back image's click listener.
     */
    private View view2131820833;

    @UiThread
    public CheckHomeworkActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
        view2131820833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
        target.homeworkList = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'homeworkList'", PullToRefreshListView.class);
        target.tv_chose = Utils.findRequiredViewAsType(source, R.id.tv_chose, "field 'tv_chose'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.backImage = null;
        target.title = null;
        target.tipsfornone = null;
        target.homeworkList = null;
        target.tv_chose = null;

        // Removing the listener drops the anonymous listener's reference to target.
        view2131820833.setOnClickListener(null);
        view2131820833 = null;
    }
}
