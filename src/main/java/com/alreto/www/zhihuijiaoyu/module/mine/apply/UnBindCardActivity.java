/*
 * Shows the unbind-card layout and nothing more; it reads no intent extras and wires no views or
 * clicks.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.apply;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

public class UnBindCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind_card);
    }
}
