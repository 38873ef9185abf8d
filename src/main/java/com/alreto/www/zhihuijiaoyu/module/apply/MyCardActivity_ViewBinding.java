/*
 * Connects a MyCardActivity's notice layout, add-card text and list fields to views found under
 * the source view, and undoes this in unbind. Each lookup is a required one: the constructor does
 * not continue past a missing or wrongly typed view. A click on tv_addCard calls the activity's
 * no-argument onViewClicked(). unbind is meant to follow one construction: it clears the fields
 * and then the stored listener.
 */
package com.alreto.www.zhihuijiaoyu.module.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class MyCardActivity_ViewBinding<T extends MyCardActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Keeps the tv_addCard view after construction so unbind can still reach it to remove the
     * click listener once the target field is null.
     */
    private View view2131821111;

    @UiThread
    public MyCardActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.linearNotice = Utils.findRequiredViewAsType(source, R.id.linear_notice, "field 'linearNotice'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_addCard, "field 'tvAddCard' and method 'onViewClicked'");
        target.tvAddCard = Utils.castView(view, R.id.tv_addCard, "field 'tvAddCard'", TextView.class);
        view2131821111 = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap triggers onViewClicked() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MListView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the fields below are cleared on this target
        // whatever the parent binding does with its own reference.
        T target = this.target;

        super.unbind();

        target.linearNotice = null;
        target.tvAddCard = null;
        target.listView = null;

        // Relies on unbind running once; a second call would reach the null stored on the next
        // line.
        view2131821111.setOnClickListener(null);
        view2131821111 = null;

    }
}
