/*
 * Hosts one EaseChatFragment inside rl_root and hands it the chat target taken from the launching
 * Intent. onCreate binds the views before initView runs, because the fragment is added into the
 * bound root layout. The top bar is hidden, so the fragment fills the screen.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.view.MyRealtiveLayout;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    MyRealtiveLayout rlRoot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initView();
    }
    /**
     * 属性定义
     */
    private void initView() {
        //隐藏顶部
        isHideTop(true);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        EaseChatFragment easeChatFragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        // The Intent extra "type" is passed on as the fragment's "chatType". When the extra is
        // absent it defaults to 1.
        bundle.putInt("chatType",getIntent().getIntExtra("type",1));//Constant.CHATTYPE_GROUP  Constant.CHATTYPE_SINGLE
        // The Intent's "userName" extra is passed on under the key "userId", and a missing extra
        // arrives as null.
        bundle.putString("userId",getIntent().getStringExtra("userName"));
        bundle.putString("nick",getIntent().getStringExtra("nick"));
        easeChatFragment.setArguments(bundle);
        supportFragmentManager.beginTransaction().add(R.id.rl_root,easeChatFragment).commit();

    }
}
