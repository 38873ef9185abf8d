/*
 * Hosts two login forms, verification code and password, as fragments in one container, and
 * switches between them with hide/show transactions. The forms report user actions through the
 * IFragmentLog methods, which forward them to the LoginPresenter. The presenter then calls back
 * the LoginContract.View methods to read fields, show toasts and dialogs, and navigate. initView
 * must run before anything reads currentShown. Back needs two presses within two seconds to exit.
 * In customized builds, the second press instead asks for an exit password that the server checks
 * through request "1206".
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity1206;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;
import com.alreto.www.zhihuijiaoyu.module.newlogin.contract.LoginContract;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_FRAGMENTS;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TEXT;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.module.newlogin.fragments.IFragmentLog;
import com.alreto.www.zhihuijiaoyu.module.newlogin.fragments.LoginFragment;
import com.alreto.www.zhihuijiaoyu.module.newlogin.fragments.LoginWithPsw;
import com.alreto.www.zhihuijiaoyu.module.newlogin.fragments.LoginWithVeri;
import com.alreto.www.zhihuijiaoyu.module.newlogin.presenter.LoginPresenter;
import com.alreto.www.zhihuijiaoyu.module.register.RegisterActivity;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.SelfInfoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginContract.View, IFragmentLog {

    @BindView(R.id.img_login)
    ImageView imgLogin;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);
        isHideTop(true);
        presenter = new LoginPresenter(this);
        initView();
    }

    private void initView() {
        // Fragments restored by the FragmentManager after recreation are found by the enum-name
        // tags given when they were added in goFragment and reused, so a second copy is not added
        // to the container.
        LoginFragment veri = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_FRAGMENTS.VERI.name());
        LoginFragment psw = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_FRAGMENTS.PSW.name());
        // The list order is fixed: index 0 is the verification form and index 1 the password form,
        // and goFragment depends on it.
        fragments.add(0, veri != null ? veri : new LoginWithVeri());
        fragments.add(1, psw != null ? psw : new LoginWithPsw());
        fragments.get(0).setLogin(this);
        fragments.get(1).setLogin(this);
        Glide.with(this).load(R.drawable.login_top_bg).into(imgLogin);
        // currentShown is set before the first switch so that goFragment has a fragment to hide.
        // If the restored password form was visible, it is kept as the screen shown.
        currentShown = fragments.get(0);
        if (psw != null && !psw.isHidden()) {
            currentShown = psw;
            goFragment(LOGIN_FRAGMENTS.PSW);
        } else {
            goFragment(LOGIN_FRAGMENTS.VERI);
        }
    }

    @Override
    public String getText(LOGIN_TEXT which) {
        // The presenter reads input from whichever form is visible, so the same LOGIN_TEXT key can
        // come from either fragment.
        return currentShown.getText(which);
    }

    @Override
    public void showToast(String toast) {
        ShowUtils.toast(toast);
    }

    @Override
    public void showDialog() {
        DialogUtils.show(this);

    }

    @Override
    public void dismissDialog() {
        DialogUtils.dismiss();

    }

    @Override
    public void goFragment(LOGIN_FRAGMENTS which) {
        LoginFragment fragment = null;
        switch (which) {
            case VERI:
                fragment = fragments.get(0);
                break;
            case PSW:
                fragment = fragments.get(1);
                break;
            default:
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Both cases use the same four animations, with VERI's pop pair serving as PSW's
            // enter/exit pair and the reverse, so the two forms slide in opposite directions.
            switch (which) {
                case VERI:
                    transaction.setCustomAnimations(R.anim.fragment_enter_right_in, R.anim.fragment_enter_left_out, R.anim.fragment_enter_left_in, R.anim.fragment_enter_right_out);
                    break;
                case PSW:
                    transaction.setCustomAnimations(R.anim.fragment_enter_left_in, R.anim.fragment_enter_right_out, R.anim.fragment_enter_right_in, R.anim.fragment_enter_left_out);
                    break;
                default:
                    break;
            }
            // A form added earlier is only shown again. A new one is added with the enum name as
            // its tag, which is how initView finds it after recreation.
            if (fragment.isAdded()) {
                if (currentShown != null) {
                    transaction.hide(currentShown);
                }
                transaction.show(fragment).commit();
            } else {
                if (currentShown != null) {
                    transaction.hide(currentShown);
                }
                transaction.add(R.id.frame_container, fragment, which.name()).show(fragment).commit();
            }
            // Updated right after commit, even though the transaction runs later, so the next
            // switch hides the right fragment.
            currentShown = fragment;
        }
    }

    @Override
    public void goActivity(LOGIN_ACTIVITIES which, Bundle bundle) {
        switch (which) {
            case MAIN:
                Intent i0 = new Intent(this, Main3Activity.class);
                startActivity(i0);
                finish();
                break;
            case BIND:
                Intent i1 = new Intent(this, BindSchoolCodeActvitiy.class);
                // Only this route uses the bundle, which is passed whole as a Bundle extra under
                // "isnew".
                i1.putExtra("isnew", bundle);
                startActivity(i1);
                finish();
                break;
            case REGISTER:
                Intent i2 = new Intent(this, RegisterActivity.class);
                startActivity(i2);
                finish();
                break;
            case COMPELTE:
                Intent i3 = new Intent(this, SelfInfoActivity.class);
                startActivity(i3);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Filled once in initView with the verification form at 0 and the password form at 1.
     */
    private List<LoginFragment> fragments = new ArrayList<>();
    /**
     * The form now visible; getText reads from it, and the next goFragment hides it.
     */
    private LoginFragment currentShown;

    @Override
    public void onRegister() {
        presenter.onRegisterClick();
    }

    @Override
    public void onGetVeri() {
        presenter.onGetVeriClick();
    }

    @Override
    public void onLogin(LOGIN_TYPE which) {
        presenter.onLoginClick(which);
    }

    @Override
    public void onChangeType(LOGIN_TYPE which) {
        switch (which) {
            case VERI:
                goFragment(LOGIN_FRAGMENTS.VERI);
                break;
            case PSW:
                goFragment(LOGIN_FRAGMENTS.PSW);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last Back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long firstTime;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // For example, presses at 10000 ms and 11500 ms are 1500 apart, which is not over 2000, so
        // the second one exits. A press at 13000 ms after one at 10000 ms only shows the toast
        // again and resets the time.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            if (MyApp.isCustomized) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Not cancelable, so only the two buttons can close the password dialog.
                builder.setCancelable(false);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
                builder.setView(view);
                AlertDialog dialog = builder.create();

                TextView message = (TextView) view.findViewById(R.id.message);
                message.setText("请输入退出密码");
                EditText password = (EditText) view.findViewById(R.id.edit);
                password.setHint("密码");
                TextView positive = (TextView) view.findViewById(R.id.positive);
                positive.setText("确定");
                positive.setFocusable(true);
                positive.setClickable(true);
                View line = view.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
                LinearLayout frame = (LinearLayout) view.findViewById(R.id.negativeFrame);
                frame.setVisibility(View.VISIBLE);
                TextView negative = (TextView) view.findViewById(R.id.negative);
                negative.setText("取消");
                negative.setFocusable(true);
                negative.setClickable(true);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A blank or all-whitespace entry does nothing, and the dialog stays open.
                        if (!TextUtils.isEmpty(password.getText().toString().trim())) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("password", password.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Sends the trimmed password as the JSON field "password" under
                            // request code "1206".
                            MyHttpUtils.doNetWork("1206", json, new AESdecodeCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    ShowUtils.toast("请检查网络状况");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    // A null response is treated as a failed check, and the dialog
                                    // stays open.
                                    if (response == null) {
                                        ShowUtils.toast("请检查密码校对");
                                    } else {
                                        Gson gson = new GsonBuilder().create();
                                        Entity1206 entity1206 = gson.fromJson(response, Entity1206.class);
                                        // A code of -1 shows the server's message and keeps the
                                        // dialog open. Any other code unlocks.
                                        if (entity1206.getCode() == -1) {
                                            ShowUtils.toast(entity1206.getMessage());
                                        } else {
                                            ShowUtils.toast("解锁成功");
                                            // Glide requires clearDiskCache to run off the main
                                            // thread and clearMemory to run on it, hence the split
                                            // before finishing.
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    Glide.get(LoginActivity.this).clearDiskCache();
                                                }
                                            }).start();
                                            Glide.get(LoginActivity.this).clearMemory();
                                            LoginActivity.this.finish();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show();
            } else {
                // Without customization, the normal Back behaviour runs and then the same Glide
                // cache clearing is done.
                super.onBackPressed();
                new Thread(new Runnable() {
                    public void run() {
                        Glide.get(LoginActivity.this).clearDiskCache();
                    }
                }).start();
                Glide.get(this).clearMemory();
            }
        }
    }
}
