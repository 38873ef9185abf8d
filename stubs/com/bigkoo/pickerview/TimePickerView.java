/* Stand-in for the PickerView library (com.bigkoo.pickerview, 3.x Builder API), which no registry serves:
 * a date/time picker whose wheels (year, month, day, hour, minute, second as the Type says) show in a
 * dialog; 确定 hands the chosen date to OnTimeSelectListener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /** Which of year, month, day, hour, minute, second show. */
    public enum Type {
        ALL(true, true, true, true, true, true),
        YEAR_MONTH_DAY_HOUR_MIN(true, true, true, true, true, false),
        YEAR_MONTH_DAY(true, true, true, false, false, false),
        HOURS_MINS(false, false, false, true, true, false);

        final boolean[] shown;

        Type(boolean... shown) {
            this.shown = shown;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private Type type = Type.ALL;
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private String[] labels = {"年", "月", "日", "时", "分", "秒"};
    private int contentSize;

    TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    View createContent() {
        LinearLayout row = newRow();
        final NumberPicker[] wheels = new NumberPicker[6];
        int minYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int maxYear = end != null ? end.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (type.shown[i]) {
                int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                wheels[i] = addWheel(row, ranges[i][0], ranges[i][1], value, labels[i], contentSize);
            }
        }
        if (wheels[2] != null) {
            // the days follow the month shown
            NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> {
                Calendar c = read(wheels);
                wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            };
            if (wheels[0] != null) wheels[0].setOnValueChangedListener(days);
            if (wheels[1] != null) wheels[1].setOnValueChangedListener(days);
        }
        row.setTag(wheels);
        return row;
    }

    /** The date on the wheels; fields without a wheel keep the value of the set date. */
    private Calendar read(NumberPicker[] wheels) {
        Calendar c = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    @Override
    void onSubmit(View content) {
        Calendar c = read((NumberPicker[]) content.getTag());
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        listener.onTimeSelect(c.getTime(), content);
    }

    public static class Builder {
        private final TimePickerView view;

        public Builder(Context context, OnTimeSelectListener listener) {
            view = new TimePickerView(context, listener);
        }

        public Builder setType(Type type) {
            view.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            view.setDate(date);
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            view.start = start;
            view.end = end;
            return this;
        }

        public Builder setContentSize(int size) {
            view.contentSize = size;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            view.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setTitleText(String text) {
            view.titleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            view.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            view.submitText = text;
            return this;
        }

        public Builder setTitleSize(int size) {
            view.titleSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            view.outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            view.dialogMode = dialog;
            return this;
        }

        public TimePickerView build() {
            return view;
        }
    }
}
