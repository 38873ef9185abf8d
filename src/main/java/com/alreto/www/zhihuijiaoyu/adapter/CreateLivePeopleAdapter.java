/*
 * Lists broadcasters with an avatar, a name and a check icon driven by each item's check flag.
 * This adapter only reads the flags; the caller sets them and refreshes the list.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2902;
import com.bumptech.glide.Glide;

/**
 * 创建直播间：选择主播（单选）
 */
public class CreateLivePeopleAdapter extends MBaseAdapter<Entity2902.DataBean.BroadcastersBean> {

    public CreateLivePeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chooseteacher_item, parent, false);
        }
        Entity2902.DataBean.BroadcastersBean item = getItem(position);
        Glide.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.ease_default_avatar).into((ImageView) convertView.findViewById(R.id.iv_icon));
        // GONE takes the icon out of the layout when the item is unchecked. Setting it on every
        // bind stops recycled rows from keeping a stale mark.
        convertView.findViewById(R.id.iv_check).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        return convertView;
    }
}
