/*
 * Shows a roll-call list whose mode depends on the logged-in user's role: role 2 gets a grouped
 * teacher view with a button to start a new roll call, role 1 gets a flat student list with appeal
 * actions. Each mode pages through its own server request (2506 for teachers by class, 2002 for
 * students by school) and appends results to a list that the matching adapter already holds.
 * Swipe-refresh, a "callTheRoll" broadcast and any activity result reset paging to page 1 and
 * reload. onCreateView must build the adapters before any load runs, and onDestroy unregisters the
 * receiver and cancels both request tags.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.CallTheRollRecycAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.TeacherCallTheRollRecycExpandAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2002;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.mine.AppealActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CallTheRollingActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ninedynamic.L;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点名fragment
 */
public class CallTheRollFragment extends BaseFragment {
    @BindView(R.id.swiper)
    SwipeRefreshLayout swiper;
    @BindView(R.id.calltheroll_listview)
    RecyclerView recycler;
    @BindView(R.id.call_the_roll)
    TextView calltheroll;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private View view;
    private Unbinder bind;
    private CallTheRollRecycAdapter adapter;
    /**
     * Read once when the fragment is constructed from the app's cached login entity; 2 selects
     * teacher mode and 1 student mode, and any other value leaves initData loading nothing.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    /**
     * Student and teacher modes keep separate page counters; load-more increments them and every
     * reload path sets them back to 1.
     */
    private int pageNo = 1;
    private int teacherPageNo = 1;
    private int pageSize = 20;
    private TeacherCallTheRollRecycExpandAdapter teacherAdapter;
    private Entity2506 entity2506;
    private int classId;

    /**
     * Owned by the adapters: they are handed these same list objects, so the loaders mutate them
     * in place and then only notify.
     */
    List<SectionEntity> teachData = new ArrayList<>();
    List<Entity2002.DataBean.CallNameListBean> studData = new ArrayList<>();
    private RefreshReceiver refreshReceiver;
    /**
     * Kept index-aligned with teachData, holding the owning group's teacher id for every row, so
     * the click handler can look up teacherIds.get(position) for a child row.
     */
    private ArrayList<Long> teacherIds=new ArrayList<>();

    public CallTheRollFragment() {
    }

