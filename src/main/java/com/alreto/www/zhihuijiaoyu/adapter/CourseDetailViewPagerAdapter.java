/*
 * Course detail tabs reuse OfficialWebPageAdapter unchanged, passing the fragment manager and
 * titles straight through.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.v4.app.FragmentManager;

/**
 * 课程详情的页签：课单、相册、作业、课程简介
 */
public class CourseDetailViewPagerAdapter extends OfficialWebPageAdapter {

    public CourseDetailViewPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }
}
