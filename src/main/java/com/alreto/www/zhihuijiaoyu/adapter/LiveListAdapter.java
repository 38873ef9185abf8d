/*
 * Shows each live room in the grid as a cover image loaded by Glide with the room title below it.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2903;
import com.bumptech.glide.Glide;

/**
 * 直播首页头部：正在直播的直播间
 */
public class LiveListAdapter extends MBaseAdapter<Entity2903.DataBean.BroadcastsBean> {

    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.livelist_gride_item, parent, false);
        }
        Entity2903.DataBean.BroadcastsBean item = getItem(position);
        // No placeholder or error drawable is set. A reused cell may briefly show the previous
        // cover until Glide's request for this item replaces it.
        Glide.with(context).load(item.getCoverUrl()).into((ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTitle());
        return convertView;
    }
}
