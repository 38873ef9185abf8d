/*
 * Edits a week timetable. Each row is one day from Entity1610 data, with three EditTexts for
 * morning, afternoon and night courses, matched to plan details of type "1", "2" and "3". Edits
 * are written into the matching detail beans, and the row index is recorded in changePoi so the
 * owner can read which days changed through getChangePoi. Each EditText's tag holds the row it
 * shows and is null during binding.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1610;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑课程表：每天一行，上午/下午/晚上的课程名可改，记下改过的行
 */
public class EditTimeTableAdapter extends MBaseAdapter<Entity1610.DataBean.SchoolClassCoursePlanListBean> {

    /**
     * Array order sets the type code: the field at index i matches details whose type is i+1.
     */
    private static final int[] EDITS = {R.id.et_morning, R.id.et_afternoon, R.id.et_night};
    /**
     * Row positions that have edits, without duplicates, in order of their first change.
     */
    private final List<Integer> changePoi = new ArrayList<>();

    public EditTimeTableAdapter(Context context) {
        super(context);
    }

    /** 改过课程名的行 */
    public List<Integer> getChangePoi() {
        return changePoi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.edit_time_table_item, parent, false);
            // Watchers are added only when a view is inflated, so each EditText keeps exactly one
            // watcher across recycling.
            for (int i = 0; i < EDITS.length; i++) {
                final EditText editText = (EditText) convertView.findViewById(EDITS[i]);
                // Captured per field as a string, because detail types are compared as strings.
                final String type = String.valueOf(i + 1);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Object tag = editText.getTag();
                        // The tag is null while getView rewrites the field, so skipping here keeps
                        // those programmatic changes out of the beans and out of changePoi.
                        if (tag == null) {
                            return;
                        }
                        int row = (Integer) tag;
                        for (Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean detail : getItem(row).getClassCoursePlanDetails()) {
                            // A null title counts as empty, so clearing an empty slot is not
                            // recorded as a change.
                            String old = detail.getCourseTitle() == null ? "" : detail.getCourseTitle();
                            // Only a real difference marks the row, so rebinding the same text
                            // leaves changePoi unchanged.
                            if (type.equals(detail.getType()) && !old.equals(s.toString())) {
                                detail.setCourseTitle(s.toString());
                                // row is boxed here, so contains and add work on the row value.
                                if (!changePoi.contains(row)) {
                                    changePoi.add(row);
                                }
                            }
                        }
                    }
                });
            }
        }
        Entity1610.DataBean.SchoolClassCoursePlanListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.data)).setText(item.getDate().getDate() + "日" + item.getWeek());
        for (int i = 0; i < EDITS.length; i++) {
            EditText editText = (EditText) convertView.findViewById(EDITS[i]);
            // The tag is cleared first so the setText calls below do not reach the beans. It is
            // set again only after the field holds this day's text.
            editText.setTag(null);
            // Reset to empty so a slot with no matching detail does not keep a recycled row's
            // text.
            editText.setText("");
            for (Entity1610.DataBean.SchoolClassCoursePlanListBean.ClassCoursePlanDetailsBean detail : item.getClassCoursePlanDetails()) {
                // If several details share a type, the last one wins.
                if (String.valueOf(i + 1).equals(detail.getType())) {
                    editText.setText(detail.getCourseTitle());
                }
            }
            editText.setTag(position);
        }
        return convertView;
    }
}
