/*
 * Each row shows a name and a check icon taken from the item's choose flag. Tapping a row goes
 * through select. select updates the flags, copies the tapped item's id and name into the public
 * fields, and redraws the list.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;

/**
 * 单选列表（选课程、选机构文件夹）：点一行即选中它，id、name 为选中项
 */
public class ChooseCourseAdapter extends MBaseAdapter<ChooseCourse> {

    /** 选中项的 id、名称；未选时为 null */
    public String id;
    /**
     * Both fields hold the most recently tapped item, whatever the type.
     */
    public String name;
    /** 列表的种类（0 单选） */
    private final int type;

    public ChooseCourseAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_course_item, parent, false);
        }
        final ChooseCourse item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((ImageView) convertView.findViewById(R.id.iv_check))
                .setImageResource(item.choose ? R.drawable.checked_black : R.drawable.checked_gray);
        // A fresh listener is set on every bind, so a recycled row always selects the item it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(item);
            }
        });
        return convertView;
    }

    private void select(ChooseCourse item) {
        // For type 0, every flag is cleared first, leaving only one item checked. Other types keep
        // earlier checks, so several rows can be checked while id and name still follow the last
        // tap.
        if (type == 0) {
            for (ChooseCourse c : datas) {
                c.choose = false;
            }
        }
        item.choose = true;
        id = item.id;
        name = item.name;
        notifyDataSetChanged();
    }
}
