/*
 * Lists notices in a two-way pull-to-refresh list, loaded a page at a time through MyHttpUtils
 * under request code "2301" and parsed into Entity1303. Pull-down resets to page 1 and empties the
 * adapter before fetching; pull-up fetches the next page. Tapping an item opens
 * NoticeDetialActivity with its id, picture url and title. pageNo moves ahead when a request is
 * built and steps back when the reply fails, carries an error code or brings no entries.
 */
package com.alreto.www.zhihuijiaoyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.NoticeFragmnetAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.NoticeDetialActivity;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知页的“通知”栏：分页的通知列表（2301），点开看详情
 */
public class NoticeFragmnet extends BaseFragment {
    private PullToRefreshListView listView;
    private NoticeFragmnetAdapter adapter;
    /**
     * pageNo is the next page to ask for, starting at 1; pageSize is how many notices each request
     * asks for.
     */
    private int pageNo = 1, pageSize = 20;

    public static NoticeFragmnet newInstance() {
        Bundle args = new Bundle();
        NoticeFragmnet fragment = new NoticeFragmnet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        adapter = new NoticeFragmnetAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Order matters: pageNo goes back to 1 and the adapter is emptied before initData
                // reads pageNo, so the reply replaces the list instead of adding to it.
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
                // Subtracts one for the header row the pull-to-refresh list places ahead of the
                // adapter's items; the first notice is at position 1.
                Entity1303.DataBean.MessageListBean item = adapter.getItem(position - 1);
                startActivity(new Intent(getActivity(), NoticeDetialActivity.class).putExtra("id", item.getId())
                        .putExtra("url", item.getPictureUrl()).putExtra("title", item.getTitle()));
            }
        });
        initData();
        return view;
    }

    private void initData() {
        JSONObject json = new JSONObject();
        try {
            // Sends the current page and moves pageNo ahead at once: with pageNo 1 the request
            // carries 1 and pageNo becomes 2.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2301", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Steps pageNo back so a later pull-up asks for the failed page again.
                pageNo--;
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The refresh animation is stopped before parsing, so it ends whether the reply
                // carries data or an error code.
                listView.onRefreshComplete();
                Entity1303 entity1303 = new Gson().fromJson(response, Entity1303.class);
                // A non-zero code counts as a failed request: the page number is taken back and
                // the server's message is shown.
                if (entity1303.getCode() != 0) {
                    pageNo--;
                    Toast.makeText(getActivity(), entity1303.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity1303.getData().getMessageList().size() == 0) {
                    // No entries means the end was reached; pageNo returns to the page just asked
                    // for, for example 3 after an empty page 3, and a toast says loading is
                    // complete.
                    pageNo--;
                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                } else {
                    adapter.addAll(entity1303.getData().getMessageList());
                }
            }
        });
    }
}
