/*
 * Shows the public course screen. On creation it reads the admin and authority extras, sets up the
 * status-bar spacer and toolbar, and then requests endpoint 3402 with an empty JSON body. A code-0
 * reply is parsed into Entity3402, and each dictionary entry becomes one CourseListFragment tab in
 * the ViewPager, with the TabLayout tied to that pager. Admins (admin == 1) get a
 * column-management button that opens OpenClassManagerActivity, and an admin with no entries is
 * sent there automatically once. On return from that screen the list is fetched again, and isBack
 * stops a second automatic launch.
 */
package com.alreto.www.zhihuijiaoyu.module.open_class;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3402;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.open_class.adapters.ListFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.module.open_class.fragments.CourseListFragment;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class OpenClassActivity extends BaseActivity {
    /**
     * Request code shared by both launches of OpenClassManagerActivity; onActivityResult reloads
     * only for this code, whatever the result code is.
     */
    private static final int GO_MANAGER = 321;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.end_txt)
    TextView endTxt;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_bar)
    TabLayout tabBar;
    @BindView(R.id.frag_fram)
    ViewPager fragFram;
    @BindView(R.id.img_none)
    ImageView imgNone;
    private ListFragmentAdapter adapter;
    private List<CourseListFragment> fragments;
    /**
     * Stays -1 when the launching intent has no "admin" extra. Only the value 1 counts as
     * administrator, both for the toolbar button and for the flag passed to each fragment.
     */
    private int admin = -1;
    private int authority = -1;
    /**
     * Once set, it is never cleared, so after the first return an empty admin list shows the
     * placeholder instead of reopening the manager.
     */
    private boolean isBack = false; //是否从管理界面返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_class);
        ButterKnife.bind(this);
        // Extras are read before setTopView and initData because both branch on admin.
        admin = getIntent().getIntExtra("admin", -1);
        authority = getIntent().getIntExtra("authority", -1);
        // Created here because initView clears and refills this list on every reload.
        fragments = new ArrayList<>();
        isHideTop(true);
        setTopView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(Entity3402.DataBean data) {
        // Clearing first means a reload after returning from the manager replaces the tabs instead
        // of appending to them; a fresh adapter is then built over the same list.
        fragments.clear();
        for (Entity3402.DataBean.CommonDictionaryListBean dic : data.getCommonDictionaryList()) {
            // Each dictionary entry's value and showValue go to its own fragment, so three entries
            // give three tabs in the same order. The boolean tells the fragment whether the user
            // is an admin.
            CourseListFragment fragment = CourseListFragment.newInstance(dic.getValue(), dic.getShowValue(), admin == 1);
            fragments.add(fragment);
        }

        adapter = new ListFragmentAdapter(getSupportFragmentManager(), fragments);
        fragFram.setAdapter(adapter);
        // Scrollable mode lets a long list of columns scroll sideways instead of being squeezed
        // into fixed widths.
        tabBar.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabBar.setupWithViewPager(fragFram);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the manager, including a cancel, sets the flag and starts a fresh
        // fetch.
        switch (requestCode) {
            case GO_MANAGER:
                isBack = true;
                initData();
                break;
        }
    }

    private void initData() {
        // The progress dialog opened here is dismissed in both onError and onResponse, so it
        // closes on either outcome.
        DialogUtils.show(this);
        // Endpoint 3402 takes no parameters, so an empty JSON object is sent. The super calls in
        // each callback method run the base callback's handling first.
        MyHttpUtils.doNetWork("3402", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ShowUtils.toast("请检查网络");
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                // An empty body is reported as a parameter problem rather than a network error,
                // and nothing on screen changes.
                if (TextUtils.isEmpty(response)) {
                    ShowUtils.toast("请检查参数");
                    return;
                }
                Log.e("jiyk", "onResponse: " + response);
                Gson gson = new GsonBuilder().serializeNulls().create();
                Entity3402 entity = gson.fromJson(response, Entity3402.class);
                // A null entity or a non-zero code leaves the current tabs as they are; only code
                // 0 updates the view.
                if (entity != null) {
                    switch (entity.getCode()) {
                        case 0:
                            if (admin == 1) { //管理员身份
                                viewSetIsAdmin(entity.getData());
                            } else {
                                viewSetNotAdmin(entity.getData());
                            }
                            break;
                        default:
                            ShowUtils.toast("请检查参数！");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 非管理员身份
     */
    private void viewSetNotAdmin(Entity3402.DataBean data) {
        // With no entries, the tabs are hidden and the placeholder image is shown instead.
        if (data == null || data.getCommonDictionaryList().size() == 0) {
            tabBar.setVisibility(View.GONE);
            imgNone.setVisibility(View.VISIBLE);
        } else {
            imgNone.setVisibility(View.GONE);
            tabBar.setVisibility(View.VISIBLE);
            fragFram.setVisibility(View.VISIBLE);
            initView(data);
        }
    }

    /**
     * 管理员身份
     */
    private void viewSetIsAdmin(Entity3402.DataBean data) {
        // Empty admin data opens the manager automatically the first time. After the return
        // (isBack true), an empty list shows the placeholder, which prevents an endless cycle of
        // reopening and reloading.
        if (data == null || data.getCommonDictionaryList().size() == 0) { //无数据
            if (!isBack) { //是否从管理界面返回(默认否)
                Intent intent = new Intent(OpenClassActivity.this, OpenClassManagerActivity.class);
                startActivityForResult(intent, GO_MANAGER);
            } else {
                tabBar.setVisibility(View.GONE);
                fragFram.setVisibility(View.GONE);
                imgNone.setVisibility(View.VISIBLE);
            }
        } else { //有数据
            imgNone.setVisibility(View.GONE);
            tabBar.setVisibility(View.VISIBLE);
            fragFram.setVisibility(View.VISIBLE);
            initView(data);
        }
    }

    private void setTopView() {
        // The spacer view at the top gets the status bar's height, so the toolbar below it starts
        // under the status bar.
        int statusBarHeight = getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        topView.setLayoutParams(layoutParams);
        // The built-in title is blanked so that only tbTitle shows the heading 公共课 (public
        // course).
        toolbar.setTitle("");
        tbTitle.setText("公共课");
        setSupportActionBar(toolbar);
        // Only admins get the 栏目管理 (column management) text button. It starts the same manager
        // screen with GO_MANAGER, so returning from it also triggers a reload.
        if (admin == 1) { //管理员显示文字
            endTxt.setText("栏目管理");
            endTxt.setVisibility(View.VISIBLE);
            endTxt.setEnabled(true);
            endTxt.setFocusable(true);
            endTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OpenClassActivity.this, OpenClassManagerActivity.class);
                    startActivityForResult(intent, GO_MANAGER);
                }
            });
        }
        //设置返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is routed through onBackPressed so that both back paths close the screen
        // the same way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
