/*
 * Runs a verification-code step before the payment-password edit screen. It masks the signed-in
 * user's mobile number for display, requests an SMS code for that number, and sends the code the
 * user types to the server. The countdown view starts on each request and is cleared on a network
 * error and in onDestroy. If the confirm request returns a code other than -1 or 4, it opens
 * CardPassWordSetActivity in edit mode with the typed code and finishes itself.
 */
package com.alreto.www.zhihuijiaoyu.module.mine.passwordset;

import android.content.Intent;
import android.os.Bundle;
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
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import www.yangjun.com.ycpay_ui.view.GetMessageCodeTextView;

public class SendMessageActivity extends BaseActivity {

    @BindView(R.id.tv_getCode)
    GetMessageCodeTextView tvGetCode;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Full mobile number, read once in initView and sent unmasked as the target of the code
     * request.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("修改支付密码");
        // Reads from the app-wide cached user entity, so that entity must already be loaded when
        // this screen opens.
        mobile = MyApp.getEntity1203().getData().getUser().getMobile();
        StringBuffer stringBuffer = new StringBuffer();
        // Masks the middle four digits, so 13812345678 becomes 138****5678; substring(7, 11) needs
        // at least 11 characters or it throws StringIndexOutOfBoundsException.
        stringBuffer.append(mobile.substring(0, 3)).append("****").append(mobile.substring(7, 11));
        tvNotice.setText("向" + stringBuffer.toString() + "发送验证码");
    }

    @OnClick({R.id.tv_getCode, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // The countdown starts before the request is sent, not after it succeeds; a
                // network error resets it through clear() in the callback.
                tvGetCode.countDown(false);
                getCode();
                break;
            case R.id.tv_sure:
                confirmCode();
                break;
        }
    }

    private void getCode() {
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
                tvGetCode.clear();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    switch (code) {
                        // Codes -1 and 4 are failures and show the server's message; any other
                        // code counts as success, including a missing code field, for which optInt
                        // gives 0.
                        case -1:
                        case 4:
                            Toast.makeText(SendMessageActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(SendMessageActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void confirmCode() {
        // An empty field is rejected without a network call, but whitespace-only input passes this
        // check.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // Both callbacks dismiss the dialog, so it closes whether the request fails or
            // returns.
            DialogUtils.show(this);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("verificationCode", etCode.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyHttpUtils.doNetWork("3103", jsonObject, new AESdecodeCallBack() {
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
                                Toast.makeText(SendMessageActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                // Passes TYPE_EDIT and the typed code as extras, then finish()
                                // removes this screen so Back skips it.
                                startActivity(new Intent(SendMessageActivity.this, CardPassWordSetActivity.class).putExtra("type", CardPassWordSetActivity.TYPE_EDIT).putExtra("verificationCode", etCode.getText().toString()));
                                finish();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the countdown view on teardown with the same clear() used after a failed code
        // request.
        tvGetCode.clear();
    }
}
