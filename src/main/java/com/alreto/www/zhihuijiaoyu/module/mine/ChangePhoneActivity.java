/*
 * Changes the signed-in user's mobile number in two steps. A click on the send label checks the
 * number, requests a verification code through trade 1102 and starts a 60-second countdown; a
 * click on confirm sends the number and the typed code through trade 2601. The click handler and
 * the countdown handler share the isFree flag, so a new code can only be requested after the
 * countdown reaches zero. A successful change logs the user out of the chat client, clears the
 * stored token and returns to the login screen, finishing every activity that MyApp tracks.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ThreadUtil;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private String TAG = getClass().getSimpleName();
    private InputMethodManager manager;
    /**
     * True while a code may be requested. It is set false once a request is sent and becomes true
     * again only when the countdown label shows 0s.
     */
    private boolean isFree = true;
    private volatile boolean destroyed = false;

    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * that thread's looper and lets the background countdown loop update the label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the Integer from the countdown loop, so a value of 42 is shown as
            // "42s".
            tvGetCode.setText(msg.obj.toString() + "s");
            // The rendered text is compared, not the number, so only the final message (0)
            // matches; it restores the send text and allows another request.
            if (tvGetCode.getText().toString().equals("0s")) {
                tvGetCode.setText("发送");
                isFree = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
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
        setTitle("修改手机号");
        // Cached here for onTouchEvent, which uses it to hide the soft keyboard.
        manager = ((InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE));
    }

    @OnClick({R.id.tv_getCode, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // While a countdown is running, the click is ignored and no message is shown.
                if (isFree) {
                    if (TextUtils.isEmpty(etPhoneNum.getText())) {
                        Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    } else if (!MyUtils.isMobileNO(etPhoneNum.getText().toString())) {
                        Toast.makeText(this, "手机号格式错误！", Toast.LENGTH_SHORT).show();
                    } else {
                        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "获取验证码", true);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("mobile", etPhoneNum.getText().toString().trim());
                            // changePhone sends the same type value, 3, with the change request.
                            json.put("type", 3);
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
                                    // Only code -1 is reported to the user. Any other code is
                                    // accepted silently, because the countdown has already
                                    // started.
                                    if (jsonObject.getInt("code") == -1) {
                                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        // isFree is cleared as soon as the request is queued, not inside its
                        // callback, so the countdown starts even if the request later fails.
                        isFree = false;
                        ThreadUtil.runOnBackThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loop sleeps before each send. The first tick therefore shows
                                // 60s one second after the click, and the final 0 arrives after 61
                                // seconds.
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
                                    // what is set, but handleMessage never reads it.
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
                // Only the code field is checked here; changePhone reads the number again from the
                // phone field.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    changePhone();
                }
                break;
        }
    }

    /**
     * Sends the new number as changeInfo and the code as vivaldInfo, both trimmed. Code -1 shows
     * the server's message and leaves the screen open for another try; any other code counts as
     * success and calls loginOut.
     */
    private void changePhone() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "修改中...", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("changeInfo", etPhoneNum.getText().toString().trim());
            jsonObject.put("type", 3);
            jsonObject.put("vivaldInfo", etCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("2601", jsonObject, new AESdecodeCallBack() {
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
                    if (jsonObject.getInt("code") == -1) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                        loginOut();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * EMClient.logout(true) blocks, so it runs on a background thread. Only after it returns is
     * the token cleared and the screen change posted back to the UI thread.
     */
    private void loginOut() {
        ThreadUtil.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                EMClient.getInstance().logout(true);
                TokenUtils.setToken(ChangePhoneActivity.this, "");
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The login screen is started before the tracked activities are finished,
                        // so a screen remains to show. This activity is then finished explicitly,
                        // whether or not it is in MyApp's list.
                        startActivity(new Intent(ChangePhoneActivity.this, LoginActivity.class));
                        for (int i = 0; i < MyApp.getAddAllActivities().size(); i++) {
                            MyApp.getAddAllActivities().get(i).finish();
                        }
                        ChangePhoneActivity.this.finish();
                    }
                });
            }
        });
    }

    /**
     * An ACTION_DOWN that reaches the activity itself, because no child view consumed it, hides
     * the soft keyboard, so tapping blank space dismisses it. The focused view and its window
     * token are both checked for null first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
