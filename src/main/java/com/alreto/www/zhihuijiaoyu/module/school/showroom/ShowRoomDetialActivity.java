/*
 * Shows one showroom category's resources in a pull-to-refresh grid and pages through them. The
 * category id and title come from the "id" and "title" extras. Each initData call sends request
 * "1501" for the page in pageNo and moves pageNo forward, and the callbacks step it back when
 * nothing was added. Pulling down resets paging and clears the adapter, pulling up loads the next
 * page, and tapping a cell opens PhotoGalleryActivity over everything loaded so far.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ShowRoomDetialAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1501;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRoomDetialActivity extends BaseActivity {

    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;

    private String TAG = getClass().getSimpleName();
    private ShowRoomDetialAdapter adapter;
    /**
     * pageNo is the next page to request and is one-based, so it is 2 after a successful first
     * load.
     */
    private int pageNo = 1;
    private int pageSize = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_room_detial);
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();

    }

    private void initData() {
        // Each call, including every pull, creates a new loading dialog and re-reads the extras
        // and the title.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载数据", true);
        Intent intent = getIntent();
        int id = intent.getIntExtra("id",0);
        String name = intent.getStringExtra("title");

        setTitle(name);

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("category",id);
            // The post-increment sends the current page and moves pageNo on before the reply
            // arrives: a first load sends 1 and leaves 2, and a pull-up then sends 2 and leaves 3.
            jsonObject.put("pageNo",pageNo++);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("schoolId",MyApp.getEntity1203().getData().getSchool().getId());
            jsonObject.put("source",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1501", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request steps pageNo back so the next pull-up asks for the same page
                // again. onRefreshComplete ends the pull indicator in every outcome.
                pageNo--;
                dialog.dismiss();
                gridview.onRefreshComplete();
                LogUtil.v(TAG,"Exception:"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                gridview.onRefreshComplete();
                LogUtil.v(TAG,"response:"+response);

                Entity1501 entity1501 = new Gson().fromJson(response, Entity1501.class);
                if(entity1501.getCode()==-1){
                    pageNo--;
                    Toast.makeText(context, entity1501.getMessage(), Toast.LENGTH_SHORT).show();
                }else{

                    // A pageNo of 2 here means page 1 was the one requested, so an empty first
                    // page swaps the grid for the empty-state image.
                    if (entity1501.getData().getAppResourceCatrgoryList().size() == 0 &&pageNo==2) {
                        tipsfornone.setVisibility(View.VISIBLE);
                        gridview.setVisibility(View.GONE);
                    }

                    // An empty later page also rolls pageNo back and reports that everything is
                    // loaded, so repeated pull-ups keep asking for that same page.
                    if(entity1501.getData().getAppResourceCatrgoryList().size() == 0){
                        pageNo--;
                        Toast.makeText(context, "数据加载完了！", Toast.LENGTH_SHORT).show();
                    }else{
                        // Only the first category in the reply is read, and its resources are
                        // appended after whatever earlier pages added.
                        adapter.addAll(entity1501.getData().getAppResourceCatrgoryList().get(0).getAppResourceList());
                    }
                }
            }
        });
    }

    private void initView() {
        tipsfornone.setVisibility(View.GONE);
        gridview.setVisibility(View.VISIBLE);
        adapter = new ShowRoomDetialAdapter(this);
        gridview.setAdapter(adapter);
    }

    private void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The gallery gets parallel URL and name lists built from every item in the
                // adapter, plus the tapped position as its starting index.
                List<Entity1501.DataBean.AppResourceCatrgoryListBean.AppResourceListBean> datas = adapter.getDatas();
                ArrayList<String> urls=new ArrayList<>();
                ArrayList<String> names=new ArrayList<>();
                for (int i = 0; i < datas.size() ; i++) {
                    urls.add(datas.get(i).getPhotoUrl());
                    names.add(datas.get(i).getName());
                }
                startActivity(new Intent(getApplication(), PhotoGalleryActivity.class)
                        .putStringArrayListExtra("names",names)
                        .putStringArrayListExtra("urls",urls)
                        .putExtra("poi",position)
                );
            }
        });

        // BOTH enables pull-down and pull-up, which map to the two refresh callbacks below.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);

        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to page 1 and clearing the adapter before reloading stops a refreshed
                // first page from being appended after the old items.
                pageNo=1;
                adapter.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData();
            }
        });
    }
}
