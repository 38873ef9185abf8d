/*
 * Shows a paged list of homework for one course, fetched with request code "2007" with the
 * courseId, pageSize 15 and type 1. pageNo is the next page to request: initData posts it and
 * increments it, and pull-down resets it to 1 and clears the adapter. Pull-up simply calls
 * initData again, and an empty page steps pageNo back. Teachers get an arrange-homework button
 * that opens ArrangeHomeworkActivity, and any activity result reloads from page 1. A
 * "deleteHomeWork" broadcast toggles an item's self-submit flag, and the adapter's open/close
 * callback removes, updates or reloads items.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.HomeworkManageAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2007;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ArrangeHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkManagerFragment extends BaseFragment {


    @BindView(R.id.arrange_homework)
    TextView arrangeHomework;
    @BindView(R.id.work_list)
    PullToRefreshListView workList;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private Unbinder bind;
    private View view;
    /**
     * A 1-based page number for the next request, not for the page currently on screen.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    private HomeworkManageAdapter homeworkManageAdapter;
    private String TAG = this.getClass().getSimpleName();
    private int courseId;
    private boolean ifTeacher;

    /**
     * Both values go into the argument bundle so they survive fragment recreation; onCreateView
     * reads them back.
     */
    public static HomeworkManagerFragment newInstance(int courseId, boolean ifTeacher) {
        Bundle args = new Bundle();
        args.putInt("courseId", courseId);
        args.putBoolean("ifTeacher", ifTeacher);
        HomeworkManagerFragment homeworkManagerFragment = new HomeworkManagerFragment();
        homeworkManagerFragment.setArguments(args);
        return homeworkManagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_homework_manage, container, false);
        bind = ButterKnife.bind(this, view);
        courseId = getArguments().getInt("courseId");
        // ifTeacher falls back to false when absent, and getInt gives 0 for a missing courseId.
        ifTeacher = getArguments().getBoolean("ifTeacher", false);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        workList.setVisibility(View.VISIBLE);

        // Unregistering any earlier receiver before creating a new one keeps one registration when
        // the view is rebuilt on the same instance.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("deleteHomeWork"));
        homeworkManageAdapter = new HomeworkManageAdapter(getContext(), ifTeacher);
        workList.setAdapter(homeworkManageAdapter);
        // The cast requires the list's layout parent to be a RelativeLayout. setMargins takes
        // pixels, so the teacher's bottom margin of 65 is raw pixels rather than dp.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) workList.getLayoutParams();
        if (ifTeacher) {
            arrangeHomework.setVisibility(View.VISIBLE);
            rl.setMargins(0, 0, 0, 65);
        } else {
            arrangeHomework.setVisibility(View.GONE);
            rl.setMargins(0, 0, 0, 0);
        }
        // Setting the params again applies the changed margins to the view.
        workList.setLayoutParams(rl);
    }


    @OnClick(R.id.arrange_homework)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrange_homework:
                // 跳转布置作业
                startActivityForResult(new Intent(getActivity(), ArrangeHomeworkActivity.class).putExtra("courseId", courseId), 10);
                break;
        }
    }

    private void initData() {
        homeworkManageAdapter.setCourseId(courseId);
        // The dialog is dismissed in both the error and the response callback.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", courseId);
            jsonObject.put("pageSize", pageSize);
            // The post-increment sends the current value and leaves pageNo pointing at the next
            // page before the response arrives.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2007", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                workList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "response:" + response);
                workList.onRefreshComplete();
                dialog.dismiss();
                Entity2007 entity2007 = new Gson().fromJson(response, Entity2007.class);

                // A code of -1 shows the server message and leaves pageNo advanced.
                if (entity2007.getCode() == -1) {
                    Toast.makeText(getContext(), entity2007.getMessage(), Toast.LENGTH_SHORT).show();

                } else {

                    // pageNo was already incremented, so 2 means the first page came back empty
                    if (entity2007.getData().getTeacherCourseJobList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        workList.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        workList.setVisibility(View.VISIBLE);
                    }
                    // Stepping back makes the next pull-up ask for the same page. For example,
                    // pages 1 and 2 load and pageNo becomes 3; requesting page 3 raises it to 4,
                    // and an empty reply brings it back to 3.
                    if (entity2007.getData().getTeacherCourseJobList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else
                        homeworkManageAdapter.addAll(entity2007.getData().getTeacherCourseJobList());
                }
            }
        });
    }

    private void initListener() {
        // BOTH enables pull-down and pull-up, which reach the two callbacks below.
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
        // When bool is true, the row is removed locally without refetching. Otherwise status 1
        // becomes 2 in place, and status 2 triggers a full reload from page 1; any other status
        // changes nothing.
        homeworkManageAdapter.openClose(new HomeworkManageAdapter.OpenCloseItem() {

            @Override
            public void openClose(int poi, boolean bool, String endDate) {

                Entity2007.DataBean.TeacherCourseJobListBean dataBean = homeworkManageAdapter.getItem(poi);
                if (bool) {
                    // Removes directly from the adapter's backing list, so position poi must still
                    // match the row that raised the callback.
                    homeworkManageAdapter.getDatas().remove(poi);
                    homeworkManageAdapter.notifyDataSetChanged();
                } else {
                    if (dataBean.getStatus() == 1) {
                        dataBean.setStatus(2);
                    } else if (dataBean.getStatus() == 2) {
                        pageNo = 1;
                        homeworkManageAdapter.clear();
                        initData();
                    }
                }
                homeworkManageAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        homeworkManageAdapter.clear();
        pageNo = 1;
        initData();
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // poi is an adapter position sent with the broadcast; -1, which is also the value when
            // the extra is missing, means nothing changes.
            int poi = intent.getIntExtra("poi", -1);
            if (poi != -1) {
                // Flips the item's self-submit flag in place and redraws, without a network
                // request.
                boolean bool = homeworkManageAdapter.getItem(poi).isSelfSubmit();
                homeworkManageAdapter.getItem(poi).setSelfSubmit(!bool);
                homeworkManageAdapter.notifyDataSetChanged();
            }
        }
    }

    private RefreshReceiver refreshReceiver;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that initView registered on the activity, and cancels any pending
        // OkHttpUtils call tagged "2007".
        getActivity().unregisterReceiver(refreshReceiver);
        OkHttpUtils.getInstance().cancelTag("2007");
    }
}
