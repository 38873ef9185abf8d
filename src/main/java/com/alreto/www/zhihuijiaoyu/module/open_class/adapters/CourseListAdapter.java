/*
 * Renders one row per course: the name, the description, the teacher names joined with "、", and
 * the cover image loaded through Glide with the same placeholder for loading and for failure. A
 * tap always hands the row's course to the callback. A long press does the same only when the
 * adapter was built with the admin flag. Because list rows are recycled, getView rebinds every
 * text, the image and both listeners for the current position on each call. This keeps a reused
 * row from acting on the course it showed before.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MBaseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1605;
import com.bumptech.glide.Glide;

/**
 * 公共课某栏目下的课程：封面、名称、简介、老师；点开课程，管理员长按可删除
 */
public class CourseListAdapter extends MBaseAdapter<Entity1605.DataBean.CourseListBean> {

    /**
     * Fixed for the adapter's lifetime; getView checks it on every bind to decide whether a
     * long-click listener is attached.
     */
    private final boolean isAdmin;
    /**
     * Receives both taps and long presses. It is called without a null check, so callers must pass
     * a non-null callback.
     */
    private final OnCourseListItemClicked clicked;

    public CourseListAdapter(Context context, boolean isAdmin, OnCourseListItemClicked clicked) {
        super(context);
        this.isAdmin = isAdmin;
        this.clicked = clicked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to offer.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_open_class_course, parent, false);
        }
        final Entity1605.DataBean.CourseListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getDescription());
        // For teachers "A" and "B" this builds "A、B": the separator is added only once the builder
        // already holds text. With a null or empty list the text becomes empty, which also clears
        // any names left on a recycled row.
        StringBuilder teachers = new StringBuilder();
        if (item.getTeacherList() != null) {
            for (Entity1605.DataBean.CourseListBean.TeacherListBean t : item.getTeacherList()) {
                teachers.append(teachers.length() == 0 ? "" : "、").append(t.getName());
            }
        }
        ((TextView) convertView.findViewById(R.id.s_title)).setText(teachers);
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.placeh110).error(R.drawable.placeh110)
                .into((ImageView) convertView.findViewById(R.id.iv_icon));
        // The listener is replaced on each bind so that the captured item is always the one at
        // this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.onCourseListItemClicked(item);
            }
        });
        // Non-admin rows get a null listener, so a long press does nothing for them.
        convertView.setOnLongClickListener(isAdmin ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clicked.onCourseListItemLongClicked(item);
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        } : null);
        return convertView;
    }
}