    public static CallTheRollFragment newInstance(int classId) {

        Bundle args = new Bundle();
        args.putInt("classId", classId);
        CallTheRollFragment fragment = new CallTheRollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so if the fragment's view is created again the same view,
        // adapters and data are reused and nothing is loaded a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_calltheroll, container, false);
            bind = ButterKnife.bind(this, view);
            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Falls back to -1 when the fragment was not built through newInstance.
            classId = getArguments().getInt("classId", -1);
            if (roleType == 2) {
                teacherAdapter = new TeacherCallTheRollRecycExpandAdapter(teachData);
                teacherAdapter.setEnableLoadMore(true);
                teacherAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        teacherPageNo++;
                        teacherData();
                    }
                });
                recycler.setAdapter(teacherAdapter);
                teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes teachData directly, which works because the adapter
                        // renders exactly that list with group and child rows mixed in order.
                        SectionEntity item = teachData.get(position);
                        if (item instanceof TeacherCallTheRollRecycExpandAdapter.GroupData) {
                            TeacherCallTheRollRecycExpandAdapter.GroupData groupData = (TeacherCallTheRollRecycExpandAdapter.GroupData) item;
                            // Request code 10 is informational only; onActivityResult reloads the
                            // teacher list for every result.
                            startActivityForResult(new Intent(getActivity(), CallTheRollingActivity.class)
                                    .putExtra("list", groupData.getGroupBean()).putExtra("changeAble", false)
                                    .putExtra("classId", classId)
                                    .putExtra("alter",1), 10);
                        } else {
                            TeacherCallTheRollRecycExpandAdapter.ChildData childData = (TeacherCallTheRollRecycExpandAdapter.ChildData) item;
                            // The appeal view is shown only when the current user owns the row's
                            // group and the child's explain status is 2 or lower; for example a
                            // status of 3 hides it even for the owner.
                            boolean isAppralViewShow=MyApp.getEntity1203().getData().getUser().getId() == teacherIds.get(position) && childData.getChildItem().getExplainBeforeStatus()<=2;
                            AppealActivity.start(getActivity(), childData.getChildItem().getCallNameId(),false,isAppralViewShow ,true);
                        }
                    }
                });
                calltheroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(getActivity(), CallTheRollingActivity.class).putExtra("changeAble", true)
                                .putExtra("classId", classId), 10);
                    }
                });
            } else {
                // Student mode has no roll-call button.
                calltheroll.setVisibility(View.GONE);
                adapter = new CallTheRollRecycAdapter(studData);
                adapter.setEnableLoadMore(true);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only rows whose explain status is above 0 open the appeal screen with
                        // the first flag false; status 0 rows are handled through the appeal
                        // button below instead.
                        if (studData.get(position).getExplainBeforeStatus() > 0) {
                            AppealActivity.start(getActivity(), studData.get(position).getId(), false, false, false);
                        }
                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        L.i("onItemChildClick", studData.get(position).getExplainBeforeStatus() + "");
                        // The editable appeal (first flag true) opens only from the appeal child
                        // view and only while the status is still 0, so a record cannot be
                        // appealed twice from here.
                        if (view.getId() == R.id.appeal && studData.get(position).getExplainBeforeStatus() == 0) {
                            AppealActivity.start(getActivity(), studData.get(position).getId(), true, false, false);
                        }
                    }
                });
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        pageNo++;
                        studentData();
                    }
                });
                recycler.setAdapter(adapter);
            }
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

    private void initListener() {
        // A pull resets the active mode's page to 1 so the loader clears the old rows before
        // appending the fresh first page.
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (roleType == 1) {
                    pageNo = 1;
                    studentData();
                } else if (roleType == 2) {
                    teacherPageNo = 1;
                    teacherData();
                }
            }
        });
    }

    private void initData() {
        if (roleType == 1) {
            studentData();
        } else if (roleType == 2) {
            teacherData();
        }
    }

    /**
     * Appends one page of roll-call groups for this class; on page 1 it first clears both parallel
     * lists and re-enables load-more, which a previous empty page may have turned off.
     */
    private void teacherData() {
        DialogUtils.show(getActivity());
        JSONObject json = new JSONObject();
        if (teacherPageNo == 1) {
            teacherAdapter.setEnableLoadMore(true);
            teachData.clear();
            teacherIds.clear();
        }
        try {
            json.put("pageNo", teacherPageNo);
            json.put("pageSize", pageSize);
            json.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2506", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.e(TAG, "2506:" + response.toString());
                entity2506 = new Gson().fromJson(response, Entity2506.class);
                // Codes -1 and 4 are treated as failures whose message is shown; the list is left
                // unchanged and only the loading indicators stop.
                if (entity2506.getCode() == -1 || entity2506.getCode() == 4) {
                    Toast.makeText(getContext(), entity2506.getMessage(), Toast.LENGTH_SHORT).show();
                    teacherAdapter.loadMoreComplete();
                    swiper.setRefreshing(false);
                } else {
                    // An empty page means the end of the data: load-more is switched off so
                    // scrolling stops requesting, and a "finished loading" toast is shown.
                    if (entity2506.getData().getCallNameTotalInfoList().size() == 0) {
                        teacherAdapter.notifyDataSetChanged();
                        teacherAdapter.setEnableLoadMore(false);
                        teacherAdapter.loadMoreComplete();
                        swiper.setRefreshing(false);
                        Toast.makeText(getContext(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        // getFormatData also appends to teacherIds, so both lists grow together
                        // and stay aligned.
                        teachData.addAll(getFormatData(entity2506.getData().getCallNameTotalInfoList()));
                        L.i("teacherDataSize",teachData.size()+"");
                        teacherAdapter.notifyDataSetChanged();
                        teacherAdapter.loadMoreComplete();
                        swiper.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                teacherAdapter.loadMoreComplete();
                swiper.setRefreshing(false);
            }
        });
    }

    /**
     * Flattens groups into header and child rows for the adapter. For example, group A with 3
     * calls and group B with none gives rows [A, a1, a2, a3, B] and appends the ids [tA, tA, tA,
     * tA, tB] to teacherIds, one per row.
     */
    private List<? extends SectionEntity> getFormatData(List<Entity2506.DataBean.CallNameTotalInfoListBean> callNameTotalInfoList) {
        List<SectionEntity> data = new ArrayList<>();
        for (Entity2506.DataBean.CallNameTotalInfoListBean itemBean : callNameTotalInfoList) {
            data.add(new TeacherCallTheRollRecycExpandAdapter.GroupData(itemBean));
            teacherIds.add(itemBean.getTeacherId());
            List<Entity2506.DataBean.CallNameTotalInfoListBean.CallNameItem> callNameList = itemBean.getCallNameList();
            if (callNameList.size() > 0) {
                for (int i = 0; i < callNameList.size(); i++) {
                    teacherIds.add(itemBean.getTeacherId());
                    data.add(new TeacherCallTheRollRecycExpandAdapter.ChildData(callNameList.get(i)));
                }
            }
        }
        return data;
    }

    /**
     * Loads the student's own roll-call records, keyed by the user's school rather than the class
     * argument; page 1 clears the existing rows first.
     */
    private void studentData() {
        if (pageNo == 1) {
            studData.clear();
        }
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getContext(), "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2002", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.e(TAG, "2002:" + response.toString());
                swiper.setRefreshing(false);
                Entity2002 entity2002 = new Gson().fromJson(response, Entity2002.class);
                if (entity2002.getCode() == -1 || entity2002.getCode() == 4) {
                    Toast.makeText(getContext(), entity2002.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty page ends load-more through loadMoreEnd, which, unlike teacher
                    // mode, shows no toast.
                    if (entity2002.getData().getCallNameList().size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        studData.addAll(entity2002.getData().getCallNameList());
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }
                    swiper.setRefreshing(false);
                }
            }

            // After a failure, load-more stays disabled until the adapter re-enables it.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(false);
                swiper.setRefreshing(false);
            }
        });
    }

    /**
     * The receiver is registered on the host activity and must be unregistered in onDestroy, or
     * the activity keeps a reference to this fragment.
     */
    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        refreshReceiver = new RefreshReceiver();
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("callTheRoll"));
    }

    /**
     * Any "callTheRoll" broadcast resets both counters and reloads whichever mode matches
     * roleType.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            pageNo = 1;
            teacherPageNo = 1;
            initData();
        }
    }

    /**
     * Runs for every result, including a cancelled roll call, and always reloads teacher page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("回调");
        teacherPageNo = 1;
        teacherData();
    }

    /**
     * Unregisters the receiver added in initView and cancels in-flight loads by their request
     * tags, so their callbacks do not touch views that are being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        OkHttpUtils.getInstance().cancelTag("2506");
        OkHttpUtils.getInstance().cancelTag("2002");
    }
}
