/*
 * Collects a phone number, SMS code and a twice-typed password, checks them in a fixed order and
 * passes them to RegiesterNextActivity. This screen closes itself when that activity returns
 * result code 1. Tapping the send button checks the number, posts request 1102 and starts a
 * background countdown. Each countdown tick goes to the main-thread handler, which shows the
 * seconds left and sets isFree again at zero. isCheck follows the agreement checkbox and must be
 * true before the next step opens.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.et_passWord_again)
    EditText etPassWordAgain;
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    private String TAG = getClass().getSimpleName();
    /**
     * True when a code may be requested. It is cleared as soon as a request is sent and set again
     * only by the handler when the label reads 0s, so taps during the countdown do nothing.
     */
    private boolean isFree = true;
    private volatile boolean destroyed = false;
    /**
     * Starts true, so the agreement counts as accepted until the checkbox is tapped.
     */
    private boolean isCheck = true;
    private InputMethodManager manager;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    /**
     * Runs on the main thread and receives the countdown with msg.obj holding the seconds left as
     * an Integer; msg.what is not read. A value of 5 shows "5s". A value of 0 shows "0s", which
     * matches the test below, so the label goes back to 发送 and isFree is restored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvGetCode.setText(msg.obj.toString() + "s");
            // Compares the text just set rather than the number, so the reset happens only on the
            // last message, whose obj is 0.
            if (tvGetCode.getText().toString().equals("0s")) {
                tvGetCode.setText("发送");
                isFree = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        isHideTop(true);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tvXieyi.setText("同意"+MyUtils.getAppName(this)+"注册协议");
    }

    @OnClick({R.id.tv_getCode, R.id.back, R.id.tv_nextStep})
    public void onClick(View view) {
        // Clicks are handled only when ClickUtils.isFastClick() returns true; otherwise the tap is
        // ignored.
        if (ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_nextStep:
                    String userName = etUserName.getText().toString();
                    String code = etCode.getText().toString();
                    String passWord = etPassWord.getText().toString();
                    String passWordAgain = etPassWordAgain.getText().toString();
                    // Each failed check shows one toast and breaks out of the switch, so only the
                    // first problem is reported. The order is: empty number, bad format, empty
                    // code, empty password, empty repeat, mismatch, unchecked agreement.
                    if (TextUtils.isEmpty(userName)) {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!MyUtils.isMobileNO(userName.toString())) {
                        Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(passWord)) {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(passWordAgain)) {
                        Toast.makeText(this, "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Uses plain equals on untrimmed text, so spaces count toward the match.
                    if (!passWord.equals(passWordAgain)) {
                        Toast.makeText(this, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(!isCheck){
                        Toast.makeText(this, "同意用户协议后才能继续注册!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Request code 1 pairs with onActivityResult. The code is not checked against
                    // the server here; it is only forwarded together with the number and password.
                    startActivityForResult(new Intent(this, RegiesterNextActivity.class)
                            .putExtra("mobile", userName)
                            .putExtra("password", passWord)
                            .putExtra("verificationCode",code), 1);
                    break;
                case R.id.tv_getCode:
                    // While a countdown runs, isFree is false and the tap reaches break with no
                    // feedback.
                    if (isFree) {
                        if (TextUtils.isEmpty(etUserName.getText().toString())) {
                            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if (!MyUtils.isMobileNO(etUserName.getText().toString())) {
                            Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "获取验证码", true);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("mobile", etUserName.getText().toString().trim());
                            json.put("type", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                                    // Only code -1 counts as failure and shows the server message.
                                    // Any other code changes nothing on screen, and a reply that
                                    // is not JSON is only logged.
                                    if (jsonObject.getInt("code") == -1) {
                                        Toast.makeText(RegisterActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // isFree is cleared and the countdown started as soon as the request is
                        // queued, whatever the reply, so the button stays locked for the whole
                        // countdown.
                        isFree = false;
                        // Count down 60 seconds before another code can be requested
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each pass sleeps one second before sending, so the label shows
                                // 60s after one second and 0s after 61 seconds. An interrupt only
                                // cuts that sleep short, and the loop continues.
                                for (int i = 60; i >= 0; i--) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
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
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only for request 1 with result 1. Any other outcome, such as backing out of the
        // next step, leaves this screen open with its fields filled.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @OnClick({R.id.tv_xieyi, R.id.iv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xieyi:
                startActivity(new Intent(this,RegiestAgreeTextActivity.class));
                break;
            case R.id.iv_check:
                // Flips the flag and swaps the icon so the image always matches isCheck:
                // checked_white for true, check_white for false.
                isCheck = !isCheck;
                if (isCheck) {
                    ivCheck.setImageResource(R.drawable.checked_white);
                } else {
                    ivCheck.setImageResource(R.drawable.check_white);
                }
                break;
        }
    }

    // Hide the soft keyboard when the screen is touched
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to the initial press and needs a focused view that has a window token; the
        // event is still passed on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
