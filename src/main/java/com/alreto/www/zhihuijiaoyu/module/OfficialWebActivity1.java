/*
 * Shows a school's official web content as fragments in a ViewPager instead of a single WebView.
 * onCreate binds the views and sends the "1405" request with the current school id. On success,
 * initNewView builds a one-page adapter holding an OfficialWebDetialFragment for the returned URL
 * and hides the tabs. The "1403" path turns each school detail entry into a tab title and, in
 * initView, into a fragment for that entry's note URL, then links the TabLayout to the pager.
 * entity1403, entity1405 and mTitles carry each response from its callback into the method that
 * builds the pages.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1403;
import com.alreto.www.zhihuijiaoyu.entity.Entity1405;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.OfficialWebDetialFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialWebActivity1 extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Rebuilt by whichever of initNewView or initView runs; each run gives the pager a fresh
     * adapter.
     */
    private OfficialWebPageAdapter adapter;
    private ArrayList<BaseFragment> fragments;
    private String[] mTitles;
    private Entity1403 entity1403;
    private String TAG = getClass().getSimpleName();
    private Context context;
    private Entity1405 entity1405;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_web1);
        ButterKnife.bind(this);
        context = this;
        // Only the 1405 chain starts here.
        getOfficialWebView();
    }

    /**
     * 1405官网地址接口
     */
    private void getOfficialWebView() {
        // Dismissed in both callbacks, so a failed request also closes it.
        final CustomProgress dailog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1405", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dailog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dailog.dismiss();
                entity1405 = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1405.class);
                // Codes 4 and -1 both show the server's message and build no page.
                if (entity1405.getCode() == 4 || entity1405.getCode() == -1) {
                    Toast.makeText(context, entity1405.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    initNewView();
                }
            }
        });
    }

    /**
     * 获取Webview的标题们
     */
    private void getOfficialTitle() {
        final CustomProgress dailog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1403", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dailog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dailog.dismiss();
                entity1403 = new Gson().fromJson(response, Entity1403.class);
                // Only -1 counts as failure for the title request.
                if (entity1403.getCode() == -1) {
                    Toast.makeText(context, entity1403.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Sized to the detail list, so mTitles[i] and list entry i always refer to the
                    // same school detail.
                    mTitles = new String[entity1403.getData().getSchoolDetailList().size()];
                    for (int i = 0; i < entity1403.getData().getSchoolDetailList().size(); i++) {
                        mTitles[i] = entity1403.getData().getSchoolDetailList().get(i).getName();
                    }
                    initView();
                }
            }
        });
    }

    /**
     * Sends schoolId 1 and type 1 as request "1401" and only logs the outcome; nothing reaches the
     * screen.
     */
    private void netWork() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolId", 1);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1401", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.e("返回", "失败");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.e("返回", "成功" + response.toString());
            }
        });
    }

    private void initNewView() {
        // A single page needs no tabs, so the strip is hidden.
        tabLayout.setVisibility(View.GONE);
        String[] titiles = new String[]{"官网"};
        // The title array and the fragment list each hold one entry, so the pager shows exactly
        // one page.
        adapter = new OfficialWebPageAdapter(getSupportFragmentManager(), titiles);
        fragments = new ArrayList<>();
        // The fragment receives the 1405 page URL through newInstance.
        fragments.add(OfficialWebDetialFragment.newInstance(entity1405.getData().getUrl()));
        adapter.addAll(fragments);
        viewPager.setAdapter(adapter);
    }


    private void initView() {

        fragments = new ArrayList<>();
        // Loops over mTitles.length, which getOfficialTitle set to the list size, so index i is
        // valid for the list too; each entry's note is used as that page's URL.
        for (int i = 0; i < mTitles.length; i++) {
            String url = entity1403.getData().getSchoolDetailList().get(i).getNote();
            fragments.add(OfficialWebDetialFragment.newInstance(url));
        }
        // The school name is set as the title first; a non-empty "name" extra then overwrites the
        // title text view.
        setTitle(MyApp.getEntity1203().getData().getSchool().getName());
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        adapter = new OfficialWebPageAdapter(getSupportFragmentManager(), mTitles);
        adapter.addAll(fragments);
        viewPager.setAdapter(adapter);
        // Links the tab strip to the pager, so each page gets a tab and selecting a tab switches
        // pages.
        tabLayout.setupWithViewPager(viewPager);


    }
}
