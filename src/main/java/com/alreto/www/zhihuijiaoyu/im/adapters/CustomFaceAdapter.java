/*
 * Feeds one page of large custom faces to a grid, each cell a vertical LinearLayout with a square
 * image above an 11sp name label. New cells are built in code and reused cells are refilled in
 * place; entries with id 0 show as empty cells so the page keeps its layout.
 */
package com.alreto.www.zhihuijiaoyu.im.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.im.emoji.ChatEmoji;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.util.List;

/**
 * 一页自定义表情（大图加名称，空位不显示）
 */
public class CustomFaceAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChatEmoji> mFaces;

    public CustomFaceAdapter(Context context, List<ChatEmoji> faces) {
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
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            int size = DensityUtil.dip2px(mContext, 50);
            // The image must stay child 0 and the label child 1, because the refill step below
            // reads them back by those positions.
            item.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            // The float overload of setTextSize uses scaled pixels, so the label follows the
            // user's font size setting.
            name.setTextSize(11);
            item.addView(name);
        }
        ChatEmoji face = mFaces.get(position);
        ImageView imageView = (ImageView) item.getChildAt(0);
        TextView name = (TextView) item.getChildAt(1);
        // Both parts are cleared for placeholders, since a reused cell still holds the previous
        // face's image and name.
        if (face.getId() == 0) {
            imageView.setImageDrawable(null);
            name.setText("");
        } else {
            imageView.setImageResource(face.getId());
            name.setText(face.getFaceName());
        }
        return item;
    }
}
