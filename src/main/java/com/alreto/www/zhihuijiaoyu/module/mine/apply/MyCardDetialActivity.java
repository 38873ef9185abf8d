/*
 * Shows a bank card detail screen titled 我的银行卡 and opens the unbind-card screen when its button is
 * tapped. Views are bound by ButterKnife after the layout is set.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.apply;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

public class MyCardDetialActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.tv_cardNum)
    TextView tvCardNum;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_detial);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("我的银行卡");
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        // Launches with no extras, so the next screen receives no card data from here.
        startActivity(new Intent(this, UnBindCardActivity.class));
    }
}
