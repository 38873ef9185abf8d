/*
 * Binds one teacher introduction per row. The photo is loaded with Glide, shown as person_icon
 * until it arrives and cropped by CircleTransform. Then the name and introduction text go into
 * tv_name and tv_content. A convertView passed in by the list is reused rather than inflated
 * again.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1402;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

/**
 * 老师简介列表
 */
public class TeacherIntroduceListAdapter extends MBaseAdapter<Entity1402.DataBean.UserListBean> {

    public TeacherIntroduceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_introduce_item, parent, false);
        }
        Entity1402.DataBean.UserListBean item = getItem(position);
        // Only name, photoUrl and introduction of the bean are read here; the teacher id is not
        // used for display.
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.person_icon).transform(new CircleTransform(context)).into((ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getIntroduction());
        return convertView;
    }
}
