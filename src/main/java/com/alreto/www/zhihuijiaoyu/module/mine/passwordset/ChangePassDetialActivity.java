/*
 * Shows the password settings screen. One row opens FindPassActivity to reset the login password.
 * The other row opens a pay password flow chosen by
 * MyApp.getEntity1203().getData().isPayPasswordAdded(). That same flag labels the pay row; it is
 * read on each resume and again on each click, so the label and the branch agree with the value
 * held at that moment.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.passwordset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.FindPassActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;

/**
 * 密码设置：修改登录密码（短信验证后重设），设置或修改支付密码
 */
public class ChangePassDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status label beside the pay password row. It is looked up in onCreate, so onResume can rely
     * on it being set.
     */
    private TextView tvPayState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_detial);
        setTitle("密码设置");
        tvPayState = (TextView) findViewById(R.id.tv_pay_state);
        findViewById(R.id.login_password).setOnClickListener(this);
        findViewById(R.id.pay_password).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen returns to the front, so the label
        // follows the flag as it stands then rather than at creation.
        tvPayState.setText(MyApp.getEntity1203().getData().isPayPasswordAdded() ? "修改" : "未设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_password:
                startActivity(new Intent(this, FindPassActivity.class));
                break;
            case R.id.pay_password:
                // If a pay password already exists, the user goes to SendMessageActivity first.
                // Without one, CardPassWordSetActivity opens directly with type TYPE_SET.
                if (MyApp.getEntity1203().getData().isPayPasswordAdded()) {
                    startActivity(new Intent(this, SendMessageActivity.class));
                } else {
                    startActivity(new Intent(this, CardPassWordSetActivity.class).putExtra("type", CardPassWordSetActivity.TYPE_SET));
                }
                break;
        }
    }
}
