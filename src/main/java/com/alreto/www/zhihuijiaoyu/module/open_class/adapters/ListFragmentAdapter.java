/*
 * Supplies ViewPager pages from a caller-supplied list of CourseListFragment, with each tab title
 * taken from that fragment's getTitle(). Page count and page lookup read the list directly.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alreto.www.zhihuijiaoyu.module.open_class.fragments.CourseListFragment;

import java.util.List;

/**
 * 公共课各栏目的页，标题是栏目名
 */
public class ListFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so adding to or removing from the caller's list changes the pages. It
     * must be followed by notifyDataSetChanged().
     */
    private final List<CourseListFragment> fragments;

    public ListFragmentAdapter(FragmentManager fm, List<CourseListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
        // The index must be within the list, just as in getItem.
        return fragments.get(position).getTitle();
    }
}
