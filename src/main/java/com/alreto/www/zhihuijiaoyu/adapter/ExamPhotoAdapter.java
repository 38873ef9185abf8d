/*
 * Lets PhotoGridAdapter show the resources of 2007/2017 exam and homework items by returning each
 * item's photo URL from getPhotoUrl.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.entity.Entity2007;

/**
 * 考试/作业列表（2007/2017）的附图
 */
public class ExamPhotoAdapter extends PhotoGridAdapter<Entity2007.DataBean.TeacherCourseJobListBean.UserResourceListBean> {

    public ExamPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    String getPhotoUrl(Entity2007.DataBean.TeacherCourseJobListBean.UserResourceListBean item) {
        return item.getPhotoUrl();
    }
}
