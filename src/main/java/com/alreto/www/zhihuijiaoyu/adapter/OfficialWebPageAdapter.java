/*
 * Pager adapter that pairs a fixed title array with a replaceable fragment list by index, for a
 * tab layout over a ViewPager.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的Fragment分页适配器（TabLayout + ViewPager），标题与Fragment按位置一一对应
 */
public class OfficialWebPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are matched to fragments by index only. The arrays need not be the same length.
     */
    private final String[] titles;
    private final List<Fragment> fragments = new ArrayList<>();

    public OfficialWebPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Appends fragments and refreshes. Together with POSITION_NONE, a clear followed by addAll
     * rebuilds every page.
     */
    public void addAll(List<? extends Fragment> list) {
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        fragments.clear();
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
        // A null array or a missing index gives a null title. For example, with 2 titles and 3
        // fragments, the third tab has no label.
        return titles != null && position < titles.length ? titles[position] : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据清空或重新添加后，让ViewPager重建页面
        return POSITION_NONE;
    }
}
