/*
 * Lists consultants with their user name and a round avatar. The default avatar shows while a
 * photo loads and whenever the load fails.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2911;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

/**
 * 在线咨询：咨询老师列表（头像、名字）
 */
public class ChoseServiceListAdapter extends MBaseAdapter<Entity2911.DataBean.ConsultantListBean> {

    public ChoseServiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chose_service, parent, false);
        }
        Entity2911.DataBean.ConsultantListBean bean = getItem(position);
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getUserName());
        // Because the placeholder is applied on every bind, a recycled row shows the default
        // avatar until this consultant's photo arrives.
        Glide.with(context).load(bean.getPhotoUrl()).transform(new CircleTransform(context))
                .placeholder(R.drawable.ease_default_avatar).error(R.drawable.ease_default_avatar).into(photo);
        return convertView;
    }
}
