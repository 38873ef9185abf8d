/*
 * Shows a paged, pull-to-refresh list of roll-call records. studentData requests code 2803 for the
 * sonId argument and fills BindCallTheRollAdapter, which is the adapter set on the list.
 * teacherData requests code 2506 for the classId argument and fills a separate
 * TeacherCallTheRollAdapter; it runs from pull gestures when roleType is 2 and from any activity
 * result. onCreateView runs initView, initData and initListener once. A RefreshReceiver for the
 * "callTheRoll" broadcast, registered in initView and unregistered in onDestroy, resets the
 * student list and reloads it.
 */
package com.alreto.www.zhihuijiaoyu.fragment.bindfragment;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.BindCallTheRollAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.TeacherCallTheRollAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.entity.Entity2803;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCallTheRollFragment extends BaseFragment {

    private View view;
    private Unbinder bind;
    private int sonId;
    @BindView(R.id.calltheroll_listview)
    PullToRefreshListView calltherollListview;
    private BindCallTheRollAdapter adapter;
    /**
     * Read from the logged-in user when the fragment is constructed: 1 selects the student path
     * and 2 the teacher path.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    /**
     * Both page counters start at 1 and are post-incremented each time a request is built.
     */
    private int pageNo = 1;
    private int teacherPageNo = 1;
    private int pageSize = 20;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private TeacherCallTheRollAdapter teacherAdapter;
    private RefreshReceiver refreshReceiver;
    /**
     * Holds the last student response that came back with rows; pull-up reads it to decide whether
     * to request more.
     */
    private Entity2803 entity28;
    /**
     * Holds the last teacher response with rows, or null until one arrives, which the null check
     * in pull-up relies on.
     */
    private Entity2506 entity25;
    private String TAG = getClass().getSimpleName();
    private int classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and reused, so the receiver registration in initView also happens
        // only once per fragment instance.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_bind_call_the_roll, container, false);
            bind = ButterKnife.bind(this, view);
            sonId = getArguments().getInt("sonId", -1);
            // newInstance stores only sonId, so classId is -1 unless the caller adds it. That
            // value is what teacherData sends.
            classId = getArguments().getInt("classId", -1);
            initView();
            initData();
            initListener();

        }
        return view;
    }


    public static BindCallTheRollFragment newInstance(int sonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("sonId", sonId);
        BindCallTheRollFragment bindCallTheRollFragment = new BindCallTheRollFragment();
        bindCallTheRollFragment.setArguments(bundle);

        return bindCallTheRollFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    private void initListener() {

        calltherollListview.setMode(PullToRefreshBase.Mode.BOTH);
        calltherollListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the current role's counter and clears its adapter before
                // reloading. A roleType other than 1 or 2 does nothing.
                if (roleType == 1) {
                    pageNo = 1;
                    adapter.clear();
                    studentData();
                } else if (roleType == 2) {
                    teacherPageNo = 1;
                    teacherAdapter.clear();
                    teacherData();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (roleType == 1) {
                    // entity28 is assigned only after a non-empty student page, and this check
                    // reads its list to decide whether to load more.
                    if (entity28.getData().getCallNameList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getActivity(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        studentData();
                    }
                } else if (roleType == 2){
                    // Before any non-empty teacher page arrives, entity25 is null, so pull-up
                    // always requests the next teacher page.
                    if (entity25 != null && entity25.getData().getCallNameTotalInfoList().size() == 0) {
                        teacherPageNo--;
                        Toast.makeText(getActivity(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        teacherData();
                    }
                }

            }
        });
    }
    /**
     * Loads the student list whatever the roleType; the receiver calls this too after resetting
     * pageNo.
     */
    private void initData() {
        {
            studentData();
        }
    }


    private void teacherData() {
        DialogUtils.show(getActivity());
        JSONObject json = new JSONObject();
        try {
            // The post-increment sends the current page and advances the counter. For example, the
            // first call sends 1 and leaves teacherPageNo at 2.
            json.put("pageNo",teacherPageNo++);
            json.put("pageSize",pageSize);
            json.put("classId",classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2506", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.e(TAG,"老师点名success:"+response.toString());
                calltherollListview.onRefreshComplete();
                Entity2506 entity2506 = new Gson().fromJson(response, Entity2506.class);
                // Codes -1 and 4 are failures; only the server message is shown.
                if (entity2506.getCode() == -1 || entity2506.getCode() == 4) {
                    Toast.makeText(getContext(), entity2506.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // teacherPageNo == 2 means page 1 was the page just answered, so an empty
                    // first page shows the placeholder. INVISIBLE hides the list but keeps its
                    // layout space.
                    if (entity2506.getData().getCallNameTotalInfoList().size() == 0 && teacherPageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        calltherollListview.setVisibility(View.INVISIBLE);
                    }

                    if (entity2506.getData().getCallNameTotalInfoList().size() == 0) {
                        // Stepping back makes the next pull-up ask for the same page again.
                        teacherPageNo--;
                        Toast.makeText(getContext(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Kept so a later pull-up can check whether the last loaded page had rows.
                        entity25 = entity2506;
                        teacherAdapter.addAll(entity2506.getData().getCallNameTotalInfoList());
                    }
                }

            }


            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                calltherollListview.onRefreshComplete();
            }
        });

    }

    private void studentData() {
        // A local loading dialog is used here instead of the shared DialogUtils.show, and both
        // callbacks dismiss it through this reference.
        CustomProgress dialog = DialogUtils.getLoadingDialog(getContext(), "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
            // sonId is read again from the arguments without a default, so Bundle.getInt yields 0
            // if it is missing, unlike the -1 default used in onCreateView.
            json.put("sonId", getArguments().getInt("sonId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2803", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.showLargeLog(getArguments().getInt("sonId")+response, 4000, "response2803");
                calltherollListview.onRefreshComplete();
                Entity2803 entity2803 = new Gson().fromJson(response, Entity2803.class);
                // Failure codes return early, before any visibility change or paging.
                if (entity2803.getCode() == -1 || entity2803.getCode() == 4) {
                    Toast.makeText(getContext(), entity2803.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same first-page test as the teacher path: pageNo == 2 means page 1 came back
                // empty.
                if (entity2803.getData().getCallNameList().size() == 0 && pageNo == 2) {
                    tipsfornone.setVisibility(View.VISIBLE);
                    calltherollListview.setVisibility(View.INVISIBLE);
                }

                if (entity2803.getData().getCallNameList().size() == 0) {
                    pageNo--;
                    Toast.makeText(getContext(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                } else {
                    // Remembered for the pull-up check before the rows are appended.
                    entity28 = entity2803;
                    if (entity2803.getCode() == -1 || entity2803.getCode() == 4) {
                        Toast.makeText(getContext(), entity2803.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2803.getData().getCallNameList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                calltherollListview.onRefreshComplete();
            }
        });
    }

    /**
     * Both adapters are created here, but only the student adapter is set on the list. initView
     * must precede initData because responses append to these adapters.
     */
    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        calltherollListview.setVisibility(View.VISIBLE);
       teacherAdapter = new TeacherCallTheRollAdapter(getActivity());

            refreshReceiver = new RefreshReceiver();
            // Registered on the hosting activity; onDestroy must unregister it from that same
            // activity.
            getActivity().registerReceiver(refreshReceiver, new IntentFilter("callTheRoll"));
        adapter = new BindCallTheRollAdapter(getActivity());
        calltherollListview.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("回调");
        teacherPageNo = 1;
        teacherAdapter.clear();
        teacherData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver stops delivering once the
        // fragment is destroyed.
        getActivity().unregisterReceiver(refreshReceiver);


        // Cancels any pending OkHttpUtils requests carrying these tags.
        OkHttpUtils.getInstance().cancelTag("2506");
        OkHttpUtils.getInstance().cancelTag("2002");
    }

    /**
     * An inner class, so it can reach the fragment's pageNo, adapter and initData directly.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting pageNo and clearing the adapter first makes the reload replace the list
            // instead of appending to it.
            pageNo=1;
            adapter.clear();
            initData();

        }
    }
}
