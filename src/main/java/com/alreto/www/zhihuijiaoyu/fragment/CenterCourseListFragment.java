/*
 * Hosts twelve month tabs in a ViewPager, each a CourseListViewFragmernt for the same class, the
 * current year and one month, and opens on the current month. onCreateView inflates the layout
 * once and runs initData, which reads the arguments, works out the year and month from
 * TimeUtils.toData, builds the pages and selects the tab.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CourseListViewPageAdapter;
import com.alreto.www.zhihuijiaoyu.utils.TimeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CenterCourseListFragment extends BaseFragment {
    private View view;
    Unbinder unbinder;
    @BindView(R.id.course_list_tab)
    TabLayout courseListTab;
    @BindView(R.id.course_list_viewPage)
    ViewPager courseListViewPage;
    private CourseListViewPageAdapter pageAdapter;
    /**
     * One title per month; the index of a title plus one is the month number passed to its page.
     */
    private String[] mTitles = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private int from;
    private int classId;
    private int yueNum;
    private int yearNum;
    private boolean ifMaster;
    private long timeMillis;
    private String Date;

    public static CenterCourseListFragment newInstance(int classId, boolean ifMaster, int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("classId", classId);
        args.putBoolean("ifMaster", ifMaster);
        CenterCourseListFragment fragment = new CenterCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.centercourselist_item, container, false);
            unbinder = ButterKnife.bind(this, view);
            initData();
        }
        return view;
    }

    private void initData() {
        from = getArguments().getInt("from", -1);
        ifMaster = getArguments().getBoolean("ifMaster", false);
        classId = getArguments().getInt("classId", -1);
        timeMillis = System.currentTimeMillis();
        Date = TimeUtils.toData(timeMillis);
        // Year and month are read by character position, so the date string must start with a
        // four-digit year, one separator and a two-digit month; a month part of "03" gives yueNum
        // 3 and page index 2.
        yearNum = Integer.parseInt(Date.substring(0, 4));
        yueNum = Integer.parseInt(Date.substring(5, 7));
        pageAdapter = new CourseListViewPageAdapter(getActivity(), getChildFragmentManager(), mTitles);
        for (int i = 0; i < mTitles.length; i++) {
            // Every page gets the current year, so the tabs cover January to December of this year
            // only.
            mFragments.add(CourseListViewFragmernt.newInstance(classId, yearNum, i + 1, ifMaster, from));
        }
        pageAdapter.addAll(mFragments);
        courseListViewPage.setAdapter(pageAdapter);
        courseListTab.setupWithViewPager(courseListViewPage);
        try {
            // Writes the pager's private current-item field directly, so it already points at the
            // current month before the adapter change and setCurrentItem. If the field cannot be
            // found, the error is printed and setCurrentItem below still moves to that month.
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(courseListViewPage, yueNum - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageAdapter.notifyDataSetChanged();
        courseListViewPage.setCurrentItem(yueNum - 1);
        // Selects the matching tab as well, so the tab strip and the pager both show the current
        // month.
        courseListTab.getTabAt(yueNum - 1).select();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
