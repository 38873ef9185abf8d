/*
 * Drives the login screen: on start it checks connectivity and opens Wi-Fi settings when no usable
 * network is found, and on the login tap it validates the phone number and password, then posts
 * request 1203 through MyHttpUtils with an MD5 of the password. A successful reply is saved in
 * ShowSP and GlobalConstants and triggers the IM login. It then either opens the main screen or,
 * when the reply carries no school name, routes to school-code binding, whose 1302 request calls
 * login() again when it does not fail. The DialogUtils progress dialog shown by login() is
 * dismissed on failures, errors and in onDestroy. Leaving needs a second back press within two
 * seconds, and in customized mode a password dialog guards exit.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.im.business.LoginBusiness;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity1 extends BaseActivity {
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_passWord)
    EditText etPassWord;
    @BindView(R.id.tv_loss)
    TextView tvLoss;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Log tag taken from the runtime class's simple name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Set in initView() during onCreate; onTouchEvent relies on it being non-null.
     */
    private InputMethodManager manager;
    //请求状态码---读取手机状态
    private int REQUEST_COD_READ_PHONE_STATE=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        isHideTop(true);
        initView();
        // Checked only at creation; the settings screen opens on top of this one, and login can
        // still be attempted after returning.
        if(!isNetWorkOk()){
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * Returns true when any known network has a usable transport; returns false when the manager
     * is null, no network qualifies, or any call throws.
     */
    public boolean isNetWorkOk() {
        ConnectivityManager localConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        boolean isok = false;
        if (localConnectivityManager != null) {
            try {
                // From API 21 on, networks are inspected through their capabilities; older
                // releases use the NetworkInfo list instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    Network[] networks = localConnectivityManager.getAllNetworks();
                    for (Network network : networks) {
                        NetworkCapabilities capabilities = localConnectivityManager.getNetworkCapabilities(network);
                        // Null capabilities skip just that network rather than ending the scan.
                        if (capabilities == null) {
                            continue;
                        }
                        // The first network with Wi-Fi, cellular, VPN or Ethernet transport ends
                        // the loop with true; for networks [Bluetooth-only, Wi-Fi], isok goes
                        // false then true. The else branch only sets false until a match, since
                        // break stops any later overwrite.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            isok =  true;
                            break;
                        }else{
                            isok =  false;
                        }
                    }
                }else {
                NetworkInfo[] info = localConnectivityManager.getAllNetworkInfo();
                // 通过调用getAllNetworkInfo获取当前所有已知的网络连接
                // 获取NetworkInfo对象
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        // On older releases a network counts only when connected; null entries are
                        // skipped.
                        if (info[i] != null && info[i].isConnected()) {
                            isok = true;
                            break;
                        }
                    }
                }
            }
            } catch (Exception ex) {
                isok = false;
            }
        }
        return isok;
    }
    /**
     * 初始化
     */
    private void initView() {
        manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
    }


    /**
     * One handler serves the four bound ids and switches on the view id.
     */
    @OnClick({R.id.tv_login, R.id.tv_loss, R.id.tv_register, R.id.tv_settingnet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_loss:
                startActivity(new Intent(LoginActivity1.this, FindPassActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity1.this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                // The whole login branch runs only when ClickUtils.isFastClick() returns true.
                if(ClickUtils.isFastClick()){
                    // Checks run in order: empty phone, empty password, then phone format via
                    // MyUtils.isMobileNO on the trimmed text. The first failure shows its toast,
                    // and break leaves the switch without sending anything.
                    if(TextUtils.isEmpty(etUserName.getText())){
                        Toast.makeText(context,"手机号不能为空！",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(etPassWord.getText())){
                        Toast.makeText(context,"密码不能为空！",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(!MyUtils.isMobileNO(etUserName.getText().toString().trim())){
                        Toast.makeText(context,"请输入正确的手机号！",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    login();
                }
                break;
            case R.id.tv_settingnet:
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }
    /**
     * 登录
     */
    public void login() {
        // The dialog opened here stays up on success; only the failure paths, onError and
        // onDestroy dismiss it.
        DialogUtils.show(LoginActivity1.this);
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", etUserName.getText().toString().trim());
            json.put("schoolCode", AppInterface.getSchoolCode(LoginActivity1.this));
            // The trimmed password is hashed by MD5Utils, so the request carries the digest rather
            // than the typed text.
            json.put("password", MD5Utils.encrypt(etPassWord.getText().toString().trim()));
            json.put("txim", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1203", json, new AESdecodeCallBack() {
            public void onResponse(String response, int id) {
                // An empty response is ignored entirely, so no screen change or toast happens.
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.showLargeLog(response, 4000,TAG);
                    Gson gson = new Gson();
                    Entity1203 entity1203 = gson.fromJson(response, Entity1203.class);
                   // Codes -1 and 4 are treated as failures; any other code is taken as success.
                   if(entity1203.getCode()==-1||entity1203.getCode()==4){
                       DialogUtils.dismiss();
                       Toast.makeText(context,"登录失败！"+entity1203.getMessage(),Toast.LENGTH_SHORT).show();
                    }else{
                        // The raw response is stored whole under "entity1203", and each field
                        // below is copied both into GlobalConstants and into the "runtime" ShowSP
                        // store.
                        ShowSP.getInstance(context).putString("entity1203",response);
                        //sign
                        GlobalConstants.sign = entity1203.getData().getUsersig();
                        ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                        //im identifier
                        GlobalConstants.userid = entity1203.getData().getIdentifier(); //自己的IM账号
                        ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                        //im icon
                        GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl(); //自己头像URL
                        ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                        //im username
                        GlobalConstants.name = entity1203.getData().getUser().getName(); //名称
                        ShowSP.setString("runtime", "username", GlobalConstants.name);
                        //schoolCode
                        GlobalConstants.code = entity1203.getData().getSchool().getCode();
                        ShowSP.setString("runtime", "code", GlobalConstants.code);
                        //登录Im
                        LoginBusiness.loginIm();
                        // An empty school name means no school is bound. With MyApp.isAll set, the
                        // user picks one in BindCodeActivity; otherwise bindCode() sends the app's
                        // configured code and then repeats login.
                        if (TextUtils.isEmpty(entity1203.getData().getSchool().getName())) {
                            if (MyApp.isAll) {
                                startActivity(new Intent(context, BindCodeActivity.class));
                            } else {
                                //登入学校编码
                                bindCode();
                            }
                        } else {
                            // Only this branch stores the entity and token and finishes the
                            // activity, so going back from Main2Activity does not return here.
                            MyApp.setEntity1203(entity1203);
                            TokenUtils.setToken(context, entity1203.getData().getToken());
                            startActivity(new Intent(LoginActivity1.this, Main2Activity.class));
                            finish();
                        }
                    }
                }
            }

            // Network or decode errors only dismiss the dialog and log the message; the user sees
            // no toast.
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, "Exception:"+e.getMessage());
            }
        });
    }
    /**
     * 绑定学校编码
     */
    private void bindCode() {
        // Sends the same school code that login() sent, taken from AppInterface.getSchoolCode.
        JSONObject json = new JSONObject();
        try {
            json.put("schoolCode", AppInterface.getSchoolCode(LoginActivity1.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyHttpUtils.doNetWork("1302", json, new AESdecodeCallBack() {
            public void onResponse(String response, int id) {
                LogUtil.v(TAG, "response:" + response);
                try {
                    // A reply without an int "code" or a "message" field throws here; the catch
                    // only prints it.
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Only -1 fails; any other code calls login() again, which reshows the dialog,
                    // re-sends 1203 and re-checks the school name.
                    if(code==-1){
                        DialogUtils.dismiss();
                        Toast.makeText(context,"登录失败！",Toast.LENGTH_SHORT).show();
                    }else{
                        //数据获取成功
                        login();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismiss();
                LogUtil.v(TAG, "Exception:"+e.getMessage());
            }
        });
    }
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 means
     * the first press shows it.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a press at 10000 ms sets firstTime. A press at 11500 ms gives 1500, not over
        // 2000, so it exits. One at 12500 ms instead toasts again and restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            // In customized mode exit needs a password. The dialog is not cancelable, so back
            // presses and outside taps cannot close it, only its two buttons.
            if (MyApp.isCustomized) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity1.this);
                builder.setCancelable(false);
                View view = LayoutInflater.from(LoginActivity1.this).inflate(R.layout.dialog_edit, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();

                TextView textView = (TextView) view.findViewById(R.id.message);
                textView.setText("请输入退出密码");

                final EditText password = (EditText) view.findViewById(R.id.edit);
                password.setHint("密码");

                TextView positive = (TextView) view.findViewById(R.id.positive);
                positive.setText("确定");
                positive.setFocusable(true); //设置控件可以被聚焦
                positive.setClickable(true);//设置控件可以被点击
                View line = view.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
                LinearLayout negativeFrame = (LinearLayout) view.findViewById(R.id.negativeFrame);
                negativeFrame.setVisibility(View.VISIBLE);
                TextView negative = (TextView) view.findViewById(R.id.negative);
                negative.setText("取消");
                negative.setFocusable(true); //设置控件可以被聚焦
                negative.setClickable(true);//设置控件可以被点击
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty input does nothing and keeps the dialog open. Text matching the
                        // fixed exit password clears MyApp.isCustomized and finishes; any other
                        // text closes the dialog with a failure toast.
                        if(!TextUtils.isEmpty(password.getText().toString().trim())){
                            if(password.getText().toString().trim().equals("a12345")){
                                Toast.makeText(LoginActivity1.this, "解锁成功", Toast.LENGTH_SHORT).show();
                                MyApp.isCustomized=false;
                                finish();
                                dialog.dismiss();
                            }else{
                                Toast.makeText(LoginActivity1.this, "解锁失败", Toast.LENGTH_SHORT).show();
                               dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                // On a normal exit, clearDiskCache runs on a new thread because Glide requires it
                // off the main thread, while clearMemory stays on the main thread as Glide
                // requires.
                super.onBackPressed();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(LoginActivity1.this).clearDiskCache();
                    }
                }).start();
                Glide.get(this).clearMemory();
            }
        }
    }


    /*
     *  点击空白处隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_DOWN that reaches the activity, meaning one no child view consumed, hides
        // the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog left open by login() when the activity is destroyed, for example after
        // finish() on a successful login.
        DialogUtils.dismiss();
    }

}
