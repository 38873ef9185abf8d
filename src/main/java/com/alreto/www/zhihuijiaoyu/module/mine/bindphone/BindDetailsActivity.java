/*
 * Shows a bound child's attendance, leave, homework and exam records as four tabbed fragment
 * pages, titled with the child's name. On creation it first fires request 2806 for the child's
 * sonId; the reply only sets hasTeacher and is parsed into an Entity2806. It then builds the pager
 * in initView and fills it in initData. initView must run before initData, because the runnable
 * queued there adds the fragments to the adapter that initView creates.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.BindDetailsAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2806;
import com.alreto.www.zhihuijiaoyu.fragment.bindfragment.BindAskForLeaveFragment;
import com.alreto.www.zhihuijiaoyu.fragment.bindfragment.BindCallTheRollFragment;
import com.alreto.www.zhihuijiaoyu.fragment.bindfragment.BindExameFragment;
import com.alreto.www.zhihuijiaoyu.fragment.bindfragment.BindHomeworkFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
* ta的考勤、请假、作业、考试
* */
public class BindDetailsActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.bind_details_viewPager)
    ViewPager bindDetailsViewPager;

    /**
     * Tab titles, in the same order as the fragments added in initData; the adapter receives them
     * in initView.
     */
    private String[] mTitles = new String[]{"ta的考勤", "ta的请假", "ta的作业", "ta的考试"};

    private BindDetailsAdapter adapter;

    /**
     * Read once, when the activity object is constructed, from the logged-in user's entity held by
     * MyApp.
     */
    private int TYPE = MyApp.getEntity1203().getData().getUser().getRoleType();

    Boolean hasTeacher = false;

    private int poi;
    private Context context;
    private int cType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_details);
        ButterKnife.bind(this);
        //查询该学生有无班主任
        JSONObject json = new JSONObject();
        try {
            // A missing sonId extra is sent as 0 here, whereas initData passes -1 to the
            // fragments.
            json.put("sonId", getIntent().getIntExtra("sonId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2806", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.i("2806 response", response);
                // Set on any reply that the callback hands to onResponse, before the body is
                // parsed.
                hasTeacher = true;
                Entity2806 entity = new Gson().fromJson(response, Entity2806.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("2806 error", String.valueOf(e.getMessage()));
            }
        });

        context = this;

        initView();
        initData();
    }

    private void initData() {
        poi = getIntent().getIntExtra("poi", -1);
        final List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets the same sonId. Their order here fixes which tab title each page
        // carries: attendance, leave, homework, exam.
        fragments.add(BindCallTheRollFragment.newInstance(getIntent().getIntExtra("sonId", -1)));
        fragments.add(BindAskForLeaveFragment.newInstance(getIntent().getIntExtra("sonId", -1)));
        fragments.add(BindHomeworkFragment.newInstance(getIntent().getIntExtra("sonId", -1)));
        fragments.add(BindExameFragment.newInstance(getIntent().getIntExtra("sonId", -1)));
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addAll(fragments);
            }
        });
    }

    private void initView() {
        adapter = new BindDetailsAdapter(this, getSupportFragmentManager(), mTitles);
        bindDetailsViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(bindDetailsViewPager);
        // Keeps one page on each side of the current one alive, so switching to a neighbouring tab
        // does not recreate its fragment.
        bindDetailsViewPager.setOffscreenPageLimit(1);

        // The title comes from the sonName extra passed by the caller.
        setTitle(getIntent().getStringExtra("sonName"));
    }
}
