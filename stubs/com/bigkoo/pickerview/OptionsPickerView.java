/* Stand-in for the PickerView library (com.bigkoo.pickerview, 3.x Builder API), which no registry serves:
 * a one-wheel options picker in a dialog; 确定 hands the chosen index to OnOptionsSelectListener. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    @Override
    View createContent() {
        LinearLayout row = newRow();
        NumberPicker wheel = addWheel(row, 0, Math.max(0, items.size() - 1), 0, null, 0);
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(names);
        }
        wheel.setWrapSelectorWheel(false);
        row.setTag(wheel);
        return row;
    }

    @Override
    void onSubmit(View content) {
        if (!items.isEmpty()) {
            listener.onOptionsSelect(((NumberPicker) content.getTag()).getValue(), 0, 0, content);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private int titleSize;
        private boolean outSideCancelable = true;
        private boolean dialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            OptionsPickerView<T> view = new OptionsPickerView<>(context, listener);
            view.titleText = titleText;
            view.titleSize = titleSize;
            view.outSideCancelable = outSideCancelable;
            view.dialogMode = dialog;
            return view;
        }
    }
}
