/*
 * Shows one level of a resource directory as a pull-to-refresh list, chosen by the integer "type"
 * and titled with the "name" passed in the launching Intent. onCreate reads both extras, sizes the
 * status-bar spacer, builds the loading dialog, wires the views and then calls initData. initData
 * posts request "1907" with the type and, on success, swaps the adapter's contents for the
 * returned list. A pull-down repeats that request. Tapping a row opens SourceListActivity for that
 * row, and the search icon opens InnerSourceSearchActivity.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.entity.Entity1907;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.adpter.DetailDirListAdapter;
import com.alreto.www.zhihuijiaoyu.module.inner_source.adpter.OnDetailDirClicked;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceDetailDir extends BaseActivity {
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @BindView(R.id.rc_list)
    PullToRefreshListView rcList;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    /**
     * Created in onCreate before initData runs; initData calls show() on it, so it must exist
     * before the first request.
     */
    private CustomProgress dialog;
    /**
     * Read from the Intent extras, and -1 when the caller sent none; initData sends it to the
     * server unchanged.
     */
    private int type;
    private String name;
    private DetailDirListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_source);
        ButterKnife.bind(this);
        isHideTop(true);
        // These extras have to be read before setTopView, which puts name in the title, and before
        // initData, which sends type.
        type = getIntent().getIntExtra("type", -1);
        Log.e("jiyk", "onCreate: " + type);
        name = getIntent().getStringExtra("name");
        Log.e("jiyk", "onCreate: " + name);
        isHideTop(true);
        setTopView();
        dialog = DialogUtils.getLoadingDialog(this, "正在加载网络....", false);
        initView();
        initData();

    }

    private void initView() {

        imgSearch.setVisibility(View.VISIBLE);
        imgSearch.setEnabled(true);
        imgSearch.setClickable(true);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SourceDetailDir.this, InnerSourceSearchActivity.class));
            }
        });
        // Each row tap passes the chosen ChooseCourse's id and name to SourceListActivity as "id"
        // and "name" extras, so that screen gets the same pair this one receives.
        adapter = new DetailDirListAdapter(this, new OnDetailDirClicked() {
            @Override
            public void onSourceItemClicked(ChooseCourse bean) {
                Log.e("jiyk", "onSourceItemClicked: " + new GsonBuilder().create().toJson(bean));
                Intent intent = new Intent(SourceDetailDir.this, SourceListActivity.class);
                Log.e(TAG, "onSourceItemClicked: " + bean.id + " name = " + bean.name);
                intent.putExtra("id", bean.id);
                intent.putExtra("name", bean.name);
                startActivity(intent);
            }
        });
        // Mode.BOTH lets the list be pulled from either end; pull-down reloads, and pull-up only
        // ends the refresh animation without sending a request.
        rcList.setMode(PullToRefreshBase.Mode.BOTH);
        rcList.setAdapter(adapter);
        rcList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                rcList.onRefreshComplete();
            }
        });
    }

    /**
     * Shows the dialog and posts {"type": type}; both callbacks dismiss the dialog and end the
     * pull indicator, so neither stays on after a failure.
     */
    private void initData() {
        dialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1907", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                rcList.onRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                rcList.onRefreshComplete();
                Log.e("jiyk", "onResponse: " + response);
                // The list is replaced only when the code is 0 and the list is non-null. Otherwise
                // the current rows stay and a toast shows the server message, or fallback text
                // when there is no entity or no message. A null response changes nothing apart
                // from the dialog and indicator already stopped.
                if (response != null) {
                    Entity1907 entity = new GsonBuilder().serializeNulls().create().fromJson(response, Entity1907.class);
                    if (entity != null && entity.getCode() == 0 && entity.getData().list != null) {
                        // Clearing first makes every refresh replace the rows rather than append,
                        // so repeated pulls do not duplicate entries.
                        adapter.clear();
                        adapter.addAll(entity.getData().list);
                    } else {
                        ShowUtils.toast(entity != null && entity.getMessage() != null ? entity.getMessage() : "数据加载完成，无数据");
                    }
                }
            }
        });
    }

    private void setTopView() {
        // Sets the spacer view's height to the status-bar height, which pushes the toolbar below
        // the status bar.
        int height = getStatusBarHeight(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = height;
        topView.setLayoutParams(params);
        // The built-in toolbar title is blanked so that only tbTitle shows the name.
        toolbar.setTitle("");
        tbTitle.setText(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 返回键监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
