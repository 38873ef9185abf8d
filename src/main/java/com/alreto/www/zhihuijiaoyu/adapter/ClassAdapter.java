/*
 * Lists classes with a cover image, name and description. The gallery drawable stands in while a
 * cover loads and whenever a cover cannot be loaded.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1604;
import com.bumptech.glide.Glide;

/**
 * 班级列表：封面、班名、简介
 */
public class ClassAdapter extends MBaseAdapter<Entity1604.DataBean.SchoolClassListBean> {

    public ClassAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.class_item_clazz, parent, false);
        }
        Entity1604.DataBean.SchoolClassListBean item = getItem(position);
        // Setting the placeholder on each bind replaces the previous class's cover on a recycled
        // row until the new one loads.
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.gallery).error(R.drawable.gallery)
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_description)).setText(item.getDescription());
        return convertView;
    }
}
