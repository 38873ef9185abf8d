/*
 * Binds SubmitHomeworkActivity to its layout. It binds a title RelativeLayout, the choseImage
 * RecyclerView, the postHomeworkEdit EditText, and two clickable views, back and submit. Debounced
 * clicks on both clickable views reach target.onViewClicked with the clicked view. unbind clears
 * the five activity fields and then detaches the two listeners.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;

public class SubmitHomeworkActivity_ViewBinding<T extends SubmitHomeworkActivity> extends BaseActivity_ViewBinding<T> {
    private View btnBackView;
    private View submitView;

    @UiThread
    public SubmitHomeworkActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // These three are plain lookups. findRequiredViewAsType finds and casts in one step and
        // throws if R.id.title, R.id.chose_image or R.id.post_homework_edit is absent or of
        // another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.choseImage = Utils.findRequiredViewAsType(source, R.id.chose_image, "field 'choseImage'", RecyclerView.class);
        target.postHomeworkEdit = Utils.findRequiredViewAsType(source, R.id.post_homework_edit, "field 'postHomeworkEdit'", EditText.class);
        // Clickable views use findRequiredView plus castView instead, because the uncast View is
        // kept in btnBackView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        submitView = view;
        // submit shares onViewClicked with back, so that method has only the passed view to tell
        // them apart.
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

        target.btnBack = null;
        target.submit = null;
        target.title = null;
        target.choseImage = null;
        target.postHomeworkEdit = null;

        // Removing the listeners releases the anonymous classes that capture target, so these
        // views stop referencing the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
