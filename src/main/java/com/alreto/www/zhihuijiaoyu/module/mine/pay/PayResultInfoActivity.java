/*
 * Shows the result of one payment order. The order code comes from the "id" intent extra and is
 * sent as "systemOrderCode" in request "3008". The response's status code picks the status icon
 * and caption, and its detail rows fill the list. When the activity receives a new intent, it
 * swaps in the new code, empties the list and repeats the request. The detail button opens
 * Details_Activity for the loaded order, and the close button finishes the activity.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PayResultInfoAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3008;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultInfoActivity extends BaseActivity {
    @BindView(R.id.iv_status)ImageView ivStatus;
    @BindView(R.id.tv_info) TextView tvInfo;
    @BindView(R.id.listView)
    MListView listView;
    @BindView(R.id.tv_close) TextView tvClose;
    @BindView(R.id.tv_check_detial)
    TextView tvCheckDetial;

    /**
     * Order code from the "id" extra. onNewIntent replaces it before reloading.
     */
    private String id;
    private PayResultInfoAdapter adapter;
    /**
     * Null until the first response arrives. onNewIntent does not reset it, so the previous order
     * stays here until the new reply replaces it.
     */
    private Entity3008 entity3008;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result_info);
        // Views must be bound before initView, which sets the adapter on listView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id=intent.getStringExtra("id");
        // onResponse appends rows with addAll, so clearing first keeps the previous order's rows
        // out of the new list.
        adapter.clear();
        initData();
    }

    private void initView() {
        isHideTop(true);
        id=getIntent().getStringExtra("id");
        adapter=new PayResultInfoAdapter(this);
        listView.setAdapter(adapter);
    }
    private void initData(){
        // The dialog opened here is dismissed in both onError and onResponse.
        DialogUtils.show(this);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("systemOrderCode",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3008",jsonObject,new AESdecodeCallBack(){
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                ivStatus.setImageResource(R.drawable.zhifuzhong);
                tvInfo.setText("网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                LogUtil.showLargeLog(response,TAG);
                entity3008=new Gson().fromJson(response,Entity3008.class);
                int status=-1;
                // Response codes -1 and 4 are handled as a failed request and their data is not
                // read. Any other code, such as 0, reads the order's status and details.
                if(entity3008.getCode()!=-1&&entity3008.getCode()!=4){
                    status=entity3008.getData().getStatus();
                    adapter.addAll(entity3008.getData().getDetailList());
                    // Status -2 or -1 shows payment failed, 0 or 1 shows in progress, and 2 shows
                    // success. For any other value the icon and caption stay as they were.
                    switch (status){
                        case -2:
                            ivStatus.setImageResource(R.drawable.jiaofeishibai);
                            tvInfo.setText("缴费失败");
                            break;
                        case -1:
                            ivStatus.setImageResource(R.drawable.jiaofeishibai);
                            tvInfo.setText("缴费失败");
                            break;
                        case 0:
                            ivStatus.setImageResource(R.drawable.zhifuzhong);
                            tvInfo.setText("缴费中");
                            break;
                        case 1:
                            ivStatus.setImageResource(R.drawable.zhifuzhong);
                            tvInfo.setText("缴费中");
                            break;
                        case 2:
                            ivStatus.setImageResource(R.drawable.duihao);
                            tvInfo.setText("缴费成功");
                            break;
                    }
                }else {
                    ivStatus.setImageResource(R.drawable.jiaofeishibai);
                    tvInfo.setText("请求出错");
                    // Shows the server's message for the failed request.
                    Toast.makeText(PayResultInfoActivity.this,entity3008.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.tv_check_detial, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_detial:
                // No order loaded yet (request failed or still pending)
                if (entity3008 == null || entity3008.getData() == null) {
                    break;
                }
                Intent intent=new Intent(this, Details_Activity.class);
                // Details_Activity receives the order's user sign order id as a string, not the
                // order code held in id.
                intent.putExtra("id",String.valueOf(entity3008.getData().getUserSignOrderId()));
                startActivity(intent);
                break;
            case R.id.tv_close:
                // Closes this screen only and sends no result back.
                finish();
                break;
        }
    }
}
