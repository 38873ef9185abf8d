/*
 * Month pages reuse OfficialWebPageAdapter with the given titles. The Context argument is accepted
 * but not passed on.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * 课程表按月分页（1月…12月）
 */
public class CourseListViewPageAdapter extends OfficialWebPageAdapter {

    public CourseListViewPageAdapter(Context context, FragmentManager fm, String[] titles) {
        super(fm, titles);
    }
}
