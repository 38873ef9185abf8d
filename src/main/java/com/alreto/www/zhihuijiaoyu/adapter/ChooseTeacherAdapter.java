/*
 * Shows teachers with a check mark driven by a Boolean array kept in step with the items. addAll
 * grows the array and pre-checks every teacher whose id is in the given list. changeFlag toggles
 * one position and redraws. getFlags lets the caller read the picks by position.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2701;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

/**
 * 选任课老师：点一下选中/取消，teachers 里的老师一开始就选中
 */
public class ChooseTeacherAdapter extends MBaseAdapter<Entity2701.DataBean.TeacherListBean> {

    private final List<Integer> teachers;
    /**
     * Holds one flag per item at the same index. It starts empty, so the first addAll fills it
     * from index 0.
     */
    private Boolean[] flags = new Boolean[0];

    public ChooseTeacherAdapter(Context context, List<Integer> teachers) {
        super(context);
        this.teachers = teachers;
    }

    @Override
    public void addAll(List<Entity2701.DataBean.TeacherListBean> list) {
        // Example: with 3 flags and 2 new teachers, the array is copied to length 5 and indexes 3
        // and 4 are set. A null teachers list leaves every new flag false. A null list argument
        // leaves flags unchanged.
        int old = flags.length;
        if (list != null) {
            flags = Arrays.copyOf(flags, old + list.size());
            for (int i = 0; i < list.size(); i++) {
                flags[old + i] = teachers != null && teachers.contains(list.get(i).getId());
            }
        }
        super.addAll(list);
    }

    /**
     * Returns the live array itself. addAll swaps in a new array, so a reference taken earlier
     * does not see items added afterwards.
     */
    public Boolean[] getFlags() {
        return flags;
    }

    public void changeFlag(int position) {
        // position must be below flags.length. Toggling true gives false and the reverse.
        flags[position] = !flags[position];
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_member_item_clazz, parent, false);
        }
        Entity2701.DataBean.TeacherListBean item = getItem(position);
        Glide.with(context).load(item.getPhotoUrl()).error(R.drawable.person_icon).transform(new CircleTransform(context))
                .into((ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        convertView.findViewById(R.id.iv_checked).setVisibility(flags[position] ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
