/*
 * A paged list of a bound child's homework. Each onCreateView inflates and binds anew, resets
 * pageNo to 1, builds a fresh adapter for sonId and requests page 1 through "2805" with type 1.
 * Pull-down resets pageNo and clears the adapter, and pull-up requests the next page. The
 * callbacks step pageNo back whenever no page was added. An empty first page swaps in the
 * empty-state image, and any other successful reply restores the list.
 */
package com.alreto.www.zhihuijiaoyu.fragment.bindfragment;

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
import com.alreto.www.zhihuijiaoyu.adapter.MyChildHomeWorkListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2014;
import com.alreto.www.zhihuijiaoyu.fragment.BaseFragment;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindHomeworkFragment extends BaseFragment {

    private View view;
    private Unbinder bind;
    private String TAG = getClass().getSimpleName();
    private MyChildHomeWorkListAdapter homeworkManageAdapter;
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Sent as the request's type; the adapter is built with the same value, 1.
     */
    private int type = 1;
    private int sonId;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.work_list)
    PullToRefreshListView workList;

    public static BindHomeworkFragment newInstance(int sonId) {

        Bundle args = new Bundle();
        args.putInt("sonId", sonId);
        BindHomeworkFragment fragment = new BindHomeworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs on every view creation, replacing view and the binding and starting again from page
        // 1 with a new adapter.
        view = inflater.inflate(R.layout.fragment_bind_homework, container, false);
        bind = ButterKnife.bind(this, view);
        // -1 when no sonId argument was stored.
        sonId = getArguments().getInt("sonId", -1);
        pageNo = 1;
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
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
    }

    private void initView() {
        workList.setVisibility(View.VISIBLE);
        tipsfornone.setVisibility(View.GONE);
        homeworkManageAdapter = new MyChildHomeWorkListAdapter(getActivity(), 1);
        homeworkManageAdapter.setSonId(sonId);
        workList.setAdapter(homeworkManageAdapter);
    }

    private void initData() {
        DialogUtils.show(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sonId", sonId);
            // The post-increment sends the current page and leaves pageNo at the next one: page 1
            // is sent and pageNo becomes 2.
            jsonObject.put("pageNo", pageNo++);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2805", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                workList.onRefreshComplete();
                // Undoing the increment makes the next pull-up retry the failed page.
                pageNo--;
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                workList.onRefreshComplete();
                LogUtil.showLargeLog("作业response:" + response,3000,TAG);
                // Once the fragment is detached, the reply is dropped before parsing, so no toast
                // or adapter update runs without a Context.
                if (getContext() == null) {
                    return;
                }
                Entity2014 entity2014 = new Gson().fromJson(response, Entity2014.class);

                if (entity2014.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(getContext(), entity2014.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo == 2 means page 1 was just requested and came back empty. The list is
                    // hidden, tipsfornone is shown and pageNo returns to 1. The check below then
                    // leaves it at 1 and shows the toast.
                    if (entity2014.getData().getTeacherCourseJobList().size() == 0 && pageNo == 2) {
                        //显示没作业
                        workList.setVisibility(View.GONE);
                        tipsfornone.setVisibility(View.VISIBLE);
                        pageNo--;
                    } else {
                        // Every other successful reply restores the list, so a later non-empty
                        // refresh undoes the empty state.
                        tipsfornone.setVisibility(View.GONE);
                        workList.setVisibility(View.VISIBLE);
                    }

                    if (entity2014.getData().getTeacherCourseJobList().size() == 0) {
                        // A later empty page, for example page 2 leaving pageNo at 3, drops back
                        // to 2, so the next pull-up asks for that page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        Toast.makeText(getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    } else {
                        homeworkManageAdapter.addAll(entity2014.getData().getTeacherCourseJobList());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
