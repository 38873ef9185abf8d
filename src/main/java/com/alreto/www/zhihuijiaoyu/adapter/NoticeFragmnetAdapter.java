/*
 * Binds notice or news rows: an optional picture, title, content and creation time.
 * MessageFragmentAdapter reuses it.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;

/**
 * 新闻动态/通知列表：图片、标题、摘要、时间
 */
public class NoticeFragmnetAdapter extends MBaseAdapter<Entity1303.DataBean.MessageListBean> {
    /**
     * Same Context as the base field. Glide below uses this copy.
     */
    private Context context;

    public NoticeFragmnetAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
        }
        Entity1303.DataBean.MessageListBean item = getItem(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_picture);
        // Visibility is reset on every bind, so a recycled row that had a picture hides it when
        // this item has none.
        picture.setVisibility(TextUtils.isEmpty(item.getPictureUrl()) ? View.GONE : View.VISIBLE);
        // Glide is called only for a non-empty URL. A failed load shows zhanting.
        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            Glide.with(context).load(item.getPictureUrl()).error(R.drawable.zhanting).into(picture);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        return convertView;
    }
}
