/*
 * Shows a single-choice list of entries fetched from the server and returns the picked one to the
 * caller. onCreate binds the views, builds the adapter, requests the list with request type
 * "1907", and then turns pull-to-refresh off. The response either fills the adapter or swaps in
 * the empty-state image. The title-bar "确定" button hands back the adapter's current id and name
 * with result code 4, which matches the request code used by start, and closes the screen. The
 * adapter must exist before the response arrives, and the call order in onCreate makes sure it
 * does.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ChooseCourseAdapter;
import com.alreto.www.zhihuijiaoyu.entity.ChooseCourse;
import com.alreto.www.zhihuijiaoyu.entity.Entity1907;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONObject;

public class ChoosePerActivity extends BaseActivity {

    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;



    private ChooseCourseAdapter adapter;
    private String TAG = getClass().getSimpleName();



    /**
     * Launches with request code 4, so the caller's onActivityResult receives the selection under
     * that code.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, ChoosePerActivity.class);
        context.startActivityForResult(starter, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initView() {

        tvTitle.setText("同步到机构文件");

        setRightTitleClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the adapter holds no id (null or empty), nothing is returned and the
                // screen stays open, so tapping before choosing does nothing.
                if (!TextUtils.isEmpty(adapter.id)){
                    Intent intent = new Intent();
                    intent.putExtra("id",adapter.id);
                    intent.putExtra("name",adapter.name);
                    setResult(4, intent);
                    finish();
                }
            }
        });

        tipsfornone.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // Created here, before initData runs, because the network callback adds rows to this
        // adapter.
        adapter = new ChooseCourseAdapter(this,0);
        listView.setAdapter(adapter);
    }


    private void initData() {

        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "正在加载网络...", false);

        JSONObject json = new JSONObject();

        // Sends an empty JSON body. Both the success and the error path dismiss the loading dialog
        // and reset the refresh indicator.
        MyHttpUtils.doNetWork("1907", json, new AESdecodeCallBack() {
            @Override
            public void onResponse(String sResponse, int id) {
                super.onResponse(sResponse, id);
                dialog.dismiss();
                listView.onRefreshComplete();
                LogUtil.showLargeLog("2301Sucess:" + sResponse.toString(), 4000, TAG);


                Entity1907 entity = new Gson().fromJson(sResponse, Entity1907.class);
                // A code of -1 only shows the server message. Any other code is treated as success
                // and its list is read.
                if (entity.getCode()==-1){
                    Toast.makeText(getApplication(), entity.getMessage(), Toast.LENGTH_SHORT).show();

                }else{


                    // An empty list hides the list view and shows the tip image. A non-empty list
                    // restores the opposite visibility.
                    if(entity.getData().list.size()==0) {

                        // nothing found: show the empty tip
                        tipsfornone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else{
                        tipsfornone.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // Rows are appended rather than replaced, so each call adds to any rows
                    // already present.
                    adapter.addAll(entity.getData().list);

                }



            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                listView.onRefreshComplete();
            }
        });



    }

    private void initListener() {
        // Pull-to-refresh is disabled, so the list is loaded once per creation of the screen.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so positions start at 1
                ChooseCourse item = adapter.getItem(position - 1);
            }
        });


    }
}
