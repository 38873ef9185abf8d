/*
 * Binds CenterConsultFragment's views from a root view. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and wires the send button so that clicks reach
 * onViewClicked. unbind reverses this: it nulls each field, detaches the click listener and drops
 * the target. A second unbind call therefore throws IllegalStateException.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.view.MarqueTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class CenterConsultFragment_ViewBinding<T extends CenterConsultFragment> implements Unbinder {
    protected T target;

    /**
     * The send view is kept here only so unbind can remove its click listener. unbind also sets it
     * to null.
     */
    private View view_tv_send;

    @UiThread
    public CenterConsultFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each ButterKnife findRequired call throws if the id is missing from the layout or the
        // view has the wrong type. The layout must keep every id and type used here.
        target.noticText = Utils.findRequiredViewAsType(source, R.id.notic_text, "field 'noticText'", TextView.class);
        target.noticeRelative = Utils.findRequiredViewAsType(source, R.id.notice_relative, "field 'noticeRelative'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        // Looked up once as a plain View, so the same object is both cast into tvSend and kept for
        // removing the listener later.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view_tv_send = view;
        // The debouncing listener ignores further clicks until its posted reset runs, so a fast
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        // Bound as MarqueTextView, so the view in the layout must be that type or a subclass of
        // it.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueTextView.class);
        target.teacherNotice = Utils.findRequiredViewAsType(source, R.id.teacher_notice, "field 'teacherNotice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeat call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.noticText = null;
        target.noticeRelative = null;
        target.listView = null;
        target.tvSend = null;
        target.etInput = null;
        target.tvNotice = null;
        target.teacherNotice = null;

        // The anonymous listener captures target. Removing it stops the send view from keeping the
        // fragment reachable.
        view_tv_send.setOnClickListener(null);
        view_tv_send = null;

        // Cleared last, so the null check above catches any later call.
        this.target = null;
    }
}
