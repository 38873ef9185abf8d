/*
 * Lists exams for one class, a page of 20 at a time, fetched with request "2017" and parsed as
 * Entity2007 into ExameFragmentAdapter. The class id and a flag come from the arguments set by
 * newInstance. Teachers and high-role users also get a button that opens ArrangeHomeworkActivity,
 * and any activity result reloads the list from page 1. Adapter callbacks and a "deleteHomeWork"
 * broadcast change items in place, and onDestroy unregisters that receiver and cancels outstanding
 * "2017" requests.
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
import com.alreto.www.zhihuijiaoyu.adapter.ExameFragmentAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2007;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ArrangeHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExameFragment extends BaseFragment {
    @BindView(R.id.work_list)
    PullToRefreshListView workList;
    @BindView(R.id.arrange_homework)
    TextView arrangeHomework;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private String TAG = getClass().getSimpleName();
    private View view;
    private ExameFragmentAdapter exameFragmentAdapter;
    /**
     * Next page to request; initData post-increments it and each failure path steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private int classId;
    private boolean ifMaster;
    private Unbinder bind;

    public static ExameFragment newInstance(int classId,boolean ifMaster) {
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putBoolean("ifMaster",ifMaster);
        ExameFragment fragment = new ExameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and initialized only on the first call; later calls return
        // the same view, so initView, initData and initListener run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_homework_manage, container, false);
            bind = ButterKnife.bind(this, view);
            initView();
            initData();
            initListener();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    private RefreshReceiver refreshReceiver;
    private void initView() {
        // Arguments written by newInstance; a fragment created without them would make
        // getArguments() null here.
        ifMaster = getArguments().getBoolean("ifMaster");
        classId = getArguments().getInt("classId");
        tipsfornone.setVisibility(View.GONE);
        workList.setVisibility(View.VISIBLE);
        refreshReceiver = new RefreshReceiver();
        // Registered once, because initView runs once per instance; onDestroy unregisters it from
        // the same activity.
        getActivity().registerReceiver(refreshReceiver,new IntentFilter("deleteHomeWork"));
        exameFragmentAdapter = new ExameFragmentAdapter(getContext());
        workList.setAdapter(exameFragmentAdapter);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) workList.getLayoutParams();
        // Only teachers or high-role users see the publish button; the list gets a 65-pixel bottom
        // margin so the button does not cover its last rows.
        if (MyApp.isTeacher() || MyApp.getEntity1203().getData().isIfHighRole()) {
            arrangeHomework.setText("发布考试");
            arrangeHomework.setVisibility(View.VISIBLE);
            rl.setMargins(0, 0, 0, 65);

        } else {
            arrangeHomework.setVisibility(View.GONE);
            rl.setMargins(0, 0, 0, 0);

        }
        workList.setLayoutParams(rl);
    }


    @OnClick({R.id.arrange_homework})
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.arrange_homework:
                    // Request code 10 with "kaoshi" set to 1; onActivityResult reloads regardless
                    // of the code or result returned.
                    startActivityForResult(new Intent(getActivity(), ArrangeHomeworkActivity.class)
                    .putExtra("classId",classId)
                    .putExtra("kaoshi",1), 10);
                    break;
            }
    }
    private void initData() {
        DialogUtils.show(getActivity());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            jsonObject.put("pageSize", pageSize);
            // Page 1 is sent and pageNo becomes 2 before the response arrives.
            jsonObject.put("pageNo", pageNo++);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2017", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls back the increment so the next pull-up retries the failed page.
                pageNo--;
                DialogUtils.dismiss();
                workList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog("2017考试response:" + response, 4000, TAG);
                workList.onRefreshComplete();
                DialogUtils.dismiss();

                Entity2007 entity2007 = new Gson().fromJson(response, Entity2007.class);
                // A code of -1 also rolls back pageNo and shows the server message.
                if (entity2007.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(getContext(), entity2007.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo equal to 2 means page 1 was just requested, so an empty first page
                    // swaps the list for the empty-state image.
                    if (entity2007.getData().getTeacherCourseJobList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        workList.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        workList.setVisibility(View.VISIBLE);
                    }
                    // An empty later page means paging ran out; stepping back keeps the next
                    // pull-up on the same page.
                    if (entity2007.getData().getTeacherCourseJobList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        exameFragmentAdapter.addAll(entity2007.getData().getTeacherCourseJobList());
                    }
                }

            }

        });

    }

    private void initListener() {
        workList.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down clears the adapter and restarts at page 1; pull-up appends the next page.
        workList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                exameFragmentAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        exameFragmentAdapter.openClose(new ExameFragmentAdapter.OpenCloseItem() {
            @Override
            public void openClose(int poi, boolean bool, String endDate) {
                // Callback from the adapter for the item at poi; bool true drops it from the list
                // locally with no reload.
                Entity2007.DataBean.TeacherCourseJobListBean item = exameFragmentAdapter.getItem(poi);

                if (bool) {
                    exameFragmentAdapter.getDatas().remove(poi);
                    exameFragmentAdapter.notifyDataSetChanged();
                } else {
                    // Status 1 is moved to 2 locally; status 2 triggers a full reload from page 1
                    // instead of a local change.
                    if (item.getStatus() == 1) {
                        item.setStatus(2);
                    } else if (item.getStatus() == 2) {
                        pageNo = 1;
                        exameFragmentAdapter.clear();
                        initData();
                    }
                }
                exameFragmentAdapter.notifyDataSetChanged();


            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its codes or data, clears the list and reloads from page
        // 1.
        exameFragmentAdapter.clear();
        pageNo = 1;
        initData();
    }

    /**
     * Handles "deleteHomeWork" broadcasts: a "poi" extra flips that item's selfSubmit flag;
     * without the extra nothing happens.
     */
    class RefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // poi is an index into the adapter's current list, so it must still be in range when
            // the broadcast arrives.
            int poi = intent.getIntExtra("poi", -1);
            if (poi != -1) {
                boolean selfSubmit = exameFragmentAdapter.getItem(poi).isSelfSubmit();
                exameFragmentAdapter.getItem(poi).setSelfSubmit(!selfSubmit);
                exameFragmentAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        // Cancels OkHttpUtils requests carrying the tag "2017", the code initData passes to
        // MyHttpUtils, so a late response does not reach this fragment.
        OkHttpUtils.getInstance().cancelTag("2017");
    }


}
