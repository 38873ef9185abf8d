/*
 * Binds seven views of a BindConsultFragment layout into its fields: the message list, the send
 * button, the input box and several notice and empty-state views. Only the send button gets a
 * click handler, which calls the fragment's no-argument onViewClicked. unbind nulls every field
 * and detaches that handler, and it may run only once, since target is cleared at its end.
 */
package com.alreto.www.zhihuijiaoyu.fragment.bindfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;

public class BindConsultFragment_ViewBinding<T extends BindConsultFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.tvSend so unbind can still reach the button to remove its listener
     * after the fragment's field is nulled.
     */
    private View view_tv_send;

    @UiThread
    public BindConsultFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view_tv_send = view;
        // The debouncing listener ignores further taps until the main thread runs a reset it posts
        // after the first, so a quick double tap on send calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.rlTipsfornone = Utils.findRequiredViewAsType(source, R.id.rl_tipsfornone, "field 'rlTipsfornone'", RelativeLayout.class);
        target.noticeRelative = Utils.findRequiredViewAsType(source, R.id.notice_relative, "field 'noticeRelative'", RelativeLayout.class);
        target.noticText = Utils.findRequiredViewAsType(source, R.id.notic_text, "field 'noticText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.tvSend = null;
        target.etInput = null;
        target.tvNotice = null;
        target.rlTipsfornone = null;
        target.noticeRelative = null;
        target.noticText = null;

        // The anonymous listener holds the fragment, so removing it stops the button from keeping
        // the fragment reachable after unbind.
        view_tv_send.setOnClickListener(null);
        view_tv_send = null;

        this.target = null;
    }
}
