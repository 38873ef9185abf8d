/*
 * Shows a paged, pull-to-refresh list of exams for the current user, fetched through MyHttpUtils
 * and appended to ExamManageAdapter. onCreate binds views, then initView creates the adapter and
 * registers a broadcast receiver, then initData requests the first page, and only then
 * initListener wires the refresh and item callbacks, which dereference the adapter. pageNo is
 * shared by every load path: each request sends its current value and advances it, and a failed
 * request rolls it back. A "deleteHomeWork" broadcast updates one row's submit state in place
 * without reloading.
 */
package com.alreto.www.zhihuijiaoyu.module;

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
import com.alreto.www.zhihuijiaoyu.adapter.ExamManageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2511;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamManageActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.work_list)
    PullToRefreshListView workList;

    /**
     * Read once when the activity object is constructed, so MyApp's login entity must already be
     * populated before this screen starts.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    /**
     * Holds the page the next request will send; once page 1 has been sent it holds 2.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Fixed value sent with every list request.
     */
    private int type = 2;
    private ExamManageAdapter examManageAdapter;
    private RefreshReceiver refreshReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_manage);
        ButterKnife.bind(this);
        // initView must run before initListener, because initListener calls methods on
        // examManageAdapter, which initView creates.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        workList.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉刷新
        workList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 and clearing the rows first makes the reloaded first page
                // replace the list instead of being appended to it.
                pageNo = 1;
                examManageAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends pageNo as it stands, which already points one past the last page sent.
                initData();
            }
        });

        examManageAdapter.openClose(new ExamManageAdapter.OpenCloseItem() {
            @Override
            public void openClose(int poi, boolean bool, String endDate) {

                // Fetched before any removal, because after remove(poi) that position refers to a
                // different row.
                Entity2511.DataBean.TeacherCourseJobListBean item = examManageAdapter.getItem(poi);

                if (bool) { //直接删除该item
                    // Only the adapter's list changes here; no request is made.
                    examManageAdapter.getDatas().remove(poi);
                    examManageAdapter.notifyDataSetChanged();
                } else {
                    // Status 1 flips to 2 in memory only, while status 2 triggers a full reload
                    // from page 1 with the list cleared, as on pull-down. Any other status changes
                    // nothing but the redraw below.
                    if (item.getStatus() == 1) {
                        item.setStatus(2);
                    } else if (item.getStatus() == 2) {
                        pageNo = 1;
                        examManageAdapter.clear();
                        initData();//重新请求数据
                    }
                }
                // Redraws after every branch; rows for the reload branch arrive later through
                // addAll.
                examManageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {

        tipsfornone.setVisibility(View.GONE);
        workList.setVisibility(View.VISIBLE);

        refreshReceiver = new RefreshReceiver();
        // Unregistered in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter("deleteHomeWork"));

        // Taken from the launching intent's "title" extra; null if the caller did not set it.
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        examManageAdapter = new ExamManageAdapter(this);
        workList.setAdapter(examManageAdapter);


    }

    private void initData() {

        // Dismissed in both network callbacks.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载中", true);

        JSONObject jsonObject = new JSONObject();
        String tradeCode = "";
        try {
            // Post-increment sends the current page and leaves pageNo one ahead, for example it
            // sends 1 and leaves 2.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("type", type);

            if (MyApp.isTeacher()) {
                tradeCode = "2511";//教师获取考试列表
            } else {
                tradeCode = "2014";//学生端
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork(tradeCode, jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                // Undoes the advance made when the request was built, so the next pull asks for
                // the same page again.
                pageNo--;
                //失败后停止刷新
                workList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                //停止刷新
                workList.onRefreshComplete();

                LogUtil.v(TAG, "考试response:" + response);

                // Both trade codes are parsed as Entity2511, so the student response must have the
                // same shape.
                Entity2511 entity2511 = new Gson().fromJson(response, Entity2511.class);
                if (entity2511.getCode() == -1) {

                    // A -1 code rolls back the page advance as on a network error and shows the
                    // server's message.
                    pageNo--;
                    Toast.makeText(context, entity2511.getMessage(), Toast.LENGTH_SHORT).show();

                } else {

                    // pageNo == 2 means the answered request was for page 1, because it was
                    // incremented when sent. For example, a first load sends 1, leaves pageNo at 2
                    // and gets zero rows, so the empty-state image replaces the list.
                    if (entity2511.getData().getTeacherCourseJobList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        workList.setVisibility(View.GONE);
                    }
                    // An empty later page only shows a toast, while a non-empty page is appended
                    // to the rows already shown.
                    if (entity2511.getData().getTeacherCourseJobList().size() == 0)
                        Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
                    else
                        examManageAdapter.addAll(entity2511.getData().getTeacherCourseJobList());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the receiver stops receiving once
        // the activity is destroyed.
        unregisterReceiver(refreshReceiver);
    }

    //动态注册广播接收器
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast without a "poi" extra, which is ignored.
            int poi = intent.getIntExtra("poi", -1);

            if (poi != -1) {
                // poi is a position in the adapter's current list, so it only points at the
                // intended row if the list has not been reloaded or shortened since the sender
                // read it.
                Entity2511.DataBean.TeacherCourseJobListBean item = examManageAdapter.getItem(poi);
                boolean selfSubmit = item.isSelfSubmit();
                // Each broadcast flips selfSubmit and adds exactly one to the count.
                item.setSelfSubmit(!selfSubmit);
                item.setSubmitCount(item.getSubmitCount() + 1);//提交人数+1
                examManageAdapter.notifyDataSetChanged();
            }
        }
    }
}
