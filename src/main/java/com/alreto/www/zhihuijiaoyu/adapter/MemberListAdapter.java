/*
 * Binds a class member row: the avatar through Glide with a person_icon fallback, the user name,
 * and a state line. The state text comes from StudentWordsAdapter.describe.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2719;

/**
 * 班级成员列表：头像、姓名、身份与状态
 */
public class MemberListAdapter extends MBaseAdapter<Entity2719.DataBean.MemberListBean> {
    /**
     * Shadows the base class's context field with the same Context passed to the constructor.
     */
    private Context context;

    public MemberListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member, parent, false);
        }
        Entity2719.DataBean.MemberListBean item = getItem(position);
        // A failed or missing photo URL shows person_icon.
        Glide.with(context).load(item.getPhotoUrl()).error(R.drawable.person_icon).into((ImageView) convertView.findViewById(R.id.iv_photo));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(StudentWordsAdapter.describe(item));
        return convertView;
    }
}
