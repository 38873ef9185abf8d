/*
 * Lets PhotoGridAdapter show the resources of 2511 exam-management items by returning each item's
 * photo URL from getPhotoUrl.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.entity.Entity2511;

/**
 * 考试管理（2511）的附图
 */
public class ExamMangerPhotoAdapter extends PhotoGridAdapter<Entity2511.DataBean.TeacherCourseJobListBean.UserResourceListBean> {

    public ExamMangerPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    String getPhotoUrl(Entity2511.DataBean.TeacherCourseJobListBean.UserResourceListBean item) {
        return item.getPhotoUrl();
    }
}
