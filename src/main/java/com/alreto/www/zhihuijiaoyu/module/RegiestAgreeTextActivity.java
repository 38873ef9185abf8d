/*
 * Shows the user registration agreement screen, titled 用户协议, by filling the agreement string
 * resource's format placeholder with the application name read through MyUtils.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;

/**
 * 用户注册协议
 */
public class RegiestAgreeTextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest_agree_text);
        setTitle("用户协议");
        // Passed as the format argument to the regiest_agree_text string on the next line.
        String name = MyUtils.getAppName(this);
        ((TextView) findViewById(R.id.txv_agree_text)).setText(getString(R.string.regiest_agree_text, name));
    }
}
