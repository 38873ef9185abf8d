/*
 * On creation it inflates activity_my_consult, binds views, sets the title and adds a new
 * MineInfoFragment into the frame_gragment container.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.MineInfoFragment;

/**
 * 我的资讯收藏activity(复用MineInfoFragment)
 */
public class MyConsultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consult);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
    }


    private void initView() {
        tvTitle.setText("资讯收藏");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is added rather than replaced, and commit schedules the transaction to run
        // asynchronously on the main thread rather than immediately.
        transaction.add(R.id.frame_gragment,
                MineInfoFragment.newInstance()).commit();
    }

}
