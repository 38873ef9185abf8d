/*
 * Lets the user pick students from a list. A flags list, parallel to the data, holds the checked
 * state of each row. A row tap toggles its flag, and checkAll or cancleAll set every flag at once.
 * Callers read the result through getFlags and match its indexes to the data.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2502;
import com.alreto.www.zhihuijiaoyu.utils.CircleTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选学生：每行头像、姓名和勾选框，点一行切换勾选
 */
public class FiltrateListViewAdapter extends MBaseAdapter<Entity2502.DataBean.UserListBean> {

    /**
     * One flag per item: a false flag is appended for each item added, and the flags are emptied
     * together with the data, so index i belongs to item i.
     */
    private final List<Boolean> flags = new ArrayList<>();

    public FiltrateListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void addAll(List<Entity2502.DataBean.UserListBean> list) {
        // A null list adds no flags.
        for (int i = 0; list != null && i < list.size(); i++) {
            flags.add(false);
        }
        super.addAll(list);
    }

    @Override
    public void clear() {
        flags.clear();
        super.clear();
    }

    /** 与数据一一对应的勾选状态 */
    public List<Boolean> getFlags() {
        return flags;
    }

    public void checkAll() {
        setAll(true);
    }

    public void cancleAll() {
        setAll(false);
    }

    /**
     * Redraws after the bulk change so every check icon updates.
     */
    private void setAll(boolean checked) {
        for (int i = 0; i < flags.size(); i++) {
            flags.set(i, checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filtrate_list_item, parent, false);
        }
        Entity2502.DataBean.UserListBean item = getItem(position);
        // An empty URL is passed to Glide as null rather than as an empty string, and the loaded
        // image is cropped to a circle by CircleTransform.
        Glide.with(context).load(TextUtils.isEmpty(item.getPhotoUrl()) ? null : item.getPhotoUrl())
                .placeholder(R.drawable.placeh110).error(R.drawable.placeh110).transform(new CircleTransform(context))
                .into((ImageView) convertView.findViewById(R.id.iv_photo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((ImageView) convertView.findViewById(R.id.iv_check))
                .setImageResource(flags.get(position) ? R.drawable.checked_black : R.drawable.checked_gray);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag of the row bound at this position and redraws so its icon
                // flips.
                flags.set(position, !flags.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
