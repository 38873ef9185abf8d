/*
 * Shows a list of image URL strings in rows built from R.layout.imageview, using BaseQuickAdapter
 * to inflate the rows and hold their views.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alreto.www.zhihuijiaoyu.R;

import java.util.List;

public  class GridImageBaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GridImageBaseAdapter(@Nullable List<String> data) {
        super(R.layout.imageview,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Loads each URL as a bitmap, center-crops it into iv_imageview, and caches both the
        // source and the resized image on disk.
        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView( R.id.iv_imageview ));
    }
}
