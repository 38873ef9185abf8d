/*
 * Loads one order and shows its detail and payment lists, then sets the status text and the cancel
 * and pay buttons from the order's status and pay step. The order id comes from the launching
 * intent. onResume clears both adapters and reloads the order each time the screen comes to the
 * front, so the lists are rebuilt after returning from payment. Pay opens
 * PaymentConfirmationActivity for a result with the order id and amount, unless the cached user
 * data has no pay parameter. Cancel sends the order record's id; on any code other than -1 or 4 it
 * sets RESULT_OK and finishes.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsAdapter;
import com.alreto.www.zhihuijiaoyu.adapter.PayDetailsFootAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3003;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Details_Activity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when opening payment confirmation.
     */
    private static final int START_PAYMENT = 10;
    @BindView(R.id.listView_main)
    MListView listViewMain;
    PayDetailsAdapter adapter;
    @BindView(R.id.listView_foot)
    MListView listViewFoot;
    @BindView(R.id.pay_state)
    TextView payState;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.pay)
    Button pay;


    private PayDetailsFootAdapter footAdapter;
    private PayDetailsAdapter main_adapter;
    /**
     * Last loaded order response; the pay and cancel handlers dereference it, so they rely on a
     * load having completed.
     */
    private Entity3003 entity3003;
    /**
     * Order id from the intent extra "id", sent as userSignOrderId when loading and passed on to
     * payment.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before each reload keeps rows from being appended twice when the screen resumes
        // again.
        main_adapter.clear();
        footAdapter.clear();
        initDatas();
    }

    private void initView() {
        setTitle("订单详情");
        id = getIntent().getStringExtra("id");
        main_adapter = new PayDetailsAdapter(this);
        listViewMain.setAdapter(main_adapter);
        footAdapter = new PayDetailsFootAdapter(this);
        listViewFoot.setAdapter(footAdapter);
    }

    private void initDatas() {
        DialogUtils.show(this);
        JSONObject json = new JSONObject();
        try {
            json.put("userSignOrderId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3002", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                // Assigned before the code is checked, so a failure response also replaces the
                // data that later pay or cancel taps read.
                entity3003 = new Gson().fromJson(response, Entity3003.class);
                LogUtil.showLargeLog("3002response:" + response, TAG);
                int code = entity3003.getCode();
                switch (code) {
                    case -1:
                    case 4:
                        Toast.makeText(Details_Activity.this, entity3003.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        //设置订单列表
                        main_adapter.addAll(entity3003.getData().getDetailList());
                        footAdapter.addAll(entity3003.getData().getUserSignOrderPaymentList());
                        //设置支付状态
                        initOrderStateShow(entity3003.getData().getAppUserSignOrder().getStatus(), entity3003.getData().getAppUserSignOrder().getPayStep());
                        break;
                }
            }
        });
    }

    private void initOrderStateShow(int status, int payStep) {
        // A status outside -2 to 5 matches no case, so the label and buttons keep whatever state
        // they already had.
        switch (status) {
            case -2: //订单关闭
                payState.setText("订单关闭");
                cancel.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                break;
            case -1: //订单已取消
                payState.setText("订单已取消");
                cancel.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                break;
            // Statuses 0, 1 and 2 all show as awaiting payment; payStep 1 gives the deposit label,
            // and any other payStep gives the plain fee label.
            case 0:
            case 1:
            case 2:
                payState.setText("等待缴费");
                pay.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                if (payStep == 1) {
                    pay.setText("交纳预定金");
                } else {
                    pay.setText("缴费");
                }
                break;
            case 3:  //定金已缴
                payState.setText("预定金已缴");
                // With payStep 1 nothing more is payable here, so pay is hidden; any other step
                // shows pay for the remaining fees, and cancel is hidden in both cases.
                if (payStep == 1) {
                    pay.setVisibility(View.GONE);
                } else {
                    pay.setVisibility(View.VISIBLE);
                    pay.setText("缴纳剩余学杂费");
                }
                cancel.setVisibility(View.GONE);
                break;
            case 4: //已缴费
                payState.setText("已缴费");
                cancel.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                break;
            case 5:
                payState.setText("订单过期");
                cancel.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.cancel, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel: // 取消
                cancleOrede();
                break;
            case R.id.pay: //支付
                // A null payParam in the cached user entity leaves only a toast; break skips the
                // navigation below.
                if (MyApp.getEntity1203().getData().getPayParam() == null) {
                    Toast.makeText(context, "暂不支持支付功能", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The amount is converted with String.valueOf and travels as a string extra.
                startActivityForResult(new Intent(this, PaymentConfirmationActivity.class).putExtra("id", id).putExtra("money", String.valueOf(entity3003.getData().getPayMoney())), START_PAYMENT);
                break;
        }
    }

    private void cancleOrede() {
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the id of the loaded order record, not the id extra this screen was opened
            // with.
            jsonObject.put("id", entity3003.getData().getAppUserSignOrder().getId());
            MyHttpUtils.doNetWork("3010", jsonObject, new AESdecodeCallBack() {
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
                        int code = json.optInt("code");
                        switch (code) {
                            case -1:
                            case 4:
                                Toast.makeText(Details_Activity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(Details_Activity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                                // Sets RESULT_OK so a caller that started this screen for a result
                                // learns of the cancellation before it closes.
                                setResult(Activity.RESULT_OK);
                                finish();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
