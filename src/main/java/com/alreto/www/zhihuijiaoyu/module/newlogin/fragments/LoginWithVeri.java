/*
 * Code login page with phone and code fields, using the same two-way input checks as the password
 * page plus a 60-second resend timer. Tapping get-code, when the phone passes its live check, asks
 * the host for a code and starts a DiscountThread. That thread posts CHANGE_VERI messages to the
 * handler, which rewrites and disables the get-code text until the count ends. countThread and
 * isClose are shared between the main thread and the timer, and replacing or clearing countThread
 * stops an older timer at its next loop. Login success calls the host's onLogin(VERI), and the
 * protocal view opens RegiestAgreeTextActivity.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.RegiestAgreeTextActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TEXT;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginWithVeri extends LoginFragment implements Validator.ValidationListener,View.OnFocusChangeListener{
    //验证器
    private Validator mValidator;
    /**
     * Live check result for metTel and metVari. Both start false, and checkButton enables login
     * only when both are true.
     */
    private HashMap<MaterialEditText,Boolean> isEnable = new HashMap<>();
    private static final int CHANGE_BTN = 834;
    /**
     * Timer length in one-second steps. With the post-decrement loop, the displayed count runs
     * from 59 down to 0.
     */
    private static final int COUNT = 60;
    /**
     * Message code for a timer text update that carries the Bundle keys x and isEnable.
     */
    private static final int CHANGE_VERI = 254;
    /**
     * Only the thread stored here keeps counting. The field is volatile so the timer thread sees
     * writes made on the main thread when it compares itself to this field.
     */
    private volatile DiscountThread countThread;

    @Pattern(regex = "^1(2|3|4|5|6|7|8|9)\\d{9}$", message = "手机号码有误")
    @BindView(R.id.met_tel)
    MaterialEditText metTel;

    /**
     * Saripaar checks only the length here, 4 to 6 characters. The live regex set in onViewCreated
     * also requires digits, and login stays disabled until that check passes.
     */
    @Length(min = 4,max = 6,message = "验证码是4-6位数字")
    @BindView(R.id.met_vari)
    MaterialEditText metVari;

    Unbinder unbinder;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txv_login_pass)
    TextView txvLoginPass;
    @BindView(R.id.txv_get_code)
    TextView txvGetCode;
    @BindView(R.id.protocal)
    TextView protocal;
    @BindView(R.id.txv_msg)
    TextView txvMsg;


    /**
     * Receives CHANGE_BTN from the text watchers and CHANGE_VERI from the timer thread. This moves
     * the timer's view updates onto the thread that constructed the fragment.
     */
    private MyHandler<LoginWithVeri> myHandler = new MyHandler<>(this);
    /**
     * While true, the timer posts no updates. onDestroyView and onDestroy set it, and each new
     * get-code tap clears it.
     */
    private boolean isClose = false;

    public LoginWithVeri() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = LOGIN_TYPE.VERI;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_with_veri, container, false);
        unbinder = ButterKnife.bind(this,view);

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        metTel.requestFocus();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMetEdit(metTel,"^1(2|3|4|5|6|7|8|9)\\d{9}$","手机号码有误");
        // Digits only, 4 to 6 long: 1234 passes, while 12a4 and 123 fail.
        setMetEdit(metVari,"^\\d{4,6}$","验证码必须是4-6位数字");

        isEnable.put(metTel,false);
        isEnable.put(metVari,false);

        btnLogin.setOnFocusChangeListener(this);
        // Stays empty if the package lookup fails, so the agreement text still formats, only
        // without the app name.
        String name = "";
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            // Reads the app label as a string resource so the agreement line shows this app's own
            // name.
            int labelRes = packageInfo.applicationInfo.labelRes;
            name = getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Puts the app name into the agreement sentence; tapping the protocal view opens the full
        // text.
        txvMsg.setText(String.format("点击按钮表示您同意并愿意遵守%s的", name));
        checkButton();
    }

    /**
     * Field setup shared with the password page: a live regex validator, no text selection or
     * action mode, and text and focus listeners that feed isEnable and onFocusChange.
     */
    private void setMetEdit(final MaterialEditText met,String regex, String msg) {
        met.addValidator(new RegexpValidator(msg, regex));
        met.setLongClickable(false);
        met.setTextIsSelectable(false);
        met.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        met.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the field's validity on each edit; checkButton runs afterwards through
                // the handler.
                isEnable.put(met,met.validate());
                myHandler.sendEmptyMessage(CHANGE_BTN);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        met.setOnFocusChangeListener(this);
    }

    /**
     * Stops at the first false field, so login is enabled only when both fields are valid. For
     * example, a valid phone with a 3-digit code leaves the button disabled.
     */
    private void checkButton() {
        boolean enable = true;
        for (Map.Entry<MaterialEditText,Boolean> map: isEnable.entrySet()) {
            enable = map.getValue();
            if (!enable) break;
        }
        if (enable) {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_enable));
        } else {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_disable));
        }
        btnLogin.setFocusable(enable);
        btnLogin.setFocusableInTouchMode(enable);
        btnLogin.setClickable(enable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing countThread makes a running timer return at its next loop check without posting
        // the final reset.
        if(!isClose) {
            isClose = true;
            countThread = null;
        }
    }

    @OnClick({R.id.btn_login, R.id.txv_get_code, R.id.txv_login_pass, R.id.protocal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                mValidator.validate();
                break;
            case R.id.txv_get_code:
                // A code is requested only for a phone that passes the live regex; if the check
                // fails, no timer starts.
                if (metTel.validate()) {
                    if (login != null) {
                        login.onGetVeri();
                        // isClose is cleared so the new timer posts updates. Replacing countThread
                        // makes any older timer see it is no longer current and return.
                        isClose = false;
                        countThread = new DiscountThread();
                        countThread.start();
                    }
                }
                break;
            case R.id.txv_login_pass:
                if (login != null) {
                    login.onChangeType(LOGIN_TYPE.PSW);
                }
                break;
            case R.id.protocal:
                // Opens the agreement text in its own activity.
                Intent intent = new Intent(getActivity(), RegiestAgreeTextActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // isClose is set only when a timer exists; the reference is then dropped so that timer
        // exits at its next loop.
        if (countThread != null) {
            isClose = true;
        }
        countThread = null;
    }

    /**
     * The host gets only the type; the phone and code stay readable through getText.
     */
    @Override
    public void onValidationSucceeded() {
        if (login != null) {
            login.onLogin(LOGIN_TYPE.VERI);
        }
    }

    /**
     * An EditText gets its error shown inline; any other view's error goes to ShowUtils.toast.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                ((EditText) error.getView()).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                ShowUtils.toast(error.getCollatedErrorMessage(getContext()));
            }
        }
    }

    /**
     * 设置验证码计时器的显示
     * @param x
     * @param isEnable
     */
    public void setVeriDiscount(String x, boolean isEnable) {
        // Called from the timer thread. Packing the text and flag into a Message hands the view
        // change to the handler instead of touching views from the timer thread.
        Message msg = new Message();
        msg.what = CHANGE_VERI;
        Bundle b = new Bundle();
        b.putString("x",x);
        b.putBoolean("isEnable",isEnable);
        msg.setData(b);
        Log.e(TAG, String.format("x == %s, isEnable = %b",x,isEnable));
        myHandler.sendMessage(msg);
    }


    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.met_tel:
            // Fields auto-validate while focused, and their error is cleared when focus leaves.
            case R.id.met_vari:
                ((MaterialEditText)view).setAutoValidate(focus);
                if (!focus) {
                    ((MaterialEditText)view).setError(null);
                }
                break;
            case R.id.btn_login:
            case R.id.txv_get_code:
            case R.id.txv_login_pass:
                // Gaining focus acts as a tap, which covers the first touch on a view that is
                // focusable in touch mode.
                if (focus) {
                    onViewClicked(view);
                }
                break;
        }
    }

    /**
     * 计数线程
     */
    private class DiscountThread extends Thread{
        /**
         * Counter used only by this thread, starting at COUNT.
         */
        private int i = COUNT;
        @Override
        public void run() {
            super.run();
            // Post-decrement: the check sees 60 while i becomes 59, so the first text shows 59 and
            // the last shows 0. The next test, 0 > 0, ends the loop after 60 passes.
            while (i-- > 0) {
                // A newer timer or a cleared field ends this one at once, without the final reset
                // text.
                if (countThread != this) return;
                try {
                    // Posts and sleeps only while the page is open. Each pass shows the remaining
                    // seconds and keeps get-code disabled.
                    if (!isClose) {
                        setVeriDiscount(String.format("%d", i), false);
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Re-enables get-code. setVeriText shows its own fixed label for the enabled case, so
            // this string is never displayed.
            setVeriDiscount("重新获取验证码", true);
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler<T> extends Handler{
        WeakReference<T> instance;

        public MyHandler(T instance) {
            this.instance = new WeakReference<T>(instance);
        }

        /**
         * CHANGE_BTN refreshes the login button; CHANGE_VERI applies the timer text and flag taken
         * from the message data.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_BTN:
                    checkButton();
                    break;
                case CHANGE_VERI:
                    Bundle b = msg.getData();
                    String value = b.getString("x");
                    boolean isEnable = b.getBoolean("isEnable");
                    Log.e(TAG, String.format("value = %s, isEnable = %b",value,isEnable));
                    setVeriText(msg.getData().getString("x"), msg.getData().getBoolean("isEnable"));
                    break;
            }
        }
    }

    /**
     * Returns the trimmed phone or code. PSW, which this page has no field for, gives null.
     */
    @Override
    public String getText(LOGIN_TEXT type) {
        String re = null;
        switch (type) {
            case USER:
                re = metTel.getText().toString().trim();
                break;
            case VERI:
                re =  metVari.getText().toString().trim();
                break;
        }
        return re;
    }

    /**
     * 设置验证码数
     * @param x
     * @param isEnable
     */
    private void setVeriText(String x, boolean isEnable) {
        // After onDestroyView unbinds, ButterKnife has set txvGetCode to null, so timer messages
        // that arrive late are dropped here.
        if (txvGetCode != null) {
            // When enabled, shows a fixed resend label in the actionsheet_blue color. While
            // counting, x is inserted into the wait text in the gray_text color; for example, x =
            // 42 gives 在42秒后重新获取.
            if (isEnable) {
                txvGetCode.setText("再次获取验证码");
                txvGetCode.setTextColor(getResources().getColor(R.color.actionsheet_blue));
            } else {
                txvGetCode.setText(String.format("在%s秒后重新获取", x));
                txvGetCode.setTextColor(getResources().getColor(R.color.gray_text));
            }
            // Enabled, focusable and clickable all follow the same flag, so get-code ignores taps
            // while counting.
            txvGetCode.setEnabled(isEnable);
            txvGetCode.setFocusable(isEnable);
            txvGetCode.setClickable(isEnable);
        }
    }

    @OnClick(R.id.protocal)
    public void onViewClicked() {

    }
}
