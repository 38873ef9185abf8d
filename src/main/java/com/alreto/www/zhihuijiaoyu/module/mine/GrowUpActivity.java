/*
 * Shows the user's growth records in a pull-to-refresh list, loaded page by page through trade
 * 2201. initData and the refresh listener share pageNo: pull-down resets it to 1 and clears the
 * adapter, while pull-up requests the next page. Each response is parsed with Gson into
 * Entity2201. Its rows are appended to the adapter, or, when the very first page is empty, the
 * list is replaced by the empty-state image.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.GrowUpAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2201;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长轨迹
 */
public class GrowUpActivity extends BaseActivity {

    @BindView(R.id.growup_listview)
    PullToRefreshListView growupListview;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    /**
     * Holds this activity for the toasts shown inside network callbacks.
     */
    private Context context;
    private GrowUpAdapter adapter;
    /**
     * Number of the next page to request. initData sends it and increments it straight away, so
     * after a response it is one past the page just loaded.
     */
    private int pageNo = 1;
    private int pageSize = 30;
    private Entity2201 entity2201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_up);
        ButterKnife.bind(this);
        setTitle("成长轨迹");
        context = this;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        growupListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets and clears before loading, so the list is rebuilt from page 1 instead of
                // appending to the old rows.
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
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在请求网络...", false);
        JSONObject json = new JSONObject();
        try {
            // Post-increment: sending page 1 leaves pageNo at 2, which is why the response checks
            // pageNo == 2 to detect an empty first page.
            json.put("pageNo", pageNo++);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2201", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                // Called on both the success and the error path, so the pull indicator stops
                // either way.
                growupListview.onRefreshComplete();
                LogUtil.e("成长轨迹Sucess:", response.toString());
                entity2201 = new Gson().fromJson(response, Entity2201.class);
                if (entity2201.getCode() == -1) {
                    pageNo--;
                    Toast.makeText(context, entity2201.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty list while pageNo is 2 means page 1 came back empty, so the
                    // placeholder image replaces the list; any other result keeps the list
                    // visible.
                    if (entity2201.getData().getOperationList().size() == 0 && pageNo == 2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        growupListview.setVisibility(View.GONE);
                    } else {
                        tipsfornone.setVisibility(View.GONE);
                        growupListview.setVisibility(View.VISIBLE);
                    }
                    if (entity2201.getData().getOperationList().size() == 0) {
                        // Steps back so the next pull-up asks for the same page again. For
                        // example, requesting page 4 leaves pageNo at 5, and an empty reply sets
                        // it back to 4.
                        pageNo--;
                        Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.addAll(entity2201.getData().getOperationList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageNo--;
                dialog.dismiss();
                growupListview.onRefreshComplete();
            }
        });
    }

    /**
     * onCreate calls this before initData and initListener, because both use the adapter and
     * pull-down clears it.
     */
    private void initView() {
        adapter = new GrowUpAdapter(this);
        growupListview.setAdapter(adapter);
        tipsfornone.setVisibility(View.GONE);
        growupListview.setVisibility(View.VISIBLE);
    }

}
