/*
 * Shows school exam categories as tabs. It sends request "2401" with an empty JSON body and parses
 * the decoded reply into Entity2401. One SchoolExamDetialFragment is built per category, with the
 * category name as its tab title. A loading dialog is shown before the request and dismissed in
 * both the error and response callbacks. The title is "院校报考" unless the launching intent carries a
 * non-empty "name" extra.
 */
package com.alreto.www.zhihuijiaoyu.module.find;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.OfficialWebPageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2401;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.fragment.SchoolExamDetialFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ExaminationActivity extends BaseActivity {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private View view;
    private OfficialWebPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // tvTitle is not declared here, so it comes from BaseActivity. The default text is
        // replaced below when a name extra is present.
        tvTitle.setText("院校报考");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        // Keeps up to four pages on each side of the current tab alive, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
    }

    private void initData() {
        DialogUtils.show(this);
        MyHttpUtils.doNetWork("2401", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismiss();
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.showLargeLog("2401response:" + response, 4000, TAG);
                Entity2401 entity2401 = new Gson().fromJson(response, Entity2401.class);
                // Gson returns null for an empty reply. In that case the screen stays empty with
                // no message.
                if (entity2401 == null) {
                    return;
                }
                // A code of -1, or a missing data block or category list, shows the server message
                // instead of building tabs. An empty list builds zero tabs.
                if (entity2401.getCode() == -1 || entity2401.getData() == null
                        || entity2401.getData().getSchoolExaminationCategoryList() == null) {
                    Toast.makeText(ExaminationActivity.this, entity2401.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    List<BaseFragment> fragments = new ArrayList<>();
                    List<Entity2401.DataBean.SchoolExaminationCategoryListBeanX> schoolExaminationCategoryList = entity2401.getData().getSchoolExaminationCategoryList();
                    // Titles and fragments are filled in the same loop, so index i of each refers
                    // to the same category.
                    String[] mTitles = new String[schoolExaminationCategoryList.size()];
                    for (int i = 0; i < schoolExaminationCategoryList.size(); i++) {
                        Entity2401.DataBean.SchoolExaminationCategoryListBeanX schoolExaminationCategoryListBeanX = schoolExaminationCategoryList.get(i);
                        mTitles[i] = schoolExaminationCategoryListBeanX.getName();
                        fragments.add(SchoolExamDetialFragment.newInstance(schoolExaminationCategoryListBeanX));
                    }

                    adapter = new OfficialWebPageAdapter(getSupportFragmentManager(), mTitles);
                    adapter.addAll(fragments);
                    viewPager.setAdapter(adapter);
                    // The tabs are built from the pager's adapter, so this must run after
                    // setAdapter.
                    tabLayout.setupWithViewPager(viewPager);
                }

            }
        });
    }
}
