/*
 * Fills one course-album photo cell. Unlike the other grid adapters, each item is a category bean
 * itself (AppResourceCatrgoryListBean) rather than a resource inside a category. The category's
 * photo URL is loaded into iv_photo, with the zhanting drawable on failure, and its name goes into
 * tv_name.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2708;

/**
 * 课程相册的照片格子：图片和名称
 */
public class WindowFragmentCourseAdapter extends MBaseAdapter<Entity2708.DataBean.AppResourceCatrgoryListBean> {
    /**
     * Kept for Glide.with; the superclass receives the same context.
     */
    private Context context;

    public WindowFragmentCourseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is passed in.
            convertView = inflater.inflate(R.layout.item_photo_grid, parent, false);
        }
        Entity2708.DataBean.AppResourceCatrgoryListBean item = getItem(position);
        Glide.with(context).load(item.getPhotoUrl()).error(R.drawable.zhanting).into((ImageView) convertView.findViewById(R.id.iv_photo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        return convertView;
    }
}
