/*
 * Resets a password with an SMS code: the user enters a phone number, requests a code, then
 * submits the code with the new password typed twice. Tapping tv_getCode calls getCode, which
 * validates the number and sends request 1102. If the number passes the same check, a background
 * thread counts down from 60 to 0, posting each value to handler, which writes it on the button
 * and re-enables the button at 0. isFree blocks new code requests during the countdown, and
 * destroyed lets the thread stop after the screen is gone. tv_complete validates every field and
 * calls findPass, which sends request 1201 with an MD5 of the password and closes the screen on
 * success.
 */
package com.alreto.www.zhihuijiaoyu.module;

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
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseActivity {
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.et_passWord_again)
    EditText etPassWordAgain;

    private String TAG = getClass().getSimpleName();
    /**
     * True means the code button accepts taps. It is set false when a countdown starts and set
     * true again only by handler when it writes "0s".
     */
    private boolean isFree = true;
    /**
     * Volatile because onDestroy writes it on the main thread and the countdown thread reads it.
     */
    private volatile boolean destroyed = false;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        ButterKnife.bind(this);
        isHideTop(true);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // Set before the queue is cleared so the countdown thread stops posting. Clearing drops
        // queued countdown messages that would otherwise update the button after destroy.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_getCode, R.id.back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_getCode:
                if (isFree) {
                    // getCode shows its own toasts for an empty or malformed number. The repeated
                    // check below only decides whether to start the countdown, so an invalid
                    // number does not lock the button.
                    getCode();
                    if (TextUtils.isEmpty(etUserName.getText()) || !MyUtils.isMobileNO(etUserName.getText().toString())) {
                        break;
                    }
                    // The countdown starts as soon as the request is sent, whatever the server
                    // answers.
                    isFree = false;
                    ThreadUtil.runOnBackThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop runs 61 times, from 60 down to 0, each after a one-second
                            // sleep, so "60s" appears after one second and "0s" after about 61
                            // seconds.
                            for (int i = 60; i >= 0; i--) {
                                try {
                                    // An interruption is only logged, and the loop goes on.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (destroyed) {
                                    return;
                                }
                                Message msg = Message.obtain();
                                msg.what = 200;
                                // Boxed Integer, which the handler turns into text. The handler
                                // does not check what.
                                msg.obj = i;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_complete:
                // The checks run in order, and the first failing one shows its toast and stops
                // submission.
                if (TextUtils.isEmpty(etUserName.getText())) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                } else if (!MyUtils.isMobileNO(etUserName.getText().toString())) {
                    Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etCode.getText())) {
                    Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPassWord.getText())) {
                    Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPassWordAgain.getText())) {
                    Toast.makeText(this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
                } else {
                    String passWord = etPassWord.getText().toString();
                    String passWordAgain = etPassWordAgain.getText().toString();

                    // Compares the untrimmed text, while findPass trims before hashing, so
                    // matching entries with surrounding spaces are sent without the spaces.
                    if (!passWord.equals(passWordAgain)) {
                        Toast.makeText(this, "两次密码不同！", Toast.LENGTH_SHORT).show();
                    } else {
                        findPass();
                    }
                }
                break;
        }
    }
    /**
     * Created with the looper of the thread constructing the activity, the main thread, so the
     * countdown thread's messages are handled where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvGetCode.setText(msg.obj.toString() + "s");
            // Detects the end by the text just written. For example, obj 0 gives "0s", which is
            // replaced by "发送" and frees the button.
            if (tvGetCode.getText().toString().equals("0s")) {
                tvGetCode.setText("发送");
                isFree = true;

            }
        }
    };


    /**
     * 找回密码接口
     */
    private void findPass() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(FindPassActivity.this, "找回密码", true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", etUserName.getText().toString().trim());//手机号
            // Only the password is hashed before sending, while the phone number and code go as
            // plain text.
            jsonObject.put("password", MD5Utils.encrypt(etPassWord.getText().toString().trim()));//密码
            jsonObject.put("verificationCode", etCode.getText().toString().trim());//验证码

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpUtils.doNetWork("1201", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // -1 is the only failure code and shows the server's message. Any other code
                    // counts as success and closes the screen.
                    if (jsonObject.getInt("code") == -1) {
                        Toast.makeText(FindPassActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FindPassActivity.this, "密码找回成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    // An unparseable response is only logged, because the dialog was already
                    // dismissed above.
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 获取验证码
     */

    private void getCode() {

        if (TextUtils.isEmpty(etUserName.getText())) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
        } else if (!MyUtils.isMobileNO(etUserName.getText().toString())) {
            Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
        } else {
            // Dismissed in both callbacks.
            final CustomProgress dialog = DialogUtils.getLoadingDialog(FindPassActivity.this, "获取验证码", true);
            JSONObject json = new JSONObject();
            try {

                json.put("mobile", etUserName.getText().toString().trim());
                json.put("type", 2);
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
                        // Only a failure code shows a toast, and success is silent.
                        if (jsonObject.getInt("code") == -1)
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touch-downs that no view consumed, and hides the keyboard of whichever
        // view currently has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {

                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //隐藏软键盘

            }
        }

        // Still delegates, so the default handling of the event is kept.
        return super.onTouchEvent(event);
    }
}
