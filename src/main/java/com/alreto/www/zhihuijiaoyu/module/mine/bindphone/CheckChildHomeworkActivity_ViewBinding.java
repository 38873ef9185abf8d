/*
 * Binds CheckChildHomeworkActivity's empty-state image, title, homework pull-to-refresh list,
 * tv_chose label and back image. Only the back image gets a click listener, which forwards the
 * clicked view to target.onViewClicked. unbind clears all five target fields and removes that one
 * listener.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CheckChildHomeworkActivity_ViewBinding<T extends CheckChildHomeworkActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Holds the back image so unbind can remove its listener after target.backImage is nulled.
     */
    private View backImageView;

    @UiThread
    public CheckChildHomeworkActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Throws during binding if homework_list is not a PullToRefreshListView, so a mismatched
        // layout fails here rather than when the list is first used.
        target.homeworkList = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'homeworkList'", PullToRefreshListView.class);
        target.tv_chose = Utils.findRequiredViewAsType(source, R.id.tv_chose, "field 'tv_chose'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
        backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.backImage = null;
        target.tipsfornone = null;
        target.title = null;
        target.homeworkList = null;
        target.tv_chose = null;

        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
