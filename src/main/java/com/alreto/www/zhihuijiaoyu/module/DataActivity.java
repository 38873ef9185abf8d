/*
 * Hosts the data library: after the base layout is set and views are bound, a new DataFragment is
 * added into frameLayout.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.DataFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 资料库页面：frameLayout 里放资料库（DataFragment）
 */
public class DataActivity extends BaseActivity {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        ButterKnife.bind(this);
        // The fragment takes no arguments, so nothing from the intent reaches it.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, DataFragment.newInstance()).commit();
    }
}
