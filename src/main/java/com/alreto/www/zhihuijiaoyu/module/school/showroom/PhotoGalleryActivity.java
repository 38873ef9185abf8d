/*
 * Shows a swipeable full-screen gallery of images that the caller passes in as parallel "urls" and
 * "names" lists, plus a starting index "poi". One fragment is built per URL and handed to the
 * pager adapter, and then the pager jumps to the starting index. A page-change listener keeps the
 * title and the "current/total" counter in step with the visible page. Names are optional per
 * page, and a missing name yields an empty title.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PhotoGalleryPageAdapter;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.PhotoGalleryFragment;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pageNum)
    TextView pageNum;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<String> urls;
    private ArrayList<String> names;
    private int id;
    private PhotoGalleryPageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);
        isHideTop(true);

        // initView must run before initData, because initData fills the adapter that initView
        // creates and attaches to the pager.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        List<BaseFragment> fragments = new ArrayList<>();

        Intent intent = getIntent();
         urls = intent.getStringArrayListExtra("urls");
         names = intent.getStringArrayListExtra("names");
         id = intent.getIntExtra("poi", 0);

        // One page is built per URL, so the "urls" extra is expected to be present and its size
        // sets the page count.
        for (int i = 0; i < urls.size(); i++) {
            String s = "";
            // Any failure to read the name, such as names being shorter than urls or absent,
            // leaves this page's title empty instead of stopping the loop.
            try {
                 s = names.get(i);
            } catch (Exception e) {
                s = "";
            }
            fragments.add(PhotoGalleryFragment.newInstance(urls.get(i),s));
        }

        adapter.addAll(fragments);
        try {
            title.setText(names.get(id));
        } catch (Exception e) {
            title.setText("");
        }
        // The counter is one-based: a start index of 2 in a list of 5 URLs shows "3/5".
        pageNum.setText((id+1)+"/"+urls.size());
        viewPager.setCurrentItem(id);
    }

    private void initView() {
        adapter = new PhotoGalleryPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    title.setText(names.get(position));
                } catch (Exception e) {
                    title.setText("");
                }
                pageNum.setText((position+1)+"/"+urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
