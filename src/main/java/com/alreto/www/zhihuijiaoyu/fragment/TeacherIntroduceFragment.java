/*
 * Shows a paged, pull-to-refresh list of the user list returned by request 1402 for the school of
 * the logged-in session. onCreateView binds the views, installs the adapter, requests the first
 * page and then wires the pull listeners. Pull-down resets paging and clears the adapter before
 * reloading, while pull-up requests the next page. pageNo is shared between the request builder
 * and its callbacks: it advances when a request is built and moves back on failure or on an empty
 * page, so the next pull asks for that page again.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.TeacherIntroduceListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1402;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师简介的Fragment
 */

public class TeacherIntroduceFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and nulled by unbind in onDestroyView, which is why the
     * network callbacks null-check it before use.
     */
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    Unbinder unbinder;
    private View view;
    private TeacherIntroduceListAdapter adapter;
    /**
     * Next page to request, counted from 1; it is post-incremented as each request is built, so
     * after page 1 is requested it holds 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String TAG=getClass().getSimpleName();
    public TeacherIntroduceFragment() {
        // Required empty public constructor
    }

    public static TeacherIntroduceFragment newInstance() {
        Bundle args = new Bundle();
        TeacherIntroduceFragment fragment = new TeacherIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_teacher_introduce, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Restarts paging whenever the view is created again while this fragment instance is kept.
        pageNo = 1;
        // The adapter must exist before initData runs, because the response callback appends to
        // it.
        initView();
        initData();
        intiListener();
        return view;
    }

    private void initView() {
        adapter = new TeacherIntroduceListAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void initData() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(getActivity(), "加载中", true);
        JSONObject json = new JSONObject();
        try {
            // Post-increment: the request carries the current page and pageNo already points at
            // the next one; onError and an empty result undo this step.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
            // Reads the school id from the app-wide session entity, so that entity must already be
            // loaded when this fragment builds a request.
            json.put("schoolId", MyApp.getEntity1203().getData().getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1402", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls pageNo back so the failed page is requested again on the next pull-up.
                pageNo--;
                // The reply can arrive after onDestroyView has unbound the views, leaving listView
                // null.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                LogUtil.v(TAG,"Exception:"+e.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                LogUtil.v(TAG,"response:"+response);
                dialog.dismiss();
                Entity1402 entity1402 = new Gson().fromJson(response, Entity1402.class);
                // A code of -1 is shown to the user as the server's message, and the list is left
                // unchanged.
                if (entity1402.getCode()==-1){
                    Toast.makeText(getContext(),entity1402.getMessage(),Toast.LENGTH_SHORT).show();
                }else {
                    // An empty page means paging has run past the end. For example, after pages 1
                    // and 2 have loaded, the request for page 3 leaves pageNo at 4; the empty
                    // reply drops it back to 3, so the next pull-up asks for page 3 again.
                    if (entity1402.getData().getUserList().size() == 0) {
                        pageNo--;
                        Toast.makeText(getContext(), "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity1402.getData().getUserList());
                    }
                }

            }
        });
    }

    private void intiListener() {
        // BOTH turns on the pull-down and pull-up gestures together.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The adapter is cleared before the reload, so the new first page replaces the old
                // rows instead of being appended after them.
                pageNo = 1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
