/*
 * Pages a child's detail fragments. Tab titles come from the constructor array and fragments from
 * addAll, matched by index. The page count follows the fragment list, so the title array needs at
 * least as many entries as fragments added.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子详情的分页：考勤、请假、作业、考试
 */
public class BindDetailsAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<Fragment> fragments = new ArrayList<>();

    public BindDetailsAdapter(Context context, FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Appends after any existing pages, then notifies the pager so it re-reads getCount.
     */
    public void addAll(List<Fragment> list) {
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
