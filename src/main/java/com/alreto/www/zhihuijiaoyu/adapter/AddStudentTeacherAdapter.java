/*
 * Renders each joinable member as a row with a round avatar, the name and a check mark. The check
 * mark is driven by the shared selected list, which the caller owns and edits. After changing that
 * list, the caller has to call notifyDataSetChanged so the visible marks are redrawn.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2720;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 可加入班级的老师/学生：selected 里是选中的位置（页面点选时维护）
 */
public class AddStudentTeacherAdapter extends MBaseAdapter<Entity2720.DataBean.MemberListBean> {

    /**
     * Caller-owned list of selected row positions, stored as decimal strings such as "3". This
     * adapter only reads it and never changes it.
     */
    private final List<String> selected;

    public AddStudentTeacherAdapter(Context context, List<String> selected) {
        super(context);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_member_item_clazz, parent, false);
        }
        Entity2720.DataBean.MemberListBean item = getItem(position);
        Glide.with(context).load(item.getPhotoUrl()).error(R.drawable.person_icon).transform(new CircleTransform(context))
                .into((ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        // Visibility is set on every bind, so a recycled row cannot keep a mark from the member it
        // showed before. INVISIBLE keeps the icon's space, so checked and unchecked rows stay the
        // same width.
        convertView.findViewById(R.id.iv_checked)
                .setVisibility(selected.contains(String.valueOf(position)) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
