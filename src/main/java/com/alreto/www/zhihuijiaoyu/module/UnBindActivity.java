/*
 * Shows the school the user is bound to, with its logo, name and code read from
 * MyApp.getEntity1203(). The unbind button is hidden unless MyApp.isAll is set. The activity adds
 * itself to MyApp.activities while alive, so UnBindNextActivity can close it once unbinding
 * succeeds.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;

public class UnBindActivity extends BaseActivity {

    @BindView(R.id.tv_icon)
    ImageView tvIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind);
        ButterKnife.bind(this);
        MyApp.activities.add(this); //将该activity添加到栈中
        initView();
    }

    private void initView() {
        setTitle("我的学校");
        // Without MyApp.isAll the user cannot reach the unbind flow from here.
        if(!MyApp.isAll){
            tvUnbind.setVisibility(View.GONE);
        }
        //获取机构信息
        Entity1203.DataBean.SchoolBean school = MyApp.getEntity1203().getData().getSchool();
        String photoUrl = school.getPhotoUrl();
        // The logo is loaded only when a URL is present; otherwise the ImageView keeps its layout
        // default.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this)
                    .load(photoUrl)
                    .into(tvIcon);
        }

        tvName.setText(school.getName());
        tvCode.setText("机构码："+school.getCode());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.activities.remove(this);  //将该activity移除栈中
    }
    /**
     * Opens the verification step, passing "unbind" = 1.
     */
    @OnClick(R.id.tv_unbind)
    public void onViewClicked() {
        //点击解绑，进入解绑页面
        startActivity(new Intent(this,UnBindNextActivity.class).putExtra("unbind",1));
    }
}
