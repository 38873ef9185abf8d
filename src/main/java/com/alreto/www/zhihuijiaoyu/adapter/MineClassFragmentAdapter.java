/*
 * Binds each class into the shared course list layout: cover, name, description, and a marker for
 * classes where the user is the head teacher. The teachers field is always cleared, since classes
 * have no teacher line.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1604;
import com.bumptech.glide.Glide;

/**
 * 我的班级：班级头像、名称、简介
 */
public class MineClassFragmentAdapter extends MBaseAdapter<Entity1604.DataBean.SchoolClassListBean> {

    public MineClassFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_class_list_item, parent, false);
        }
        Entity1604.DataBean.SchoolClassListBean item = getItem(position);
        // An empty URL is turned into null so Glide skips the request and shows placeh110. The
        // cast picks the String overload of load.
        Glide.with(context).load(TextUtils.isEmpty(item.getPhotoUrl()) ? (String) null : item.getPhotoUrl())
                .placeholder(R.drawable.placeh110).error(R.drawable.placeh110).centerCrop()
                .into((ImageView) convertView.findViewById(R.id.iv_course_photo));
        ((TextView) convertView.findViewById(R.id.tv_course_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_course_description)).setText(item.getDescription());
        ((TextView) convertView.findViewById(R.id.tv_course_teachers)).setText("");
        ((TextView) convertView.findViewById(R.id.tv_course_state)).setText(item.isIfMaster() ? "班主任" : "");
        return convertView;
    }
}
