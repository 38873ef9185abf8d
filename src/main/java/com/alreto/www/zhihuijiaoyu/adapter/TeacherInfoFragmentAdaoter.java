/*
 * Lists consultation entries for the teacher side, one row per CommunicationListBean. Each row
 * shows the student's photo, cropped to a circle with person_icon shown while it loads, then the
 * student name, the message content and the creation time. The name and type given to the
 * constructor decide whether the class name is appended to the student name. One date format is
 * shared by all rows.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1602;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;

/**
 * 老师端咨询列表：每个学生（家长）最近的一条消息
 */
public class TeacherInfoFragmentAdaoter extends MBaseAdapter<Entity1602.DataBean.CommunicationListBean> {
    private final String name;
    private final int type;
    /**
     * The pattern gives 24-hour time to the minute. SimpleDateFormat is not thread-safe, so this
     * instance is meant to be used only from getView.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public TeacherInfoFragmentAdaoter(Context context, String name, int type) {
        super(context);
        this.name = name;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_info_item, parent, false);
        }
        // The title gets the class name in full-width parentheses only when type is 1 and name is
        // non-null. Example: student "A" and name "B" give "A（B）". A null createTime is shown as
        // an empty string instead of being formatted.
        Entity1602.DataBean.CommunicationListBean item = getItem(position);
        // A new CircleTransform is built on every bind, using the context inherited from
        // MBaseAdapter.
        Glide.with(context).load(item.getStudentPhotoUrl()).placeholder(R.drawable.person_icon).transform(new CircleTransform(context)).into((ImageView) convertView.findViewById(R.id.iv_icon));
        //班级咨询在学生名后标出班级
        String title = type == 1 && name != null ? item.getStudentName() + "（" + name + "）" : item.getStudentName();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(title);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreateTime() == null ? "" : format.format(item.getCreateTime()));
        return convertView;
    }
}
