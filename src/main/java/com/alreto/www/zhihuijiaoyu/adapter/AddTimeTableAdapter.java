/*
 * Builds an editor with one row per day and three fields for morning, afternoon and evening
 * classes. addAll creates one AddTimeTableEntity per day before passing the day labels to the base
 * adapter, so info and the items line up by position. getView binds a row's three EditTexts to
 * that row's entity. Whatever the user types is written straight into the entity, and getInfo
 * returns the same entity objects.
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
import com.alreto.www.zhihuijiaoyu.entity.AddTimeTableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量生成课程表：每天一行，填上午、下午、晚上的课
 */
public class AddTimeTableAdapter extends MBaseAdapter<String> {

    /**
     * Runs parallel to the item list: entry i holds the classes typed for day i.
     */
    private final List<AddTimeTableEntity> info = new ArrayList<>();

    public AddTimeTableAdapter(Context context) {
        super(context);
    }

    @Override
    public void addAll(List<String> list) {
        for (String day : list) {
            AddTimeTableEntity entity = new AddTimeTableEntity();
            entity.setDay(day);
            // Ids continue from the current size. A first call with two days gives ids 1 and 2,
            // and a later call with one day gives id 3. The class slots start as empty strings, so
            // the fields show blank rather than null.
            entity.setId(info.size() + 1);
            entity.setMorningClass("");
            entity.setAfternoonClass("");
            entity.setNightClass("");
            info.add(entity);
        }
        super.addAll(list);
    }

    /** 每天填好的课，顺序同列表 */
    public List<AddTimeTableEntity> getInfo() {
        return info;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_time_table_item_clazz, parent, false);
        }
        // Declared final so the watchers created in bind capture this position's entity.
        final AddTimeTableEntity entity = info.get(position);
        ((TextView) convertView.findViewById(R.id.tv_day)).setText(getItem(position));
        bind((EditText) convertView.findViewById(R.id.et_morning), entity, 1);
        bind((EditText) convertView.findViewById(R.id.et_afternoon), entity, 2);
        bind((EditText) convertView.findViewById(R.id.et_night), entity, 3);
        return convertView;
    }

    /**
     * type picks the slot: 1 is morning, 2 is afternoon, and any other value is evening.
     */
    private void bind(EditText edit, final AddTimeTableEntity entity, final int type) {
        // A recycled EditText still carries the watcher for the day it showed before. Removing
        // that watcher first stops the setText below, and any later typing, from being written
        // into the other day's entity.
        Object old = edit.getTag();
        if (old instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) old);
        }
        // The stored value is loaded before the new watcher is attached, so loading it does not
        // trigger afterTextChanged.
        edit.setText(type == 1 ? entity.getMorningClass() : type == 2 ? entity.getAfternoonClass() : entity.getNightClass());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 1) {
                    entity.setMorningClass(s.toString());
                } else if (type == 2) {
                    entity.setAfternoonClass(s.toString());
                } else {
                    entity.setNightClass(s.toString());
                }
            }
        };
        edit.addTextChangedListener(watcher);
        // The watcher is kept in the tag so the next bind of this recycled view can find and
        // remove it.
        edit.setTag(watcher);
    }
}
