/*
 * Lists the showroom's resource categories for the school held in the app-wide entity. On create
 * it sets up the list and its adapter, then sends request "1501" for the first page of five
 * entries with an empty category. The callback parses the reply with Gson and then does one of
 * three things: shows the server's message, fills the adapter, or swaps the list for the
 * empty-state image. A loading dialog covers the request, and both callbacks close it.
 */
package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ShowRoomAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity1501;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRoomActivity extends BaseActivity {


    @BindView(R.id.tipsfornone)
    ImageView tipsfornone;
    @BindView(R.id.lv_list)
    ListView lvList;
    private String TAG = getClass().getSimpleName();

    private ShowRoomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_room);
        ButterKnife.bind(this);

        initView();
        initData();

    }

    private void initView() {
        setTitle("展厅");

        // A non-empty "name" extra from the caller is written over the fixed title set just above.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
            tvTitle.setText(getIntent().getStringExtra("name"));
        }

        // The screen starts with the list visible and the empty-state image hidden, and only an
        // empty server reply reverses this.
        tipsfornone.setVisibility(View.GONE);
        lvList.setVisibility(View.VISIBLE);

        adapter = new ShowRoomAdapter(this);
        lvList.setAdapter(adapter);
    }


    private void initData() {

        // The dialog is final so the callback can dismiss it, and both onError and onResponse do
        // so, so it closes after either outcome.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "加载数据", true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category","");
            jsonObject.put("pageNo",1);
            jsonObject.put("pageSize",5);
            // The school id is read from the entity held by MyApp at the moment the request is
            // built.
            jsonObject.put("schoolId",MyApp.getEntity1203().getData().getSchool().getId());
            jsonObject.put("source",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1501", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
                LogUtil.v(TAG,"Exception:"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                LogUtil.v(TAG,"response:"+response);

                Entity1501 entity1501 = new Gson().fromJson(response, Entity1501.class);

                // Code -1 is treated as failure: the server's message is shown as a toast and the
                // list is left unchanged.
                if(entity1501.getCode()==-1){
                    Toast.makeText(context, entity1501.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    List<Entity1501.DataBean.AppResourceCatrgoryListBean> appResourceCatrgoryList = entity1501.getData().getAppResourceCatrgoryList();

                    // A non-empty category list is appended to the adapter, while an empty one
                    // hides the list and shows the empty-state image instead.
                    if (appResourceCatrgoryList.size() != 0) {
                        adapter.addAll(appResourceCatrgoryList);
                    }else{
                        tipsfornone.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

}
