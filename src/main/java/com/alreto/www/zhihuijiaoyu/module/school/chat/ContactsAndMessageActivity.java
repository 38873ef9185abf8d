/*
 * Switches frame_root between a conversation list and a ContactsFragment with a RadioGroup. Both
 * fragments are added once in initView and kept for the activity's life; the radio listener only
 * hides one and shows the other. Each radio child is tagged with its index, so the listener turns
 * the checked id into position 0 (conversations) or 1 (contacts).
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chatuidemo.ui.ConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.ConversationFragment;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 联系人及在线聊天
 */
public class ContactsAndMessageActivity extends BaseActivity {

    @BindView(R.id.frame_root)
    FrameLayout frameRoot;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Kept in a field so the radio listener can reuse it for its hide/show transactions.
     */
    private FragmentManager supportFragmentManager;
    private ContactsFragment contactsFragment;
    private ConversationFragment conversationListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        isHideTop(true);
        supportFragmentManager = getSupportFragmentManager();
        contactsFragment = new ContactsFragment();
        // Contacts go in first and the conversation list second, in a separate transaction, so
        // both sit in frame_root with the conversation list drawn on top.
        supportFragmentManager.beginTransaction().add(R.id.frame_root,contactsFragment).commit();

        conversationListFragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        // TYPE_ALL lists every kind of conversation, unlike ChatJumpActivity's TYPE_SINGLE. The
        // fragment's own title bar is hidden because this screen has its own radio header.
        bundle.putInt(ConversationListFragment.SHOW_MESSAGE_TYPE, EaseConversationList.TYPE_ALL);
        bundle.putBoolean(ConversationListFragment.SHOW_TITLEBAR,false);
        conversationListFragment.setArguments(bundle);

        supportFragmentManager.beginTransaction().add(R.id.frame_root,conversationListFragment).show(conversationListFragment).commit();

        // Tags hold the child indexes so the listener need not compare view ids. The first button
        // is checked right after this, before initListener registers the listener, so that check
        // runs no transaction.
        for(int i=0;i<radioGroup.getChildCount();i++){
            radioGroup.getChildAt(i).setTag(i);
        }


        ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * 设置监听
     */
    private void initListener() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getTag returns the Integer set in initView. Position 0 shows conversations, 1
                // shows contacts, and any other value changes nothing.
                Integer pisition = (Integer) group.findViewById(checkedId).getTag();
                switch (pisition){
                    case 0:
                        supportFragmentManager.beginTransaction().hide(contactsFragment).show(conversationListFragment).commit();
                        break;
                    case 1:
                        supportFragmentManager.beginTransaction().hide(conversationListFragment).show(contactsFragment).commit();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // The back control simply closes this screen; both fragments go with it.
        finish();
    }

}
