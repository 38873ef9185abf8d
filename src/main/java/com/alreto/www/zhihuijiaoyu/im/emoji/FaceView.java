/*
 * Builds an emoji panel from an inflated layout with a face pager, a category list and a row of
 * page dots, and keeps the three in step. Pages are numbered across all categories, and
 * CustomFaceConversionUtil is asked for the FaceCate of a page index. Choosing a category jumps to
 * its first page, selecting a page reselects its category and redraws the dots, and a dot tap
 * moves within the current category.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.adapters.CateItemAdapter;
import com.alreto.www.zhihuijiaoyu.im.adapters.FaceViewPageItemAdapter;

/*
 * Face view
 */

public class FaceView extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mNavigation;
    private RecyclerView mRecyclerView;
    private PointsView mPointsView;
    private CateItemAdapter mCateItemAdapter;
    private FaceViewPageItemAdapter mFaceViewItemAdapter;
    private Context mContext;

    public FaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is inflated without a parent and then added, so it becomes this frame's
        // child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.chat_view_face, null, false);
        addView(rootView);
        mViewPager = rootView.findViewById(R.id.vp_contains);
        mNavigation = rootView.findViewById(R.id.iv_image);
        mRecyclerView = rootView.findViewById(R.id.cate);
        mPointsView = rootView.findViewById(R.id.iv_image);

        // The category adapter must exist before the pager listener can call setChoosed on it. The
        // dots are reset last so they reflect the pager's starting page.
        initRecyclerView();
        initViewPager();

        resetPointsView();
    }

    /**
     * Init recycler view
     */
    private void initRecyclerView() {
        mCateItemAdapter = new CateItemAdapter(mContext, mRecyclerView);
        mRecyclerView.setAdapter(mCateItemAdapter);

        mCateItemAdapter.setOnItemClickListener(new CateItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FaceCate cate) {
                // This jumps without animation. When the page actually changes, onPageSelected
                // then updates the dots and the category.
                mViewPager.setCurrentItem(cate.mStartIndex, false);
            }
        });
        FaceCate defaultCate = CustomFaceConversionUtil.getInstace().getFaceCate(0);
        mCateItemAdapter.setChoosed(defaultCate);
    }

    /**
     * Init view pager
     */
    private void initViewPager() {
        mFaceViewItemAdapter = new FaceViewPageItemAdapter(mContext);
        mViewPager.setAdapter(mFaceViewItemAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetPointsView();
                FaceCate cate = CustomFaceConversionUtil.getInstace().getFaceCate(position);
                mCateItemAdapter.setChoosed(cate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reset the points view
     */
    private void resetPointsView() {
        int position = mViewPager.getCurrentItem();
        final FaceCate cate = CustomFaceConversionUtil.getInstace().getFaceCate(position);
        // If no category comes back for the page, the dots keep their previous state.
        if (cate != null) {
            mPointsView.setPoints(cate.mCount);
            // The chosen dot is the page's offset inside its category. With mStartIndex 3, mCount
            // 4 and page 5, four dots show and dot 2 is chosen; tapping dot 1 then moves to page
            // 4.
            mPointsView.setChoosed(position - cate.mStartIndex);
            mPointsView.setOnPointClickListener(new PointsView.OnPointClickListener() {
                @Override
                public void onPointClick(int index) {
                    int newPosition = cate.mStartIndex + index;
                    mViewPager.setCurrentItem(newPosition, true);
                }
            });
        }
    }

    /**
     * 设置表情监听
     *
     * @param listener 表情点击监听
     */
    public void setOnFaceClickListener(OnFaceClickListener listener) {
        mFaceViewItemAdapter.setOnFaceClickListener(listener);
    }
}
