/*
 * Hosts two pages, conversations and then contacts, in a ViewPager whose tabs are built from the
 * fragments' own titles. The fragment list is filled once in onCreate before the adapter is set.
 * The adapter reads position, count and title straight from that list, so list order is tab order.
 * The back image just finishes the activity.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.contacts_message.model.BaseFragment;
import com.alreto.www.zhihuijiaoyu.module.contacts_message.model.ContractFragment;
import com.alreto.www.zhihuijiaoyu.module.contacts_message.model.ConversitionFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 消息与通讯录：两页（消息、通讯录），顶部标签切换
 */
public class ContractMessageActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.vp_contains)
    ViewPager vpContains;
    @BindView(R.id.tab_contract)
    TabLayout tabContract;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Order here is page and tab order: index 0 is the conversation list, index 1 the contacts.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_message);
        ButterKnife.bind(this);
        isHideTop(true);
        fragments.add(new ConversitionFragment().setTitle("消息"));
        fragments.add(new ContractFragment().setTitle("通讯录"));
        // getItem hands back the pre-built instance for each position instead of creating a new
        // fragment.
        vpContains.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragments.get(position).getTitle();
            }
        });
        // The tabs take their labels from getPageTitle, so the titles set on the fragments above
        // appear as tab text.
        tabContract.setupWithViewPager(vpContains);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
