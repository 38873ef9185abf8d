/*
 * Pager adapter that pages through the gallery fragments in the order they were added.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册大图的翻页，每页一个 PhotoGalleryFragment
 */
public class PhotoGalleryPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Without a getItemPosition override, pages already created are kept when more fragments are
     * appended.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public PhotoGalleryPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends and refreshes. There is no clear, so pages only grow.
     */
    public void addAll(List<BaseFragment> list) {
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
}
