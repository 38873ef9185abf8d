/*
 * Hosts two fragments, messages and notices, in one frame layout and switches between them with a
 * radio group. onCreate hides the base top bar. initView then takes the fragment manager, which
 * initData needs. initData clears fragments restored into the frame, checks the tab chosen by the
 * "type" extra and adds only that fragment, and finally attaches the tab listener. Because the
 * listener is attached last, the initial check does not run the show/hide loop.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.MessageFragment;
import com.alreto.www.zhihuijiaoyu.fragment.NoticeFragmnet;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationActivity extends BaseActivity {

    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;


    /**
     * Set in initView; initData and the tab listener depend on it, so initView must run first.
     */
    private FragmentManager supportFragmentManager;

    private int tag;
    /**
     * Index matches the radio child index: 0 is the message fragment, 1 the notice fragment.
     */
    private List<BaseFragment> fragments;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        initData();
    }

    private void initData() {
        //获取intent传来的type
        type = getIntent().getStringExtra("type");
        // Defaulted to empty so the equals check below cannot fail on a missing extra.
        if (type == null) {
            type = "";
        }
        fragments = new ArrayList<>();
        // After the activity is recreated the manager can hold fragments restored from saved
        // state; those in the frame are removed so they do not stack under the new instances.
        List<Fragment> restored = supportFragmentManager.getFragments();
        if (restored != null && !restored.isEmpty()) {
            FragmentTransaction removeTransaction = supportFragmentManager.beginTransaction();
            for (Fragment restoredFragment : restored) {
                if (restoredFragment != null && restoredFragment.getId() == R.id.frameLayout) {
                    removeTransaction.remove(restoredFragment);
                }
            }
            removeTransaction.commit();
        }
        fragments.add(MessageFragment.newInstance());
        fragments.add(NoticeFragmnet.newInstance());
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // "main" selects tab 0; any other value, including a missing extra, selects tab 1.
            if (type.equals("main")) {
                if (i == 0) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragments.get(i)).show(fragments.get(i)).commit();
                }
            } else {
                if (i == 1) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragments.get(i)).show(fragments.get(i)).commit();
                }
            }

            // Each button's tag is its index, which the listener uses to map a checked id to a
            // fragment.
            radioGroup.getChildAt(i).setTag(i);
        }
        initListener();

    }

    private void initView() {
        radioGroup.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        supportFragmentManager = getSupportFragmentManager();
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BaseFragment baseFragment = null;
                // The checked button's tag gives the fragment index, for example 1 for the second
                // tab.
                Integer tag = (Integer) group.findViewById(checkedId).getTag();
                // Each fragment gets its own transaction: the chosen one is shown and the rest
                // hidden, adding any not yet added first; the group must have no more children
                // than there are fragments.
                for (int i = 0; i < group.getChildCount(); i++) {
                    FragmentTransaction fragmentTransaction1 = supportFragmentManager.beginTransaction();
                    if (tag == i) {
                        baseFragment = fragments.get(i);
                        if (baseFragment.isAdded()) {
                            fragmentTransaction1.show(baseFragment).commit();
                        } else {
                            fragmentTransaction1.add(R.id.frameLayout, baseFragment).show(baseFragment).commit();
                        }
                    } else {
                        baseFragment = fragments.get(i);
                        if (baseFragment.isAdded()) {
                            fragmentTransaction1.hide(baseFragment).commit();
                        } else {
                            fragmentTransaction1.add(R.id.frameLayout, baseFragment).hide(baseFragment).commit();
                        }
                    }
                }
            }
        });
    }


    /**
     * Tapping the back image closes the screen.
     */
    @OnClick(R.id.back_image)
    public void onViewClicked() {
        finish();
    }
}
