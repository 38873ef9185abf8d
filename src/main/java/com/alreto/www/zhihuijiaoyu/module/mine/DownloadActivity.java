/*
 * Shows downloads on two tabs. An in-progress fragment and a finished fragment are handed to one
 * adapter together with the tab titles. The TabLayout is then linked to the ViewPager, so
 * selecting a tab and swiping a page stay in step.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.FinishDownLoadFragment;
import com.alreto.www.zhihuijiaoyu.fragment.InDownLoadFragment;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理（旧版）：正在下载、已下载两页
 */
public class DownloadActivity extends BaseActivity {

    /**
     * Passed to the adapter alongside the fragment list. Both list the in-progress page first, so
     * each title sits at the same index as its fragment.
     */
    private final String[] mTitles = {"正在下载", "已下载"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setTitle("下载管理");
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(InDownLoadFragment.newInstance());
        fragments.add(FinishDownLoadFragment.newInstance());
        OfficialWebPageAdapter adapter = new OfficialWebPageAdapter(getSupportFragmentManager(), mTitles);
        adapter.addAll(fragments);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is set before setupWithViewPager is called, so the tabs can be built from
        // its pages.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
