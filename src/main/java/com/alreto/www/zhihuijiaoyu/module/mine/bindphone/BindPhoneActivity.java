/*
 * Binds a phone number to the account. The user enters a mobile number, requests a verification
 * code through request 1102, then submits the number and code through request 2801. Sending a code
 * starts a 60-second countdown on a background thread that reports each second to a main-thread
 * Handler; the Handler updates the send button and unlocks it at zero, and isFree blocks new sends
 * in the meantime. A successful bind picks its exit from the Activity extra: result 20 for the
 * bind list, a jump to BindListActivity with result 10 for the mine screen, and otherwise it just
 * finishes.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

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
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_code)
    EditText etCode;  //验证码
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;

    /**
     * True while no countdown runs. It is cleared when a code is sent and set again by the handler
     * when it receives 0.
     */
    private boolean isFree = true;
    /**
     * Written on the main thread in onDestroy and read by the countdown thread, hence volatile, so
     * the loop sees the change and stops posting.
     */
    private volatile boolean destroyed = false;

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there and
     * may touch views; msg.obj holds the seconds left.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvSendCode.setText(msg.obj.toString() + "s");
            // Checks the text just written rather than the number, so only the last message,
            // carrying 0, restores the label and re-enables sending.
            if (tvSendCode.getText().toString().equals("0s")) {
                tvSendCode.setText("发送验证码");
                isFree = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("绑定账号");
    }

    @Override
    protected void onDestroy() {
        // Set before the queued messages are removed, so the countdown thread stops at its next
        // check instead of posting again after the clear.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_bind, R.id.tv_sendCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                // The checks run in order and stop at the first failure: empty number, then format
                // via MyUtils.isMobileNO, then empty code.
                if (TextUtils.isEmpty(etPhoneNum.getText())) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!MyUtils.isMobileNO(etPhoneNum.getText().toString())) {
                    Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    bindPhone();
                }
                break;
            case R.id.tv_sendCode:
                // Taps during a countdown are ignored without any message, because isFree is
                // false.
                if (isFree) {
                    if (TextUtils.isEmpty(etPhoneNum.getText())) {
                        Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (!MyUtils.isMobileNO(etPhoneNum.getText().toString())) {
                        Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                    } else {

                        // The request is only started here. The countdown begins at once, whether
                        // or not the code request later succeeds.
                        getCode();

                        isFree = false;
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each pass sleeps one second before posting, so 61 messages go
                                // out, from 60 after one second down to 0 after about 61 seconds.
                                for (int i = 60; i >= 0; i--) {
                                    try {
                                        // An interrupt only cuts short that one-second wait; the
                                        // loop goes on.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Checked after each sleep, so a destroyed activity receives
                                    // no further messages from this loop.
                                    if (destroyed) {
                                        return;
                                    }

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
        }
    }

    private void getCode() {
        DialogUtils.show(context);

        JSONObject json = new JSONObject();
        try {
            json.put("mobile", etPhoneNum.getText().toString().trim());
            json.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1102", json, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.v(TAG, "Exception:" + e.getMessage());
                // Dismissed on error as well as on success, so the dialog opened at the start does
                // not stay up.
                DialogUtils.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtil.v(TAG, "response:" + response);
                DialogUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only code -1 is acted on, by showing the server's message. Any other code
                    // leaves the screen as it is, with the countdown running.
                    switch (code) {
                        case -1: {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindPhone() {
        DialogUtils.show(this);

        JSONObject json = new JSONObject();
        try {
            json.put("mobile", etPhoneNum.getText().toString().trim());
            json.put("verificationCode", etCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("2801", json, new AESdecodeCallBack() {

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
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Codes -1 and 4 show the server's message and keep the screen open; every
                    // other code is treated as a successful bind.
                    switch (code) {
                        case -1:
                        {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 4:
                        {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        default: {
                            Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();

                            String from = getIntent().getStringExtra("Activity");
                            // The constant is on the left, so a missing Activity extra matches
                            // neither branch and the screen simply finishes with no result set.
                            if ("bindList".equals(from)) {
                                setResult(20);
                            } else if ("mine".equals(from)) {
                                // Opens the bound-account list before finishing, then reports
                                // result 10 to the caller.
                                startActivity(new Intent(BindPhoneActivity.this, BindListActivity.class));
                                setResult(10);
                            }

                            finish();
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
