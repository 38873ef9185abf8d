/*
 * Shows a paged, pull-to-refresh list of notice items fetched with the "2301" request, and opens a
 * detail screen when an item is tapped. onCreate binds the views, sets up the list and adapter,
 * requests the first page and then installs the refresh and click listeners. Every request goes
 * through initData, which sends the current pageNo and advances it, so pageNo always names the
 * next page to ask for. Pulling down resets pageNo to 1 and clears the adapter; pulling up just
 * calls initData again. Each response either appends items, toggles the empty-state image, or
 * shows the server's error message.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.NoticeFragmnetAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1303;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    private View view;
    /**
     * Next page to request; starts at 1 and is advanced by initData as soon as a request is built,
     * before its answer arrives.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every request; nothing changes it.
     */
    private int pageSize = 15;
    private String TAG = getClass().getSimpleName();
    /**
     * Holds every item loaded since the last pull-down; item clicks read their data from it.
     */
    private NoticeFragmnetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Must come before initView, because initView uses listView and tipsfornone, which only
        // get filled in by this binding.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Default title; the caller's "name" extra replaces it when that extra is non-empty.
        tvTitle.setText("新闻动态");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        // Starts with the list shown and the empty image hidden; the first response may swap them.
        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter = new NoticeFragmnetAdapter(getApplication());
        listView.setAdapter(adapter);
        // initListener later registers another listener with the same two actions: pull-down
        // clears, resets to page 1 and reloads, and pull-up fetches the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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

    private void initData() {
        // Both callbacks dismiss this dialog and end the refresh indicator, so neither stays on
        // screen after a failed request.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);
        JSONObject json = new JSONObject();
        try {
            // Post-increment: the request carries the current page and the field moves on at once,
            // e.g. the first call sends 1 and leaves pageNo at 2.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2301", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageNo--;
                dialog.dismiss();
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                listView.onRefreshComplete();
                LogUtil.showLargeLog("2301Sucess:" + response.toString(), 4 * 1000, TAG);
                Entity1303 entity1303 = new Gson().fromJson(response, Entity1303.class);
                // A code of -1 shows the server's message and leaves the list unchanged.
                if (entity1303.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(getApplication(), entity1303.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (entity1303.getCode() == 0) {
                    // pageNo == 2 here means the answered request was page 1, so an empty first
                    // page shows the placeholder image instead of the list.
                    if (entity1303.getData().getMessageList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    if (entity1303.getData().getMessageList().size() == 0) {
                        // Steps back so the next pull-up asks for the same page again; e.g. a
                        // request for page 3 leaves pageNo at 4, and an empty answer returns it to
                        // 3.
                        pageNo--;
                        Toast.makeText(getApplication(), "数据加载完毕！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity1303.getData().getMessageList());
                    }
                }
            }
        });
    }

    private void initListener() {
        // BOTH enables the pull-down and pull-up gestures handled by the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                pageNo = 1;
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
                // Subtracts one because the refreshable list counts a header row ahead of the
                // adapter items in its click positions.
                Entity1303.DataBean.MessageListBean item = adapter.getItem(position - 1);
                // The detail screen gets the item's id, picture URL and title as the extras "id",
                // "url" and "title".
                startActivity(new Intent(NoticeActivity.this, NoticeDetialActivity.class).putExtra("id", item.getId()).putExtra("url", item.getPictureUrl()).putExtra("title", item.getTitle()));
            }
        });
    }
}
