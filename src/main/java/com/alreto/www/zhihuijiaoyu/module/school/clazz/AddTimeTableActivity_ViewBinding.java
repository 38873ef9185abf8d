/*
 * Binds the timetable form: a scroll view, a list, and eight text views for the start and end days
 * and for the start and end times of the morning, afternoon and night sessions. Each of the eight
 * gets its own debounced click listener, but all of them call the single
 * target.onViewClicked(View) with the clicked view. The activity must therefore branch on the
 * view's id to know which date or time is being edited. unbind releases the base bindings first,
 * then nulls all ten target fields and removes the eight listeners. It relies on the constructor
 * having set every one of them.
 */
package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity_ViewBinding;
import com.alreto.www.zhihuijiaoyu.view.MListView;

public class AddTimeTableActivity_ViewBinding<T extends AddTimeTableActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * One reference per clickable text view. These are held only so unbind can reach the same
     * eight views again and clear their listeners.
     */
    private View tvBeginDayView;
    private View tvEndDayView;
    private View tvUptimeMorningView;
    private View tvDowntimeMorningView;
    private View tvUptimeAfternoonView;
    private View tvDowntimeAfternoonView;
    private View tvUptimeNightView;
    private View tvDowntimeNightView;

    @UiThread
    public AddTimeTableActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The scroll view and the list are bound as plain fields. The list must be an MListView in
        // the layout, or the typed lookup fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MListView.class);
        // Each clickable entry uses the same three steps: a required lookup, a cast to TextView,
        // and storing the view for unbind. A missing id or a wrong view type fails here when the
        // binding is created.
        view = Utils.findRequiredView(source, R.id.tv_begin_day, "field 'tvBeginDay' and method 'onViewClicked'");
        target.tvBeginDay = Utils.castView(view, R.id.tv_begin_day, "field 'tvBeginDay'", TextView.class);
        tvBeginDayView = view;
        // The debouncing listener filters out a second tap that arrives too soon, so a quick
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged; its id is how the shared handler
                // tells the start day from the other seven entries.
                target.onViewClicked(p0);
            }
        });
        // The end day follows the same pattern as the start day, so both date fields reach the
        // same handler.
        view = Utils.findRequiredView(source, R.id.tv_end_day, "field 'tvEndDay' and method 'onViewClicked'");
        target.tvEndDay = Utils.castView(view, R.id.tv_end_day, "field 'tvEndDay'", TextView.class);
        tvEndDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The morning pair begins the six time entries. These are the start and end of the
        // morning, afternoon and night sessions, all handled through onViewClicked(View).
        view = Utils.findRequiredView(source, R.id.tv_uptime_morning, "field 'tvUptimeMorning' and method 'onViewClicked'");
        target.tvUptimeMorning = Utils.castView(view, R.id.tv_uptime_morning, "field 'tvUptimeMorning'", TextView.class);
        tvUptimeMorningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_downtime_morning, "field 'tvDowntimeMorning' and method 'onViewClicked'");
        target.tvDowntimeMorning = Utils.castView(view, R.id.tv_downtime_morning, "field 'tvDowntimeMorning'", TextView.class);
        tvDowntimeMorningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The afternoon pair is bound exactly like the morning pair. Adding another session means
        // adding a field here, a listener, and the matching clean-up in unbind.
        view = Utils.findRequiredView(source, R.id.tv_uptime_afternoon, "field 'tvUptimeAfternoon' and method 'onViewClicked'");
        target.tvUptimeAfternoon = Utils.castView(view, R.id.tv_uptime_afternoon, "field 'tvUptimeAfternoon'", TextView.class);
        tvUptimeAfternoonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_downtime_afternoon, "field 'tvDowntimeAfternoon' and method 'onViewClicked'");
        target.tvDowntimeAfternoon = Utils.castView(view, R.id.tv_downtime_afternoon, "field 'tvDowntimeAfternoon'", TextView.class);
        tvDowntimeAfternoonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The night pair is the last clickable binding; its two views complete the set of eight
        // that unbind later clears.
        view = Utils.findRequiredView(source, R.id.tv_uptime_night, "field 'tvUptimeNight' and method 'onViewClicked'");
        target.tvUptimeNight = Utils.castView(view, R.id.tv_uptime_night, "field 'tvUptimeNight'", TextView.class);
        tvUptimeNightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_downtime_night, "field 'tvDowntimeNight' and method 'onViewClicked'");
        target.tvDowntimeNight = Utils.castView(view, R.id.tv_downtime_night, "field 'tvDowntimeNight'", TextView.class);
        tvDowntimeNightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied before super.unbind() so its fields can still be nulled afterwards.
        T target = this.target;
        super.unbind();

        // All ten target fields are nulled, including the list and the scroll view, which never
        // had listeners here.
        target.scrollView = null;
        target.tvBeginDay = null;
        target.tvEndDay = null;
        target.tvUptimeMorning = null;
        target.tvDowntimeMorning = null;
        target.tvUptimeAfternoon = null;
        target.tvDowntimeAfternoon = null;
        target.tvUptimeNight = null;
        target.tvDowntimeNight = null;
        target.listView = null;

        // Each stored view has its listener removed before the reference is dropped. If a
        // clickable binding is added, its clean-up must be added here too.
        tvBeginDayView.setOnClickListener(null);
        tvBeginDayView = null;
        tvEndDayView.setOnClickListener(null);
        tvEndDayView = null;
        tvUptimeMorningView.setOnClickListener(null);
        tvUptimeMorningView = null;
        tvDowntimeMorningView.setOnClickListener(null);
        tvDowntimeMorningView = null;
        tvUptimeAfternoonView.setOnClickListener(null);
        tvUptimeAfternoonView = null;
        tvDowntimeAfternoonView.setOnClickListener(null);
        tvDowntimeAfternoonView = null;
        tvUptimeNightView.setOnClickListener(null);
        tvUptimeNightView = null;
        tvDowntimeNightView.setOnClickListener(null);
        tvDowntimeNightView = null;
    }
}
