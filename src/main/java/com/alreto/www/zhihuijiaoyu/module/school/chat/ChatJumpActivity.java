/*
 * Shows a titled list of single-chat conversations by adding a ConversationFragment into
 * frame_root. Its arguments are set before the add transaction. Unlike ChatActivity, this screen
 * keeps the top bar visible.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.hyphenate.chatuidemo.ui.ConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.ConversationFragment;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 加载在线客服界面
 */
public class ChatJumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_jump);
        ButterKnife.bind(this);

        initView();

    }


    private void initView(){
        isHideTop(false);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ConversationFragment conversationListFragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        // Uses ConversationListFragment's keys to show only TYPE_SINGLE conversations, give the
        // title "咨询消息" and show the fragment's own title bar.
        bundle.putInt(ConversationListFragment.SHOW_MESSAGE_TYPE, EaseConversationList.TYPE_SINGLE);
        bundle.putString(ConversationListFragment.TITLE,"咨询消息");
        bundle.putBoolean(ConversationListFragment.SHOW_TITLEBAR,true);
        conversationListFragment.setArguments(bundle);

        // The arguments are attached before commit, since a fragment's arguments must be set
        // before it is added.
        supportFragmentManager.beginTransaction().add(R.id.frame_root,conversationListFragment).commit();
    }
}
