/*
 * Provides the shared course row: cover, name, description, a teacher line and a state label. The
 * mine flag, fixed at construction, chooses the label. For the user's own courses, only those with
 * source 2 are marked. Otherwise each course shows joined or not joined depending on whether isAdd
 * is 1.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程列表适配器：mine 为 true 时是“我的课程”（标出云课堂课程），否则是云课堂/课程中心（标出是否已加入）
 */
public class CloudClassListAdapter extends MBaseAdapter<Entity1605.DataBean.CourseListBean> {

    private final boolean mine;

    public CloudClassListAdapter(Context context, boolean mine) {
        super(context);
        this.mine = mine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_class_list_item, parent, false);
        }
        Entity1605.DataBean.CourseListBean item = getItem(position);
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_course_photo);
        // An empty URL is passed as null, so Glide gets no model and shows the placeholder image.
        Glide.with(context).load(TextUtils.isEmpty(item.getPhotoUrl()) ? null : item.getPhotoUrl())
                .placeholder(R.drawable.placeh110).error(R.drawable.placeh110).centerCrop().into(photo);
        ((TextView) convertView.findViewById(R.id.tv_course_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_course_description)).setText(item.getDescription());
        StringBuilder teachers = new StringBuilder();
        List<Entity1605.DataBean.CourseListBean.TeacherListBean> teacherList = item.getTeacherList();
        // Puts "老师：" before the first name and "、" between later names, so teachers A and B give
        // "老师：A、B". A null or empty list leaves the line blank.
        for (int i = 0; teacherList != null && i < teacherList.size(); i++) {
            teachers.append(i == 0 ? "老师：" : "、").append(teacherList.get(i).getName());
        }
        ((TextView) convertView.findViewById(R.id.tv_course_teachers)).setText(teachers);
        TextView state = (TextView) convertView.findViewById(R.id.tv_course_state);
        // Text is set in both branches, even when empty, so a recycled row never keeps an old
        // label.
        if (mine) {
            state.setText(item.getSource() == 2 ? "云课堂" : "");
        } else {
            state.setText(item.getIsAdd() == 1 ? "已加入" : "未加入");
        }
        return convertView;
    }
}
