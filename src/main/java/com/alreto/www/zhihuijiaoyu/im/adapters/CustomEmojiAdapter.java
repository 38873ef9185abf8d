/*
 * Feeds one page of small emoji icons to a grid: each cell is a square ImageView, and entries
 * whose id is 0, the padding added to short pages, show nothing but still fill a cell.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alreto.www.zhihuijiaoyu.im.emoji.ChatEmoji;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.util.List;

/**
 * 一页文字表情（小图，空位不显示）
 */
public class CustomEmojiAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One page of entries; the delete key has a real drawable id, so it is drawn like any emoji.
     */
    private List<ChatEmoji> mFaces;

    public CustomEmojiAdapter(Context context, List<ChatEmoji> faces) {
        mContext = context;
        mFaces = faces;
    }

    @Override
    public int getCount() {
        return mFaces.size();
    }

    @Override
    public Object getItem(int position) {
        return mFaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell is always an ImageView because this method creates no other kind, so the
        // cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            int size = DensityUtil.dip2px(mContext, 30);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ChatEmoji emoji = mFaces.get(position);
        // Clearing matters for reused cells, which would otherwise keep the icon from their
        // previous position.
        if (emoji.getId() == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(emoji.getId());
        }
        return imageView;
    }
}
