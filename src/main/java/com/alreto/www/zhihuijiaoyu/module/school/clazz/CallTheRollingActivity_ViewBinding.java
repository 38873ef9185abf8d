/*
 * Binds a CallTheRollingActivity's views, found under a source view, to its fields and wires their
 * clicks; unbind undoes both. Clicks on all five radio buttons go to the same
 * target.onClick(View), which receives the tapped view. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind may run only once; a second call throws.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CallTheRollingActivity_ViewBinding<T extends CallTheRollingActivity> implements Unbinder {
    /**
     * Held until unbind, which checks it for null to catch a repeated call and clears it last.
     */
    protected T target;

    /**
     * These five keep the raw view whose listener was set, so unbind can still remove that
     * listener after the target's field has been nulled.
     */
    private View daoxiaoView;
    private View chidaoView;
    private View kuangkeView;
    private View qingjiaView;
    private View zaotuiView;

    @UiThread
    public CallTheRollingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another class, makes the lookup throw with the quoted
        // description in the message, so a layout without these ids fails at bind time.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
        target.tipsfornone = Utils.findRequiredViewAsType(source, R.id.tipsfornone, "field 'tipsfornone'", ImageView.class);
        // One local view serves each clickable button in turn: it is looked up, cast into the
        // target field, remembered, then given a listener.
        view = Utils.findRequiredView(source, R.id.daoxiao, "field 'daoxiao' and method 'onClick'");
        target.daoxiao = Utils.castView(view, R.id.daoxiao, "field 'daoxiao'", RadioButton.class);
        daoxiaoView = view;
        // The listener captures the final target, and the debouncing wrapper suppresses rapid
        // repeat taps before onClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chidao, "field 'chidao' and method 'onClick'");
        target.chidao = Utils.castView(view, R.id.chidao, "field 'chidao'", RadioButton.class);
        chidaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kuangke, "field 'kuangke' and method 'onClick'");
        target.kuangke = Utils.castView(view, R.id.kuangke, "field 'kuangke'", RadioButton.class);
        kuangkeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qingjia, "field 'qingjia' and method 'onClick'");
        target.qingjia = Utils.castView(view, R.id.qingjia, "field 'qingjia'", RadioButton.class);
        qingjiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zaotui, "field 'zaotui' and method 'onClick'");
        target.zaotui = Utils.castView(view, R.id.zaotui, "field 'zaotui'", RadioButton.class);
        zaotuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a first unbind, target is null here, so a second call fails before it touches any
        // cleared field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;
        target.daoxiao = null;
        target.chidao = null;
        target.kuangke = null;
        target.qingjia = null;
        target.zaotui = null;
        target.tipsfornone = null;

        // Removing each listener drops the anonymous class that holds the target, so the views no
        // longer keep the activity reachable.
        daoxiaoView.setOnClickListener(null);
        daoxiaoView = null;
        chidaoView.setOnClickListener(null);
        chidaoView = null;
        kuangkeView.setOnClickListener(null);
        kuangkeView = null;
        qingjiaView.setOnClickListener(null);
        qingjiaView = null;
        zaotuiView.setOnClickListener(null);
        zaotuiView = null;

        this.target = null;
    }
}
