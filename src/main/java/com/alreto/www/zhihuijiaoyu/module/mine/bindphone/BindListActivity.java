/*
 * Lists the accounts bound to the user in a pull-to-refresh list. It loads them with the same
 * request code MineFragment uses to choose between this screen and the bind screen. A load runs in
 * onCreate, on each pull from the top, and when the add screen returns result 20 for request 20.
 * Each successful load replaces the adapter contents. Tapping a row opens BindDetailsActivity with
 * that son's id, name and index.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.BindUserAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2802;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * 已绑定的账号（孩子）：点开看ta的考勤、请假、作业、考试，右上角再绑一个
 */
public class BindListActivity extends BaseActivity {

    @BindView(R.id.lv_bind_user)
    PullToRefreshListView listView;
    private BindUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_list);
        ButterKnife.bind(this);
        setTitle("绑定账号");
        adapter = new BindUserAdapter(this);
        listView.setAdapter(adapter);
        // Only pull-down refresh is enabled. There is no paging, because each load replaces the
        // whole list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions here run one ahead of adapter indexes, so position 1 maps to
                // adapter item 0. The same shifted index is sent as poi.
                Entity2802.DataBean.SonListBean son = adapter.getItem(position - 1);
                startActivity(new Intent(BindListActivity.this, BindDetailsActivity.class)
                        .putExtra("sonId", son.getId()).putExtra("sonName", son.getName()).putExtra("poi", position - 1));
            }
        });
        setRightTitleClick("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 20, and only a result code of 20 triggers
                // a reload.
                startActivityForResult(new Intent(BindListActivity.this, BindPhoneActivity.class).putExtra("Activity", "bindList"), 20);
            }
        });
        initData();
    }

    private void initData() {
        MyHttpUtils.doNetWork("2802", new JSONObject(), new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Ends the refresh on failure as well, so the pull header returns to its normal
                // state.
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                listView.onRefreshComplete();
                Entity2802 entity2802 = new Gson().fromJson(response, Entity2802.class);
                // Any nonzero code shows the message and leaves the current rows in place. This is
                // stricter than MineFragment, which treats only -1 as an error.
                if (entity2802.getCode() != 0) {
                    Toast.makeText(context, entity2802.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing before addAll replaces the rows instead of appending, so repeated
                    // refreshes never duplicate them. When the code is 0, data and sonList are
                    // assumed to be present.
                    adapter.clear();
                    adapter.addAll(entity2802.getData().getSonList());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 20. Backing out of the add screen without a result of 20 leaves the
        // list unchanged.
        if (requestCode == 20 && resultCode == 20) {
            initData();
        }
    }
}
