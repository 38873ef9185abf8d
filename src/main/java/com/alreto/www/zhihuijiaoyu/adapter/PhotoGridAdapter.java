/*
 * Generic base for the photo grids. Each cell loads the item's URL with a placeh110 placeholder
 * and a centre crop. A tap opens ShowRoomCheckPhotoActivity with that URL under the "url" key.
 * Subclasses supply only getPhotoUrl.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomCheckPhotoActivity;
import com.bumptech.glide.Glide;

/**
 * 作业、考试、请假附图的九宫格：每格一张图，点开看大图
 */
abstract class PhotoGridAdapter<T> extends MBaseAdapter<T> {

    PhotoGridAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the image URL of one item. It is package-private, so subclasses and inline
     * subclasses must sit in this package.
     */
    abstract String getPhotoUrl(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.imageview, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_imageview);
        // The URL is captured as final so each click listener opens the photo of the row it was
        // bound with.
        final String url = getPhotoUrl(getItem(position));
        Glide.with(context).load(url).placeholder(R.drawable.placeh110).error(R.drawable.placeh110).centerCrop().into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra key "url" must match what ShowRoomCheckPhotoActivity reads.
                context.startActivity(new Intent(context, ShowRoomCheckPhotoActivity.class).putExtra("url", url));
            }
        });
        return convertView;
    }
}
