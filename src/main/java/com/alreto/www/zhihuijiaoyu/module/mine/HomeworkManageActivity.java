/*
 * Lists homework in a pull-to-refresh list, page by page, through trade 2511 for teachers and 2014
 * for everyone else; both replies are parsed as Entity2014. The refresh listener, the adapter's
 * open/close callback and a broadcast receiver all work on the same adapter. Pull-down and some
 * status changes reset pageNo and reload from page 1, while the receiver changes a single row in
 * place. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.MyHomeworkManageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2014;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业管理
 */

public class HomeworkManageActivity extends BaseActivity {

    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.work_list)
    PullToRefreshListView workList;
    private String TAG = this.getClass().getSimpleName();
    private MyHomeworkManageAdapter homeworkManageAdapter;
    /**
     * Page to send next. initData sends it and then increments it, so after page 1 is requested it
     * holds 2.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_manage);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Sent as type with every list request; nothing in this class changes it.
     */
    private int type = 1;

    private void initListener() {
        // BOTH enables pull-down to reload and pull-up to load the next page.
        workList.setMode(PullToRefreshBase.Mode.BOTH);
        workList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                homeworkManageAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        homeworkManageAdapter.openClose(new MyHomeworkManageAdapter.OpenCloseItem() {
            @Override
            public void openClose(int poi, boolean bool, String endDate) {
                Entity2014.DataBean.TeacherCourseJobListBean item = homeworkManageAdapter.getItem(poi);
                if (bool) {
                    homeworkManageAdapter.getDatas().remove(poi);
                    homeworkManageAdapter.notifyDataSetChanged();
                } else {
                    // Any other status leaves the row as it is, apart from the redraw below.
                    if (item.getStatus() == 1) {
                        item.setStatus(2);
                    } else if (item.getStatus() == 2) {
                        pageNo = 1;
                        homeworkManageAdapter.clear();
                        initData();
                    }
                }
                homeworkManageAdapter.notifyDataSetChanged();


            }
        });
    }

    private void initView() {
        workList.setVisibility(View.VISIBLE);
        tipsfornone.setVisibility(View.GONE);
        refreshReceiver = new RefreshReceiver();
        // Listens for the deleteHomeWork action; each broadcast adjusts one row, as handled in
        // RefreshReceiver.
        registerReceiver(refreshReceiver, new IntentFilter("deleteHomeWork"));
        //设置抬头
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // Created here, before initData and initListener run, because both use it.
        homeworkManageAdapter = new MyHomeworkManageAdapter(this);
        workList.setAdapter(homeworkManageAdapter);
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);
        //请求作业列表数据
        JSONObject jsonObject = new JSONObject();
        String tradeCode = "";
        try {
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("type", type);
            // The trade code depends only on the user's role; the request body is the same either
            // way.
            if (MyApp.isTeacher()) {
                tradeCode = "2511";
            } else {
                tradeCode = "2014";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                workList.onRefreshComplete();

            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                workList.onRefreshComplete();
                LogUtil.showLargeLog("response:" + response, 3000, TAG);
                Entity2014 entity2014 = new Gson().fromJson(response, Entity2014.class);
                if (entity2014.getCode() == -1) {
                    Toast.makeText(context, entity2014.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo 2 here means page 1 was requested, so an empty reply switches to the
                    // placeholder image.
                    if (entity2014.getData().getTeacherCourseJobList().size() == 0 && pageNo == 2) {
                        workList.setVisibility(View.GONE);
                        tipsfornone.setVisibility(View.VISIBLE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        workList.setVisibility(View.VISIBLE);
                    }
                    // An empty page shows a notice, adds no rows and steps pageNo back so the
                    // same page is requested again next time.
                    if (entity2014.getData().getTeacherCourseJobList().size() == 0) {
                        pageNo--;
                        Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
                    } else {
                        homeworkManageAdapter.addAll(entity2014.getData().getTeacherCourseJobList());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the receiver stops getting
        // broadcasts once the activity is destroyed.
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Handles deleteHomeWork broadcasts that carry a row index in the poi extra.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int poi = intent.getIntExtra("poi", -1);
            // A missing extra gives -1, and an index past the end is ignored; for example, poi 5
            // with 3 rows does nothing.
            if (poi >= 0 && poi < homeworkManageAdapter.getCount()) {
                Entity2014.DataBean.TeacherCourseJobListBean item = homeworkManageAdapter.getItem(poi);
                boolean selfSubmit = item.isSelfSubmit();
                // Toggles the row's own-submission flag and adds one to its submission count, then
                // redraws the list.
                item.setSelfSubmit(!selfSubmit);
                //自给完成的数量+1
                item.setSubmitCount(item.getSubmitCount() + 1);
                homeworkManageAdapter.notifyDataSetChanged();
            }
        }
    }
}
