/*
 * Confirms unbinding from the current school with an SMS code. "Get code" validates the phone
 * number and sends request "1102". It then starts a 60-second countdown on a background thread,
 * which posts each second to handler on the main thread, and isFree blocks new requests until the
 * count reaches zero. "Confirm" sends the code as request "2602". On success it opens
 * BindSchoolCodeActvitiy, finishes every activity in MyApp.activities, and finally finishes
 * itself.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindNextActivity extends BaseActivity {

    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Cleared when a code is requested and set again only by handler when the countdown shows 0s,
     * so taps during the countdown do nothing.
     */
    private boolean isFree = true;  //控制是否能够点击获取验证码的变量
    private String TAG = getClass().getSimpleName();  //控制台tag
    private volatile boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind_next);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        setTitle("解除绑定");
    }

    @OnClick({R.id.tv_getCode, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                //点击获取验证码
                if (isFree) {
                    // An empty number and a number rejected by MyUtils.isMobileNO each get their
                    // own message, and no request is sent.
                    if (TextUtils.isEmpty(etPhoneNum.getText())) {
                        Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    } else if (!MyUtils.isMobileNO(etPhoneNum.getText().toString())) {
                        Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                    } else {
                        //正常情况
                        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "获取验证码", true);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("mobile", etPhoneNum.getText().toString().trim());
                            json.put("type", 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //发送获取验证码请求
                        MyHttpUtils.doNetWork("1102", json, new AESdecodeCallBack() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                LogUtil.v(TAG, "Exception:" + e.getMessage());
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                LogUtil.v(TAG, "response:" + response);
                                dialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only a -1 code produces feedback; a successful send shows
                                    // nothing beyond the countdown.
                                    if (jsonObject.getInt("code") == -1) {
                                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        //开始验证码倒计时
                        isFree = false;
                        // The countdown starts as soon as the request is issued, whatever its
                        // outcome, so even a failed send locks the button for the full period.
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts from 60 down to 0 inclusive and sleeps one second before
                                // each message. That gives 61 updates: "60s" after the first
                                // second, and "0s" about 61 seconds after the tap.
                                for (int i = 60; i >= 0; i--) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (destroyed) {
                                        return;
                                    }
                                    // Message.obtain reuses pooled messages; the remaining seconds
                                    // travel in obj as an Integer.
                                    Message msg = Message.obtain();
                                    msg.what = 200;
                                    msg.obj = i;
                                    handler.sendMessage(msg);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_sure:
                //点击确定解绑
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    unBind();
                }
                break;
        }
    }


    //验证码倒计时
    Handler handler = new Handler() {
        // Runs on the main thread because the handler is created with the activity. It writes the
        // remaining seconds and, once the label reads "0s", restores the button text and sets
        // isFree again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvGetCode.setText(msg.obj.toString() + "s");
            if (tvGetCode.getText().toString().equals("0s")) {
                tvGetCode.setText("获取验证码");
                isFree = true;
            }
        }
    };

    //确定解除绑定
    private void unBind() {
        // Sends only the entered code as "2602"; the phone number typed above is not part of this
        // request. The dialog is dismissed on both error and response.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "解绑中...", true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verificationCode", etCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyHttpUtils.doNetWork("2602", jsonObject, new AESdecodeCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "response:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A -1 code shows the server's message and leaves the user here to retry.
                    if (jsonObject.getInt("code") == -1) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "解绑成功", Toast.LENGTH_SHORT).show();
                        // The bind screen is started before the loop, so it is not among the
                        // activities being finished.
                        startActivity(new Intent(context, BindSchoolCodeActvitiy.class));
                        // Closes every tracked activity, including UnBindActivity. This activity
                        // does not add itself to the list, so it is closed separately by the
                        // finish() below.
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
