/*
 * Starts a payment-password change by asking for an SMS code. It shows the user's masked phone
 * number and requests a code with request "1102". On success it runs a countdown on a background
 * thread that posts the remaining seconds to a main-thread Handler. The Handler updates the button
 * text and re-enables the button at zero. A non-empty code is forwarded to CardPassWordSetActivity
 * in edit mode, and this screen finishes; onDestroy stops the countdown from posting further
 * updates.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.pay;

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
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.CardPassWordSetActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPassWordSendMessageActivity extends BaseActivity {
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;

    private String mobile;
    /**
     * volatile because onDestroy writes it on the main thread while the countdown thread reads it.
     */
    private volatile boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops countdown messages that are already queued; the flag set above ends the thread on
        // its next check.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pass_word_send_message);
        ButterKnife.bind(this);
        initView();
    }



    private void initView() {
        setTitle("修改支付密码");

        mobile = MyApp.getEntity1203().getData().getUser().getMobile();
        // Keeps characters 0–2 and 7–10 and masks the middle four, so "abcdefghijk" becomes
        // "abc****hijk". The number must have at least 11 characters or substring throws.
        String date = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        tvPhoneNum.setText("向" + date + "发送验证码");


    }

    @OnClick({R.id.tv_getCode, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_getCode:
                // Disabled at once to block repeat requests. It is re-enabled on a network error,
                // on codes -1 or 4, or when the countdown reaches 0.
                tvGetCode.setClickable(false);
                getCode();

                break;
            case R.id.tv_bind:
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed code is forwarded as "verificationCode". Finishing here means
                    // Back from the next screen skips this one.
                    startActivity(new Intent(this, CardPassWordSetActivity.class)
                            .putExtra("type", CardPassWordSetActivity.TYPE_EDIT).putExtra("verificationCode",etCode.getText().toString().trim()));
                    finish();
                }


                break;
        }
    }

    private void getCode() {
        DialogUtils.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1102", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                tvGetCode.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                DialogUtils.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    // On codes -1 or 4 the button is freed and the method returns before the
                    // countdown starts.
                    if (code == -1 || code == 4) {
                        tvGetCode.setClickable(true);
                        Toast.makeText(PayPassWordSendMessageActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(PayPassWordSendMessageActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ThreadUtil.runOnBackThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts from 60 down to 0 inclusive, sleeping a second before each step.
                        // That is 61 messages over about 61 seconds, and 60 first appears after
                        // one second.
                        for (int i = 60; i >= 0; i--) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Checked after each sleep, so the thread stops within about a second
                            // of onDestroy.
                            if (destroyed) {
                                return;
                            }

                            // 消息传递
                            Message msg = Message.obtain();
                            msg.what = 200;
                            msg.obj = i;
                            handler.sendMessage(msg);
                        }

                    }
                });
            }
        });

    }

    private void nextStep() {


    }


    /**
     * Created on the main thread during field initialisation, so it uses the main looper and may
     * touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Shows the remaining seconds, such as "42s". When 0 arrives, the text "0s" matches
            // and the button goes back to "获取验证码" and becomes clickable.
            tvGetCode.setText(msg.obj.toString() + "s");
            if (tvGetCode.getText().toString().equals("0s")) {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
            }

        }
    };


}
