/*
 * Shows each account from the bind-user list as a row with a name and an avatar. getView reuses a
 * recycled row's holder when one exists, sets the name, then has Glide load the photo URL, with
 * the same placeholder drawable used while loading and on error.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2802;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 绑定用户
 */
public class BindUserAdapter extends MBaseAdapter<Entity2802.DataBean.SonListBean> {

    private Context mContext;

    public BindUserAdapter(Context v) {
        super(v);
        this.mContext = v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindUserHolder bindUserHolder;
        if (convertView == null) {
            // Inflates a row and caches its holder in the tag only when no recycled view is passed
            // in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bind_user_list_item, parent, false);
            bindUserHolder = new BindUserHolder(convertView);
            convertView.setTag(bindUserHolder);
            AutoUtils.autoSize(convertView);
        } else {
            bindUserHolder = (BindUserHolder) convertView.getTag();
        }
        Entity2802.DataBean.SonListBean sonListBean = getItem(position);
        bindUserHolder.binderName.setText(sonListBean.getName());
        // Only a null URL takes the second branch; an empty string is still handed to Glide as a
        // URL.
        if (sonListBean.getPhotoUrl() != null) {
            Glide.with(mContext).load(sonListBean.getPhotoUrl()).
                    placeholder(R.drawable.placeh110).
                    error(R.drawable.placeh110)
                    .into(bindUserHolder.binderImage);
        } else {
            // Loading a null model still issues a request for this view, so a recycled row's
            // earlier avatar gives way to the placeholder.
            Glide.with(mContext).load((String) null).
                    placeholder(R.drawable.placeh110).
                    error(R.drawable.placeh110)
                    .into(bindUserHolder.binderImage);
        }

        return convertView;
    }

    /**
     * Looks up the two views once per inflated row, so recycled rows skip findViewById.
     */
    class BindUserHolder {

        ImageView binderImage;
        TextView binderName;

        public BindUserHolder(View v) {
            binderImage = (ImageView) v.findViewById(R.id.binder_image);
            binderName = (TextView) v.findViewById(R.id.binder_name);
        }
    }
}
