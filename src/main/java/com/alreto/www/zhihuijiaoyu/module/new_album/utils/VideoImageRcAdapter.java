/*
 * Fills each item_album_video grid cell with the video's picture and a minutes:seconds duration
 * label. The picture is loaded through the given ImageLoaderListener. List handling and click
 * reporting come from BaseRecyclerAdapter.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.new_album.data.Video;

import java.util.Locale;

/**
 * 相册视频格子：缩略图（由 ImageLoaderListener 加载）与时长
 */
public class VideoImageRcAdapter extends BaseRecyclerAdapter<Video> {

    private final LayoutInflater mInflater;
    private final ImageLoaderListener mLoader;

    public VideoImageRcAdapter(Context context, ImageLoaderListener loader) {
        mInflater = LayoutInflater.from(context);
        mLoader = loader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. Views are looked up again
        // on every bind instead of being cached.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_album_video, parent, false)) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, Video item, int position) {
        View view = holder.itemView;
        // Falls back to the video path when no thumbnail path is set.
        mLoader.displayImage((ImageView) view.findViewById(R.id.iv_video), item.getThumbPath() != null ? item.getThumbPath() : item.getPath());
        // Integer division drops the remainder: 125400 ms becomes 125 s, shown as 2:05. Minutes do
        // not roll into hours, so 3725 s shows as 62:05.
        int seconds = item.getDuration() / 1000;
        ((TextView) view.findViewById(R.id.tv_duration)).setText(String.format(Locale.CHINA, "%d:%02d", seconds / 60, seconds % 60));
    }
}
