/*
 * Photo grid of one leave request's attachments, filled once in the constructor.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.entity.Entity2003;

/**
 * 请假条的附图
 */
public class NoteGridAdapter extends PhotoGridAdapter<Entity2003.DataBean.LeaveListBean.UserResourceListBean> {

    public NoteGridAdapter(Context context, Entity2003.DataBean.LeaveListBean leave) {
        super(context);
        // A null attachment list is skipped by addAll and leaves an empty grid.
        addAll(leave.getUserResourceList());
    }

    @Override
    String getPhotoUrl(Entity2003.DataBean.LeaveListBean.UserResourceListBean item) {
        return item.getPhotoUrl();
    }
}
