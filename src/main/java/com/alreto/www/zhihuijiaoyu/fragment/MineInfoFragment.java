/*
 * Shows the user's saved exam-info entries in a two-way pull-to-refresh list, fetched a page at a
 * time through MyHttpUtils under request code "2405". Pull-down and a return from the detail
 * screen both go through reload, which resets to page 1 and empties the adapter before fetching;
 * pull-up fetches the next page. initData moves pageNo ahead when it builds a request, and the
 * callbacks step it back when the request fails, brings an error code or returns an empty page.
 * After each good reply the list and an empty-state image swap visibility depending on whether the
 * adapter holds anything.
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

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.SchoolExamDetialAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2402;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.SchoolExamWebActivity;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资讯收藏：分页列出收藏的考试资讯（2405），点开后取消收藏则刷新
 */
public class MineInfoFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private ImageView tipsfornone;
    private SchoolExamDetialAdapter adapter;
    /**
     * Next page to request, counting from 1; pageSize is the number of entries asked for per page.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public static MineInfoFragment newInstance() {
        Bundle args = new Bundle();
        MineInfoFragment fragment = new MineInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_info, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        tipsfornone = (ImageView) view.findViewById(R.id.tipsfornone);
        adapter = new SchoolExamDetialAdapter(getContext(), "R");
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up gestures, which OnRefreshListener2 below handles
        // separately.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The inner list carries a header row ahead of the adapter's items, so tapping the
                // first entry gives position 1 and adapter index 0.
                Entity2402.DataBean.SchoolExaminationInfoListBean item = (Entity2402.DataBean.SchoolExaminationInfoListBean) adapter.getItem(position - 1);
                // Request code 10 ties the detail screen's result back to onActivityResult, which
                // reloads only when the result code is also 10.
                startActivityForResult(new Intent(getActivity(), SchoolExamWebActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("name", item.getTitile())
                        .putExtra("url", item.getUrl())
                        .putExtra("isCollection", item.getIsCollection()), 10);
            }
        });
        // Loads page 1 as soon as the view exists.
        initData();
        return view;
    }

    private void reload() {
        // pageNo is reset and the adapter emptied before initData reads pageNo, so the request
        // asks for page 1 and its reply fills an empty list.
        pageNo = 1;
        adapter.clear();
        initData();
    }

    private void initData() {
        JSONObject json = new JSONObject();
        try {
            // Post-increment sends the current page and moves pageNo ahead at once; the first call
            // sends 1 and leaves 2, so the next pull-up asks for page 2.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2405", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Takes back the advance so the next pull-up asks for the failed page again.
                pageNo--;
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                listView.onRefreshComplete();
                // Gson maps the reply into Entity2402; any code other than 0 counts as a failed
                // request, and its message is shown instead of data.
                Entity2402 entity = new Gson().fromJson(response, Entity2402.class);
                if (entity.getCode() != 0) {
                    pageNo--;
                    Toast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty page means there is nothing more: if page 3 came back empty, pageNo
                // drops from 4 to 3, so the next pull-up tries page 3 again rather than page 4.
                if (entity.getData().getSchoolExaminationInfoList().size() == 0) {
                    pageNo--;
                } else {
                    adapter.addAll(entity.getData().getSchoolExaminationInfoList());
                }
                // Visibility is decided by the adapter's total, not by this page, so an empty
                // later page keeps earlier entries on screen.
                boolean none = adapter.getCount() == 0;
                tipsfornone.setVisibility(none ? View.VISIBLE : View.GONE);
                listView.setVisibility(none ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 10) {
            reload();
        }
    }
}
