/*
 * Shows the About page and fills the version label with the installed package's versionName, read
 * from the package manager.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 关于我们：显示当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            // If the lookup throws NameNotFoundException, only the stack trace is printed and the
            // label keeps the text from the layout.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
