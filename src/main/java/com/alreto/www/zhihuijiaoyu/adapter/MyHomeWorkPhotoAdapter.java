/*
 * Photo grid for a homework's attachments. The grid, loading and tap-to-enlarge come from
 * PhotoGridAdapter, and only the URL getter is given here.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.entity.Entity2014;

/**
 * 我的作业（2014/2805）的附图
 */
public class MyHomeWorkPhotoAdapter extends PhotoGridAdapter<Entity2014.DataBean.TeacherCourseJobListBean.UserResourceListBean> {

    public MyHomeWorkPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    String getPhotoUrl(Entity2014.DataBean.TeacherCourseJobListBean.UserResourceListBean item) {
        return item.getPhotoUrl();
    }
}
