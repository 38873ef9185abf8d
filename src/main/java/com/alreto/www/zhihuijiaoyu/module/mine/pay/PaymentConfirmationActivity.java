/*
 * Runs a bank-card payment for one order: it lists the user's saved cards, takes the pay password
 * and an SMS code, confirms the order, polls its status and then opens PayResultInfoActivity. Card
 * listing, payment sending, order confirmation and the final result query go through PayManger
 * presenters that answer through this class's listener methods, while steps 3005 to 3008 go
 * through MyHttpUtils.doNetWork. Each answer starts the next step, in the order 3005, sendPay, SMS
 * popup, 3006, orderSure, 3007, repeated 3008 rounds, queryPayResult. Steps share the chosen card
 * in listBean, the 3006 reply in entity3006, the round counter count and the isLoop gate read by
 * handler.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.adapter.PaymentBankCardListAdapter;
import com.alreto.www.zhihuijiaoyu.entity.Entity3005;
import com.alreto.www.zhihuijiaoyu.entity.Entity3006;
import com.alreto.www.zhihuijiaoyu.entity.Entity3008;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeNoTaostCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.InputPassWordPop;
import com.alreto.www.zhihuijiaoyu.view.MListView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import www.yangjun.com.ycpay_ui.ui.BindBankCardActivity;
import www.yangjun.com.ycpay_ui.view.GetMessageCodePop;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.manger.TradeCodes;
import www.yckj.com.ycpay_sdk.module.Request.RqOrderSureModule;
import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;
import www.yckj.com.ycpay_sdk.module.Result.QueryPayResultModule;
import www.yckj.com.ycpay_sdk.module.Result.SendPayResutlModule;
import www.yckj.com.ycpay_sdk.presenter.MyBankCardImpl;
import www.yckj.com.ycpay_sdk.presenter.OrderSureImpl;
import www.yckj.com.ycpay_sdk.presenter.QueryPayResultImpl;
import www.yckj.com.ycpay_sdk.presenter.SendPayIpml;
import www.yckj.com.ycpay_sdk.ui.MyBankCardListener;
import www.yckj.com.ycpay_sdk.ui.OrderSureListener;
import www.yckj.com.ycpay_sdk.ui.QueryPayResultListener;
import www.yckj.com.ycpay_sdk.ui.SendPayListener;

public class PaymentConfirmationActivity extends BaseActivity implements MyBankCardListener, SendPayListener, OrderSureListener, QueryPayResultListener {
    @BindView(R.id.listView)
    MListView listView;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.linear_bind)
    LinearLayout linearBind;
    @BindView(R.id.bt_confirmation)
    Button btConfirmation;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private MyBankCardImpl myBankCardImpl;
    private SendPayIpml sendPayIpml;
    private String bindUserMobile;
    private PaymentBankCardListAdapter adapter;
    /**
     * Request code for BindBankCardActivity; onActivityResult reloads the card list only for this
     * code with RESULT_OK.
     */
    private final int START_BIND = 100;
    private OrderSureImpl orderSureImpl;
    /**
     * Order number from the launching Intent, shown on screen and sent as userSignOrderId in 3005.
     */
    private String id;
    /**
     * Amount string from the Intent, shown with a unit suffix and sent unchanged as payRealMoney
     * in 3005.
     */
    private String money;
    /**
     * Gate for handler: it starts true, is set true again on each confirm press and is set false
     * in onDestroy, so messages from polling threads still sleeping after destruction do nothing.
     */
    private boolean isLoop = true;
    private GetMessageCodePop getMessageCodePop;
    private InputPassWordPop inputPassWordPop;
    private QueryPayResultImpl queryPayResultImpl;
    /**
     * Created on the thread that builds the activity, the main thread, so each polling thread
     * hands its next step back to the main thread through this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isLoop) {
                return;
            }
            // Read for every message, so entity3006 must already hold a 3006 reply; polling only
            // starts after orderSure, which is only called after a successful 3006.
            String systemOrderCode = entity3006.getData().getSystemOrderCode();
            String payTradeNo = entity3006.getData().getPayTradeNo();
            switch (msg.what) {
                // Another status round: getOrderDetial's callback schedules the following message.
                case HANDLE_GOON:
                    getOrderDetial(entity3006.getData().getSystemOrderCode());
                    break;
                // Polling is over: asks for the final result, which comes back in onPayFinlResult
                // and opens the result page.
                case HANDLE_FINISH:
                    queryPayResultImpl.queryPayResult(payTradeNo, systemOrderCode);
                    break;

            }
        }
    };
    private final int HANDLE_GOON = 100;
    private final int HANDLE_FINISH = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirmation);
        ButterKnife.bind(this);
        // initView must run first, because initCardInfos uses myBankCardImpl and initListener uses
        // adapter, and both are created there.
        initView();
        initCardInfos();
        initListener();
    }

    private void initView() {
        myBankCardImpl = PayManger.getInstence(this).getMyBankCardImpl(this);
        sendPayIpml = PayManger.getInstence(this).getSendPayIpml(this);
        orderSureImpl = PayManger.getInstence(this).getOrderSureImpl(PaymentConfirmationActivity.this);
        queryPayResultImpl = PayManger.getInstence(this).getQueryPayResultImpl(this);
        setTitle("支付");
        id = getIntent().getStringExtra("id");
        money = getIntent().getStringExtra("money");
        tvOrderId.setText("订单编号：" + id);
        tvOrderMoney.setText("支付金额：" + money + "元");
        adapter = new PaymentBankCardListAdapter(this);
        listView.setAdapter(adapter);


    }


    private void initCardInfos() {
        //获取银行信息列表
        DialogUtils.show(this);
        // Requests the saved cards for the logged-in user's mobile taken from MyApp; the loading
        // dialog stays up until a callback such as setBankListData dismisses it.
        myBankCardImpl.getMyCardList("", MyApp.getEntity1203().getData().getUser().getMobile());
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<MyBankCardListModule.DataBean.ListBean> datas = adapter.getDatas();
                // Single-choice toggle: the tapped row flips and every other row is unchecked,
                // e.g. tapping row 2 while row 0 is checked leaves only row 2 checked, and tapping
                // row 2 again leaves none, which the confirm button then rejects.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == position) {
                        datas.get(i).setChecked(!datas.get(i).isChecked());
                        // Remembers the tapped card's bound mobile for the SMS popup in
                        // showGetCodePop.
                        bindUserMobile = datas.get(i).getBindUserMobile();
                    } else {
                        datas.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }


    /**
     * Both ids are wired to this method by the view binding class with debounced listeners.
     */
    @OnClick({R.id.tv_bind, R.id.bt_confirmation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                Intent intent = new Intent(this, BindBankCardActivity.class);
                startActivityForResult(intent, START_BIND);
                break;
            case R.id.bt_confirmation:
                /**
                 * 密码弹框
                 *
                 */

                count = 0;
                // count was reset above, so each attempt gets a fresh budget of polling rounds;
                // here the checked cards are counted, and the flow stops with a toast when none is
                // checked.
                int isCheck = 0;
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    if (adapter.getDatas().get(i).isChecked()) {
                        isCheck++;
                    }
                }
                if (isCheck == 0) {
                    Toast.makeText(context, "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the handler gate again for this attempt before any polling can be
                // scheduled.
                isLoop = true;
                //得去判断支付密码
                inputPassWordPop = new InputPassWordPop(context, MyApp.getEntity1203().getData().isPayPasswordAdded());
                inputPassWordPop.showAtLocation(rlRoot, Gravity.NO_GRAVITY, 0, 0);
                inputPassWordPop.setSureButtonListener(new InputPassWordPop.OnSureButtonClickListener() {
                    @Override
                    public void onInputFinish(String passWord) {
                        checkPassWord(passWord);
                    }
                });
                break;
        }
    }

    /**
     * Card chosen in checkPassWord; showGetCodePop later passes its id to the SMS popup.
     */
    private MyBankCardListModule.DataBean.ListBean listBean;
    /**
     * Parsed 3006 reply, kept for orderSure, the 3007 report, every polling round and the result
     * page.
     */
    private Entity3006 entity3006;

    private void checkPassWord(String passWord) {
        DialogUtils.show(this);
        // Takes the last checked row; the single-choice toggle keeps at most one, and the confirm
        // press already ensured at least one.
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).isChecked()) {
                listBean = adapter.getDatas().get(i);
            }
        }
        // Body for 3005; a JSONException is only printed, so the request still goes out with the
        // fields put so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("collectionSerialNo", listBean.getCollectionSerialNo());
            jsonObject.put("payPassword", passWord);
            jsonObject.put("payRealMoney", money);
            jsonObject.put("userPaymentProtocolAccountNo", listBean.getAccountNo());
            jsonObject.put("userPaymentProtocolId", listBean.getId());
            jsonObject.put("userSignOrderId", id);
        } catch (JSONException jsexception) {
            jsexception.printStackTrace();
        }
        // Step 3005 sends the card, password, amount and order; its data becomes the input of
        // sendPay.
        MyHttpUtils.doNetWork("3005", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                inputPassWordPop.clear();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog(response, TAG);
                Entity3005 entity3005 = new Gson().fromJson(response, Entity3005.class);
                // Codes -1 and 4 are handled as failure: the still-open password popup is cleared
                // for another try and the server message is shown.
                if (entity3005.getCode() == -1 || entity3005.getCode() == 4) {
                    DialogUtils.dismiss();
                    inputPassWordPop.clear();
                    Toast.makeText(PaymentConfirmationActivity.this, entity3005.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other code passes the 3005 data to the SDK, whose answer comes back in
                    // onPayResult.
                    sendPayIpml.sendPay(entity3005.getData());
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(String message) {

    }

    @Override
    public void onRequestError(String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        setResult();
    }

    @Override
    public void onNetError(String errorMessage) {
        DialogUtils.dismiss();
        if (inputPassWordPop != null && inputPassWordPop.isShowing()) {
            inputPassWordPop.clear();
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBankListData(MyBankCardListModule response) {
        DialogUtils.dismiss();
        if (response.getData().getList().size() == 0) {
            listView.setVisibility(View.GONE);
            linearBind.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            linearBind.setVisibility(View.GONE);
            // addAll appends, which is why onActivityResult clears the adapter before reloading.
            adapter.addAll(response.getData().getList());
        }

    }

    @Override
    public void onPayResult(SendPayResutlModule response) {
        DialogUtils.dismiss();
        inputPassWordPop.clear();
        inputPassWordPop.dismiss();
        showGetCodePop(response);
    }

    @Override
    public void orderSureResult(int code, String message) {
        switch (code) {
            case -1:
                //弹toast，status=-1，并跳PayResultInfoActivity
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // Failure: 3007 is sent with -1, but the result page opens at once without waiting
                // for it, and no polling starts because the status is not 0.
                confirmPayResult(-1, message);
                goToPayResultInfoActivity();
                break;
            case 0:
                //循环查询订单状态，获得结果后，跳PayResultInfoActivity
                confirmPayResult(0, message);
                break;
        }
    }

    private void showGetCodePop(SendPayResutlModule response) {

        // bindUserMobile comes from the last tapped row; without it the SMS popup cannot be built.
        if (TextUtils.isEmpty(bindUserMobile)) {
            Toast.makeText(context, "请选择银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup gets the bound mobile, the chosen card id and the quick-pay code type.
        getMessageCodePop = new GetMessageCodePop(this, bindUserMobile, listBean.getId(), TradeCodes.GETCODE_TYPE_QUICK_PAY);
        getMessageCodePop.showAtLocation(rlRoot, Gravity.NO_GRAVITY, 0, 0);
        getMessageCodePop.setSureButtonListener(new GetMessageCodePop.OnSureButtonClickListener() {
            @Override
            public void onClick(String mobileCode, String mobileSerial) {
                DialogUtils.show(context);
                // The serial is checked before the code, e.g. typing a code without requesting one
                // gives the get-code prompt; each failed check dismisses the dialog just shown.
                if (TextUtils.isEmpty(mobileSerial)) {
                    DialogUtils.dismiss();
                    Toast.makeText(context, "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mobileCode)) {
                    DialogUtils.dismiss();
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                confirmOrderResult(response, mobileCode, mobileSerial);
            }
        });
    }

    /**
     * 确认订单（3006）
     */
    private void confirmOrderResult(final SendPayResutlModule module, final String mobileCode, final String mobileSerial) {
        JSONObject jsonObject = null;
        try {
            // Round-trips the sendPay data through Gson so the 3006 body carries the same fields;
            // on JSONException jsonObject stays null and is passed as is.
            jsonObject = new JSONObject(new Gson().toJson(module.getData()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3006", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog(response, TAG);
                // Stored in the field because later steps and the handler read it after this
                // callback returns.
                entity3006 = new Gson().fromJson(response, Entity3006.class);
                int code = entity3006.getCode();
                // Failure closes the activity after 500 ms with RESULT_OK and shows the server
                // message.
                if (code == -1 || code == 4) {
                    DialogUtils.dismiss();
                    setResult();
                    Toast.makeText(PaymentConfirmationActivity.this, entity3006.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Combines the 3006 reply's callback URL, trade number and order code with the
                    // SMS code and serial and the token from sendPay.
                    RqOrderSureModule rqOrderSureModule = new RqOrderSureModule();
                    rqOrderSureModule.setCallBackUrl(entity3006.getData().getCallBackUrl());
                    rqOrderSureModule.setMobileCode(mobileCode);
                    rqOrderSureModule.setMobileSerial(mobileSerial);
                    rqOrderSureModule.setPayTradeNo(entity3006.getData().getPayTradeNo());
                    rqOrderSureModule.setSystemOrderCode(entity3006.getData().getSystemOrderCode());
                    rqOrderSureModule.setToken(module.getData().getToken());
                    orderSureImpl.orderSure(rqOrderSureModule);
                }
            }
        });

    }

    /**
     * 返回支付结果 （3007）
     *
     * @param status
     * @param message
     */
    private void confirmPayResult(final int status, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", status);
            jsonObject.put("message", message);
            jsonObject.put("payTradeNo", entity3006.getData().getPayTradeNo());
            jsonObject.put("systemOrderCode", entity3006.getData().getSystemOrderCode());
        } catch (JSONException jsexception) {
            jsexception.printStackTrace();
        }
        MyHttpUtils.doNetWork("3007", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // With status 0, polling starts whether or not the report succeeds, so a failed
                // 3007 does not stop the status check.
                if (status == 0) {
                    getOrderDetial(entity3006.getData().getSystemOrderCode());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (status == 0) {
                    getOrderDetial(entity3006.getData().getSystemOrderCode());
                }
            }
        });
    }

    @Override
    public void onPayFinlResult(QueryPayResultModule response) {
        goToPayResultInfoActivity();
    }

    /**
     * Passes the system order code from entity3006 as the id extra and finishes, so back does not
     * return to this payment.
     */
    private void goToPayResultInfoActivity() {
        DialogUtils.dismiss();
        startActivity(new Intent(this, PayResultInfoActivity.class).putExtra("id", entity3006.getData().getSystemOrderCode()));
        finish();
    }

    /**
     * 订单详情（3008）
     */
    private void getOrderDetial(final String systemOrderCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemOrderCode", systemOrderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("3008", jsonObject, new AESdecodeNoTaostCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                //循环3008，查询订单状态，1秒一次，60次后查询最终结果
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        // count was 0 when polling began, so rounds 1 to 60 see 0 to 59 and send
                        // HANDLE_GOON, and round 61 sees 60 and sends HANDLE_FINISH, after at
                        // least 60 one-second pauses.
                        if (count == 60) {
                            handler.sendEmptyMessage(HANDLE_FINISH);
                        } else {
                            handler.sendEmptyMessage(HANDLE_GOON);
                        }
                        count++;
                    }
                }).start();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.showLargeLog(response, TAG);
                //循环3008，查询订单状态，1秒一次，60次后查询最终结果
                Entity3008 entity3008 = new Gson().fromJson(response, Entity3008.class);
                // Codes -1 and 4 end polling: no message is sent, and the activity closes after
                // 500 ms.
                if (entity3008.getCode() == -1 || entity3008.getCode() == 4) {
                    setResult();
                    Toast.makeText(PaymentConfirmationActivity.this, entity3008.getMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(1000);
                            // Ends early when the order reports status 2; otherwise polling keeps
                            // going until count reaches 60, as in the error branch.
                            if (entity3008.getData().getStatus() != 2 && count != 60) {
                                handler.sendEmptyMessage(HANDLE_GOON);
                            } else {
                                handler.sendEmptyMessage(HANDLE_FINISH);
                            }
                            count++;
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Number of polling rounds in the current attempt; it is reset on each confirm press and
     * raised by each polling thread after that thread sends its message.
     */
    int count = 0;

    /**
     * Sets RESULT_OK for the caller, then waits 500 ms on a new thread before finishing.
     */
    private void setResult() {
        setResult(Activity.RESULT_OK);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                // A posted Runnable runs directly rather than through handleMessage, so the isLoop
                // gate does not block finish().
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_BIND:
                    adapter.clear();
                    initCardInfos();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenters, closes any open popup and drops queued polling messages.
        myBankCardImpl.onDestory();
        orderSureImpl.onDestory();
        queryPayResultImpl.onDestory();
        if (inputPassWordPop != null && inputPassWordPop.isShowing()) {
            inputPassWordPop.dismiss();
        }
        if (getMessageCodePop != null && getMessageCodePop.isShowing()) {
            getMessageCodePop.dismiss();
        }
        if (handler.hasMessages(HANDLE_FINISH)) {
            handler.removeMessages(HANDLE_FINISH);
        }
        if (handler.hasMessages(HANDLE_GOON)) {
            handler.removeMessages(HANDLE_GOON);
        }
        // Cleared last, so messages sent later by threads that are still sleeping are ignored by
        // handleMessage.
        isLoop = false;
        super.onDestroy();
    }
}
