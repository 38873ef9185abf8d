/*
 * Login screen that hosts two fragments, verification-code login and password login, and swaps
 * them inside one container. The fragments report user actions through the ILogin callbacks. These
 * callbacks forward to a LoginPresenter, and the LoginContract.View methods (toasts, progress
 * dialog, countdown text, navigation) are the screen's side of that exchange. On start it shows
 * code login and opens the Wi-Fi settings when no usable network transport is found. Back needs
 * two presses within 2 seconds. In customized mode a password dialog gates the exit; otherwise the
 * screen exits and clears Glide's caches.
 */
package com.alreto.www.zhihuijiaoyu.module.login;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;
import com.alreto.www.zhihuijiaoyu.module.login.contract.LoginContract;
import com.alreto.www.zhihuijiaoyu.module.login.fragments.ILogin;
import com.alreto.www.zhihuijiaoyu.module.login.fragments.LoginFragment;
import com.alreto.www.zhihuijiaoyu.module.login.fragments.LoginWithPsw;
import com.alreto.www.zhihuijiaoyu.module.login.fragments.LoginWithVeri;
import com.alreto.www.zhihuijiaoyu.module.login.model.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.module.login.presenter.LoginPresenter;
import com.alreto.www.zhihuijiaoyu.module.register.RegisterActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆模块Activity
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, ILogin {
    @BindView(R.id.img_login)
    ImageView imgLogin;
    /**
     * Fragment currently visible, null until the first switch. It is hidden before the next one is
     * shown, and doVeriCount checks its type.
     */
    private LoginFragment isShown;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;

    /**
     * Index 0 holds the code-login fragment and index 1 the password fragment; goFragment relies
     * on this order.
     */
    private List<LoginFragment> loginFragments = new ArrayList<>();
    private LoginPresenter presenter;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // Binding must run before initView, which loads the header image into the bound imgLogin.
        ButterKnife.bind(this);
        isHideTop(true);
        presenter = new LoginPresenter(this);
        initView();
        // Only opens the Wi-Fi settings; login stays on screen and nothing re-checks the network
        // afterwards.
        if (!isNetWorkOk()) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
    }

    private void initView() {
        loginFragments.add(0, new LoginWithVeri());
        loginFragments.add(1, new LoginWithPsw());
        // Gives each fragment this activity as its ILogin, which is how their button actions reach
        // the presenter.
        loginFragments.get(0).setLogin(this);
        loginFragments.get(1).setLogin(this);

        Glide.with(this).load(R.drawable.login_top_bg).into(imgLogin);

        gotoFragment(LOGIN_TYPE.VERI);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void gotoFragment(LOGIN_TYPE which) {
        goFragment(which);
    }

    /**
     * The first switch picks the fragment and the second picks the slide direction. Code login
     * enters from the right and password login from the left, with the reverse animations for pop.
     * Any other LOGIN_TYPE leaves fragment null, and nothing happens.
     */
    private void goFragment(LOGIN_TYPE which) {
        LoginFragment fragment = null;
        switch (which) {
            case VERI:
                fragment = loginFragments.get(0);
                break;
            case PSW:
                fragment = loginFragments.get(1);
                break;
            default:
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (which) {
                case VERI:
                    transaction.setCustomAnimations(R.anim.fragment_enter_right_in, R.anim.fragment_enter_left_out,
                            R.anim.fragment_enter_left_in, R.anim.fragment_enter_right_out);
                    break;
                case PSW:
                    transaction.setCustomAnimations(R.anim.fragment_enter_left_in, R.anim.fragment_enter_right_out,
                            R.anim.fragment_enter_right_in, R.anim.fragment_enter_left_out);
                    break;
                default:
                    break;
            }

            // A fragment is added only on its first display; after that it is toggled with hide
            // and show, so it is kept rather than recreated and keeps its entered text.
            if (fragment.isAdded()) {
                if (isShown != null) {
                    transaction.hide(isShown);
                }
                transaction.show(fragment).commit();
            } else {
                if (isShown != null) {
                    transaction.hide(isShown);
                }
                transaction.add(R.id.frame_container, fragment).show(fragment).commit();
            }
            isShown = fragment;
        }
    }

    @Override
    public void gotoActivity(ACTIVITIES which, Bundle... bundles) {
        goActivity(which, bundles);
    }

    @Override
    public void showToast(String... message) {
        // Joins the parts with a space after each, so ("a", "b") gives "a b ". A call with no
        // arguments shows nothing.
        if (message.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : message) {
                builder.append(s).append(" ");
            }
            ShowUtils.toast(builder.toString());
        }
    }

    @Override
    public void showDialog(String... message) {
        DialogUtils.show(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtils.dismiss();
    }

    @Override
    public void doVeriCount(String x, boolean isEnable) {
        // Countdown text and button state reach the code fragment only while it is the one shown;
        // otherwise the update is dropped.
        if (isShown instanceof LoginWithVeri) {
            ((LoginWithVeri) isShown).setVeriDiscount(x, isEnable);
        }
    }

    /**
     * Each target finishes this activity so that back does not return to login. SELF_INFO opens
     * the main screen with isNew set to 0. Any other value does nothing.
     */
    private void goActivity(ACTIVITIES which, Bundle... bundles) {
        switch (which) {
            case REGISTER:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                finish();
                break;
            case SELF_INFO:
                Intent intent = new Intent(this, Main3Activity.class);
                intent.putExtra("isNew", 0);
                startActivity(intent);
                finish();
                break;
            case BIND_CODE:
                startActivity(new Intent(this, BindSchoolCodeActvitiy.class));
                finish();
                break;
            case MAIN:
                startActivity(new Intent(this, Main3Activity.class));
                finish();
                break;
        }
    }


    /**
     * 返回注册点击事件
     */
    @Override
    public void onRegister() {
        // Fragment callbacks can arrive only after onCreate has set the presenter; the null checks
        // guard this and the two callbacks below.
        if (presenter != null) {
            presenter.onRegisterClicked();
        }
    }

    /**
     * 获取验证码
     *
     * @param json
     */
    @Override
    public void onGetVeri(JSONObject json) {
        if (presenter != null) {
            presenter.onGetVeriClicked(json);
        }
    }

    /**
     * 登陆点击事件,目前由以下行为触发：
     * 1.短信验证码 登陆
     * 2.密码登陆
     *
     * @param json 数据
     * @param type 登陆类型
     */
    @Override
    public void onLogin(JSONObject json, int type) {
        if (presenter != null) {
            presenter.onLoginClicked(json, type);
        }
    }

    @Override
    public void onChangeType(LOGIN_TYPE which) {
        goFragment(which);
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: with firstTime 0, a press at 10000 ms shows the hint and stores 10000. A press
        // at 11500 is within 2000 ms and takes the exit path. A press at 13000 would only show the
        // hint again.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            // In customized mode the exit is gated by a password. The dialog cannot be cancelled,
            // so only its two buttons close it.
            if (MyApp.isCustomized) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                ((TextView) view.findViewById(R.id.message)).setText("请输入退出密码");
                final EditText psw = (EditText) view.findViewById(R.id.edit);
                psw.setHint("密码");
                TextView positive = (TextView) view.findViewById(R.id.positive);
                positive.setText("确定");
                positive.setFocusable(true);
                positive.setClickable(true);
                view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                view.findViewById(R.id.negativeFrame).setVisibility(View.VISIBLE);
                TextView negative = (TextView) view.findViewById(R.id.negative);
                negative.setText("取消");
                negative.setFocusable(true);
                negative.setClickable(true);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input does nothing and leaves the dialog open.
                        if (!TextUtils.isEmpty(psw.getText().toString().trim())) {
                            // A match with the fixed unlock string clears customized mode and
                            // finishes the screen. A mismatch shows an "unlock failed" toast and
                            // closes the dialog, so the user must press back twice again.
                            if (psw.getText().toString().trim().equals("a12345")) {
                                Toast.makeText(LoginActivity.this, "解锁成功", Toast.LENGTH_SHORT).show();
                                MyApp.isCustomized = false;
                                finish();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(LoginActivity.this, "解锁失败", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
            }else {
                // Glide's disk cache must be cleared off the main thread, hence the worker thread,
                // while clearMemory must run on the main thread.
                super.onBackPressed();
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * 清除本地缓存
                                 */
                                Glide.get(LoginActivity.this).clearDiskCache();
                            }
                        }).start();
                //清除内存缓存
                Glide.get(this).clearMemory();
            }

        }
    }

    /**
     * 网络是否OK
     */
    public boolean isNetWorkOk() {
        // Never set to true; it is returned only when no matching network is found, an exception
        // occurs, or no ConnectivityManager is available.
        boolean hasNetwork = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                // On API 21 and later, a network counts when it has a cellular, Wi-Fi, VPN or
                // Ethernet transport. Whether it actually reaches the internet is not checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Network[] networks = connectivityManager.getAllNetworks();
                    for (Network network : networks) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        if (capabilities == null) {
                            continue;
                        }
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return true;
                        }
                    }
                } else {
                    // Before API 21, any network that reports itself connected counts.
                    NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; i++) {
                            if (info[i] != null && info[i].isConnected()) {
                                return true;
                            }

                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return hasNetwork;
    }


    /**
     * Requests "1304" with the school code and txim set to 1, and routes the user according to the
     * reply. If the request fails, the user session cached under "entity1203" in preferences is
     * restored and the main screen opens; with no cached session, login is started again. The
     * JSONException can only come from building the request body.
     */
    private void tokenLogin() {
        try {
            MyHttpUtils.doNetWork("1304", new JSONObject().put("schoolCode", AppInterface.getSchoolCode(this)).put("txim", 1), new AESdecodeCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    String json = ShowSP.getInstance(context).getString("entity1203", null);
                    if (json != null) {
                        Entity1203 entity1203 = new Gson().fromJson(json, Entity1203.class);
                        MyApp.setEntity1203(entity1203);
                        startActivity(new Intent(getApplication(), Main3Activity.class));
                    } else {
                        startActivity(new Intent(getApplication(), LoginActivity.class));
                    }
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Intent intent = null;
                    Entity1203 entity1203 = new Gson().fromJson(response, Entity1203.class);
                    // Codes -1 and 4 show the server's message and restart login. Any code other
                    // than -1, 0 or 4 navigates nowhere.
                    if (entity1203.getCode() == -1) {
                        Toast.makeText(context, entity1203.getMessage(), Toast.LENGTH_SHORT).show();
                        intent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (entity1203.getCode() == 0) {
                        MyApp.setEntity1203(entity1203);
                        // With no school name, the user goes to school binding only when
                        // MyApp.isAll is set; otherwise this screen stays.
                        if (entity1203.getData().getSchool() == null || TextUtils.isEmpty(entity1203.getData().getSchool().getName())) {
                            if (MyApp.isAll) {
                                intent = new Intent(getApplication(), BindSchoolCodeActvitiy.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Each session value is kept both in GlobalConstants and in the
                            // "runtime" preferences, so it can be read later without this
                            // response.
                            GlobalConstants.sign = entity1203.getData().getUsersig();
                            ShowSP.setString("runtime", "sign", GlobalConstants.sign);
                            GlobalConstants.userid = entity1203.getData().getIdentifier();
                            ShowSP.setString("runtime", "userid", GlobalConstants.userid);
                            GlobalConstants.icon = entity1203.getData().getUser().getPhotoUrl();
                            ShowSP.setString("runtime", "icon", GlobalConstants.icon);
                            GlobalConstants.name = entity1203.getData().getUser().getName();
                            ShowSP.setString("runtime", "username", GlobalConstants.name);
                            GlobalConstants.code = entity1203.getData().getSchool().getCode();
                            ShowSP.setString("runtime", "code", GlobalConstants.code);
                            intent = new Intent(LoginActivity.this, Main3Activity.class);
                            startActivity(intent);
                            finish();
                        }
                        // The raw response is cached for both code-0 branches. The error path
                        // reads it back as its fallback.
                        ShowSP.getInstance(context).putString("entity1203", response);
                    } else if (entity1203.getCode() == 4) {
                        intent = new Intent(getApplication(), LoginActivity.class);
                        Toast.makeText(context, entity1203.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
