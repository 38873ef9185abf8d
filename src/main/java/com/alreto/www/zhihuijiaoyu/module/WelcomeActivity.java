/*
 * Runs a three-page image guide. onCreate binds the views, builds one indicator dot per image in
 * doLayout, and installs a PagerAdapter that creates a full-size ImageView per page. A page-change
 * listener and an initial call both go through showPage, which selects the matching dot and shows
 * startButton only on the final page. onClick stores false under isFirst in ShowSP, opens
 * StartActivity and finishes this activity, so back navigation does not return to the guide.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;

/**
 * 引导页：首次启动时展示，滑到最后一页点“立即体验”后记下isFirst并回到启动流程
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.start_button)
    TextView startButton;
    @BindView(R.id.doLayout)
    LinearLayout doLayout;

    /**
     * The page count and the dot count both come from this array, so adding a drawable here adds
     * both a page and a dot.
     */
    private int[] images = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must follow setContentView so the annotated fields are found in the inflated layout.
        ButterKnife.bind(this);
        isHideTop(true);
        for (int i = 0; i < images.length; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.mine_dot);
            // Dots are 8dp converted to pixels. At a density of 2.0 that is 16px, with 8px margins
            // on either side, so neighbouring dots sit 16px apart.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            doLayout.addView(dot, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(WelcomeActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(images[position]);
                // The adapter must add the view to the container itself; returning it without
                // adding it would leave the page empty.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem: the view added there is removed when the pager
                // discards that page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // onPageSelected does not fire for the initial page, so page 0's dot and button state are
        // set explicitly.
        showPage(0);
    }

    private void showPage(int position) {
        for (int i = 0; i < doLayout.getChildCount(); i++) {
            doLayout.getChildAt(i).setSelected(i == position);
        }
        // With three images the last index is 2, so the button shows on the third page and hides
        // on pages 0 and 1, including when the user swipes back.
        startButton.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
    }

    public void onClick() {
        // The flag is written before finish() ends this activity, so it is already stored by the
        // time StartActivity starts.
        ShowSP.getInstance(this).putBoolean("isFirst", false);
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
