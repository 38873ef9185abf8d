/*
 * A paged list of a bound child's exams. The first onCreateView inflates and binds once, builds
 * the adapter for sonId and requests page 1 through "2805" with type 2. Pull-down resets pageNo
 * and clears the adapter, and pull-up requests the next page. The callbacks step pageNo back
 * whenever no page was added: on error, on code -1 or on an empty list. An empty first page swaps
 * the list for the empty-state image.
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
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindExameFragment extends BaseFragment {

    private View view;
    private Unbinder bind;
    private String TAG = getClass().getSimpleName();
    /**
     * Evaluated when the fragment is constructed, so MyApp.getEntity1203() must already hold data
     * with a user at that point, or construction throws.
     */
    private int roleType = MyApp.getEntity1203().getData().getUser().getRoleType();
    private MyChildHomeWorkListAdapter examManageAdapter;
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Sent as the request's type; the adapter is built with the same value, 2.
     */
    private int type = 2;
    private int sonId;

    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.work_list)
    PullToRefreshListView workList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created and loaded only once; later calls return the cached view with its
        // bindings and list contents intact.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_bind_exame, container, false);
            bind = ButterKnife.bind(this, view);
            initView();
            initData();
            initListener();
        }
        return view;
    }

    public static BindExameFragment newInstance(int sonId) {

        Bundle args = new Bundle();
        args.putInt("sonId", sonId);
        BindExameFragment fragment = new BindExameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initListener() {
        workList.setMode(PullToRefreshBase.Mode.BOTH);
        workList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                examManageAdapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    private void initView() {

        tipsfornone.setVisibility(View.GONE);
        workList.setVisibility(View.VISIBLE);

        // Defaults to -1 when the fragment was created without a sonId argument.
        sonId = getArguments().getInt("sonId", -1);
        examManageAdapter = new MyChildHomeWorkListAdapter(getActivity(), 2);
        examManageAdapter.setSonId(sonId);
        workList.setAdapter(examManageAdapter);
    }

    private void initData() {
        DialogUtils.show(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sonId", sonId);
            // The post-increment sends the current page and leaves pageNo pointing at the next
            // one: the first request sends 1 and leaves 2.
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
                // Stepping back makes the next pull-up retry the page that failed.
                pageNo--;
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                workList.onRefreshComplete();
                LogUtil.v(TAG, "考试response:" + response);
                // The reply is parsed straight into Entity2014. Malformed text, or a null data or
                // list field in the checks below, throws, and nothing here catches it.
                Entity2014 entity2014 = new Gson().fromJson(response, Entity2014.class);

                if (entity2014.getCode() == -1) {
                    pageNo--;
                    // A Toast needs a Context, so it is skipped once the fragment is detached.
                    if (getContext() != null)
                        Toast.makeText(getContext(), entity2014.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // pageNo == 2 here means page 1 was just requested. An empty first page hides
                    // the list, shows tipsfornone and steps back to 1. The next check then sees
                    // pageNo 1, leaves it there and shows the toast.
                    if (entity2014.getData().getTeacherCourseJobList().size() == 0 && pageNo == 2) {
                        //显示没作业
                        tipsfornone.setVisibility(View.VISIBLE);
                        workList.setVisibility(View.GONE);
                        pageNo--;
                    }

                    if (entity2014.getData().getTeacherCourseJobList().size() == 0) {
                        // On a later empty page, for example page 3 leaving pageNo at 4, this
                        // drops back to 3, so the next pull-up asks for page 3 again.
                        if (pageNo > 1) pageNo--;
                        if (getContext() != null)
                            Toast.makeText(getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    } else {
                        examManageAdapter.addAll(entity2014.getData().getTeacherCourseJobList());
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
