/*
 * Lists consultants fetched with request "2911" and opens a one-to-one chat with whichever one is
 * tapped. onCreate sets up the views, then loads, then wires listeners; the adapter must exist
 * before initData because the response callback fills it. Loading shows a wait dialog that both
 * callbacks dismiss. On a network error or an error code the linear_noclass panel is shown, and
 * its go_look button runs initData again.
 */
package com.alreto.www.zhihuijiaoyu.module.school.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.ChoseServiceListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity2911;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseServiceActivity extends BaseActivity {


    @BindView(R.id.listView)
    ListView listView;

    private ChoseServiceListAdapter adapter;
    @BindView(R.id.go_look)
    Button goLook;
    @BindView(R.id.linear_noclass)
    LinearLayout linearNoclass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_service);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * 绑定属性
     */
    private void initView() {
        setTitle("咨询");
        // The title stays "咨询" unless the Intent carries a non-empty "name".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        adapter = new ChoseServiceListAdapter(this);
        listView.setAdapter(adapter);
    }


    /**
     * 加载数据
     */
    private void initData() {
        //显示等待层
        DialogUtils.show(this);
        JSONObject object = new JSONObject();
        try {
            // The request body is {"txim":1}. JSONObject.put only throws for a null key, so the
            // catch exists just to satisfy the checked exception.
            object.put("txim",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求获得在线客服
        MyHttpUtils.doNetWork("2911", object, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                linearNoclass.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.v("2911response:" + response);
                Entity2911 entity2911 = new Gson().fromJson(response, Entity2911.class);
                // Codes -1 and 4 are treated as failures: the server message is shown as a toast
                // and the empty panel appears. Any other code counts as success.
                if (entity2911.getCode() == -1 || entity2911.getCode() == 4) {
                    Toast.makeText(context, entity2911.getMessage(), Toast.LENGTH_SHORT).show();
                    linearNoclass.setVisibility(View.VISIBLE);
                } else {
                    // The empty panel is hidden only when at least one consultant came back. An
                    // empty list leaves the panel as it was, so after a failed first try it stays
                    // visible.
                    if(entity2911.getData().getConsultantList().size() != 0){
                        linearNoclass.setVisibility(View.GONE);
                    }
                    adapter.addAll(entity2911.getData().getConsultantList());
                }
            }
        });
    }

    /*
    设置监听
     */
    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast relies on the adapter holding ConsultantListBean items, which is
                    // what initData gives it. A C2C conversation is then opened, keyed by that
                    // consultant's IMID.
                    Entity2911.DataBean.ConsultantListBean listBean = adapter.getItem(position);
                    //子项被选点击后的处理
                    ChatActivityt.navToChat(ChoseServiceActivity.this, listBean.getIMID(), TIMConversationType.C2C);
                }
            });
    }

    @OnClick(R.id.go_look)
    public void onViewClicked() {
        // Retry from the empty panel repeats the whole request, including the wait dialog.
        initData();
    }
}
