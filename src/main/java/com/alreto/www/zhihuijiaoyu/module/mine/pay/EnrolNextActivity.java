/*
 * Shows the fee lines of an order created by EnrolActivity and lets the user defer payment or pay
 * now. initView reads the Entity3003 data and payStep from the intent and fills a
 * PayDetailsAdapter with its detail list. Both buttons send request 3009 with the order id and a
 * type: 1 for later, 2 for now. On success, type 1 opens PayOverActivity in its not-paid mode, and
 * type 2 opens PaymentConfirmationActivity with the id and amount when MyApp has payment
 * parameters.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3003;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrolNextActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_dont_pay)
    TextView tvDontPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Order returned by 3003; the list stays empty if it is missing from the intent.
     */
    private Entity3003.DataBean detailList;
    /**
     * Defaults to 1 when the extra is absent; it is only forwarded to PayOverActivity.
     */
    private int payStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrol_next);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("缴费");
        detailList = (Entity3003.DataBean) getIntent().getSerializableExtra("detailList");
        payStep = getIntent().getIntExtra("payStep", 1);
        if (detailList != null) {
            PayDetailsAdapter adapter = new PayDetailsAdapter(this);
            listView.setAdapter(adapter);
            adapter.addAll(detailList.getDetailList());
        }
    }

    @OnClick({R.id.tv_dont_pay, R.id.tv_pay})
    public void onViewClicked(View view) {
        // The view id picks the 3009 type: tv_dont_pay sends 1 and tv_pay sends 2.
        switch (view.getId()) {
            case R.id.tv_dont_pay:
                upDataOreder(1);
                break;
            case R.id.tv_pay:
                upDataOreder(2);
                break;
        }
    }

    /**
     * 3009 修改订单状态
     * id	订单ID
     * type	付款类型：1 暂时不缴费  2立即缴费
     */
    private void upDataOreder(final int type) {
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", detailList.getAppUserSignOrder().getId());
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3009", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt yields 0 when "code" is absent, and 0 counts as success here.
                    int code = json.optInt("code");
                    if (code == -1 || code == 4) {
                        Toast.makeText(context, json.optString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        // type is only ever 1 or 2 from onViewClicked, so one of the cases below
                        // sets intent.
                        Intent intent = null;
                        switch (type) {
                            case 1:
                                intent = new Intent(EnrolNextActivity.this, PayOverActivity.class);
                                intent.putExtra("type", PayOverActivity.PAY_NOT_OVER);
                                intent.putExtra("payStep", payStep);
                                intent.putExtra("detailList", detailList);
                                break;
                            case 2:
                                // This check runs only after 3009 has succeeded, so the status
                                // change has already been sent when this toast appears and the
                                // screen stays open.
                                if(MyApp.getEntity1203().getData().getPayParam()==null){
                                    Toast.makeText(context, "暂不支持支付功能", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(EnrolNextActivity.this, PaymentConfirmationActivity.class);
                                // The order id and amount are passed as strings rather than
                                // numbers.
                                intent.putExtra("id", String.valueOf(detailList.getAppUserSignOrder().getId()))
                                        .putExtra("money",String.valueOf(detailList.getPayMoney()));

                                break;
                        }
                        startActivity(intent);
                        // finish() removes this screen, so Back from the next one skips it.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
