/*
 * Shows a paged communication list for the current school, fetched with request "1602", in a
 * pull-to-refresh list. Pulling down reloads from page 1, pulling up loads the next page, and
 * tapping a row opens ConsultActivity for that row. The id, type and name arguments choose the
 * request. Type 1 sends classId and source 1, type 2 sends source 2 without a class, and any other
 * type sends neither. initData reads type and name before initView builds the adapter from them,
 * so their order in onCreateView matters.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.alreto.www.zhihuijiaoyu.adapter.TeacherInfoFragmentAdaoter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1602;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.ConsultActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInfoFragment extends BaseFragment {


    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    private View view;
    private Unbinder bind;
    private TeacherInfoFragmentAdaoter adapter;
    private int pageNo = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 15;
    private int type;
    private String name;

    public static TeacherInfoFragment newInstance(int id, int type, String name) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        args.putString("name", name);
        TeacherInfoFragment fragment = new TeacherInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info, container, false);
        bind = ButterKnife.bind(this, view);
        // Paging restarts at 1 each time the view is created, so a recreated view does not
        // continue from the page the previous view had reached.
        pageNo = 1;
        initData();
        initView();
        initListener();
        return view;
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        int id = getArguments().getInt("id");
        type = getArguments().getInt("type");
        name = getArguments().getString("name");
        JSONObject jsonObject = new JSONObject();
        try {
            // The current page is posted and the counter is advanced; the callbacks roll it back
            // when a page fails or is empty.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            if (type == 1) {
                jsonObject.put("classId", id);
                jsonObject.put("source", 1);
            } else if (type == 2) {
                jsonObject.put("source", 2);
            }
            // The school id comes from the entity held by MyApp and is sent for every type.
            jsonObject.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1602", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment so the next pull retries the same page.
                pageNo--;
                listView.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                listView.onRefreshComplete();
                LogUtil.v(TAG, "1602response:" + response);
                Entity1602 entity1602 = new Gson().fromJson(response, Entity1602.class);
                if (entity1602.getCode() == -1) {
                    Toast.makeText(getContext(), entity1602.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo == 2 means the page just answered was page 1 (1 was posted, then the
                    // counter became 2). An empty first page therefore shows the placeholder in
                    // place of the list.
                    if (entity1602.getData().getCommunicationList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // An empty page rolls the counter back and tells the user everything is
                    // loaded; the rows already shown stay.
                    if (entity1602.getData().getCommunicationList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getActivity(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity1602.getData().getCommunicationList());
                    }

                }
            }

        });
    }

    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new TeacherInfoFragmentAdaoter(getContext(), name, type);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is reset and the old rows are cleared before fetching, so page 1
                // replaces the list rather than being appended.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one for the refresh header the pull-to-refresh list
                // places ahead of the rows.
                Entity1602.DataBean.CommunicationListBean item = adapter.getItem(position - 1);
                // The row's student, class and source are passed along with the name and type this
                // fragment was created with.
                startActivity(new Intent(getActivity(), ConsultActivity.class)
                        .putExtra("studentId", item.getStudentId())
                        .putExtra("classId", item.getClassId())
                        .putExtra("source", item.getSource())
                        .putExtra("className",name)
                        .putExtra("type",type));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
