/*
 * Password login form: each of the two MaterialEditText fields is checked against a regular
 * expression on every keystroke, the result is stored in isEnable, and a handler message then runs
 * checkButton to enable or disable the login button. Tapping login runs the Saripaar Validator
 * over the field annotations; on success the phone, school code, MD5-hashed password and txim flag
 * go to the ILogin callback as login type 2. The other two links hand control to the callback to
 * switch to code login or to registration. Each callback is skipped while no ILogin has been set.
 */
package com.alreto.www.zhihuijiaoyu.module.login.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.module.login.model.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.utils.MD5Utils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithPsw extends LoginFragment implements Validator.ValidationListener {

    Unbinder unbinder;
    /**
     * Eleven digits: a 1, then a digit from 3 to 8, then nine more; 13812345678 matches, while
     * 12812345678 fails on the second digit. The same pattern is repeated in onViewCreated for the
     * live check.
     */
    @Pattern(regex = "^1(3|4|5|6|7|8)\\d{9}$", message = "手机号码有误")
    @BindView(R.id.met_tel)
    MaterialEditText metTel;
    @BindView(R.id.txv_login_veri)
    TextView txvLoginVeri;
    @BindView(R.id.txv_login_register)
    TextView txvLoginRegister;
    @Password
    @Pattern(regex = "^\\w{1,32}$", message = "请检查密码输入")
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private Validator mValidator;

    /**
     * Latest live validation result per field; checkButton enables the login button only when
     * every value is true.
     */
    private HashMap<MaterialEditText, Boolean> isEnable = new HashMap<>();
    private static final int CHANGE_BTN = 234;
    /**
     * Created along with the fragment, so the Handler attaches to the looper of the thread that
     * constructs the fragment.
     */
    private MyHandler<LoginWithPsw> myHandler = new MyHandler<>(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_login_with_psw, container, false);
        // Views must be bound before the Validator is built and before onViewCreated wires
        // listeners to them; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMetEdit(metTel, "^1(3|4|5|6|7|8)\\d{9}$", "手机号码有误");
        setMetEdit(metPassword, "^\\w{1,32}$", "请检查密码输入");
        // Both fields start as invalid, so checkButton leaves the login button disabled until the
        // user types valid input.
        isEnable.put(metTel, false);
        isEnable.put(metPassword, false);
        checkButton();
    }

    /**
     * 设置正则表达式
     * @param met
     * @param pattern
     * @param message
     */
    private void setMetEdit(final MaterialEditText met, String pattern, String message) {
        // This RegexpValidator is what met.validate() checks in onTextChanged.
        met.addValidator(new RegexpValidator(message, pattern));
        met.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Revalidates on each change and posts CHANGE_BTN, so the button state is
                // refreshed through the handler rather than inside the text callback.
                isEnable.put(met, met.validate());
                myHandler.sendEmptyMessage(CHANGE_BTN);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        met.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Automatic validation runs only while the field has focus; leaving the field
                // clears any error being shown.
                met.setAutoValidate(b);
                if(!b){
                    met.setError(null);
                }
            }
        });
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
    }

    @Override
    public void onValidationSucceeded() {
        if (login != null){
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", metTel.getText().toString().trim());
                object.put("schoolCode", AppInterface.getSchoolCode(getContext()) );
                object.put("password", MD5Utils.encrypt(metPassword.getText().toString().trim()));
                object.put("txim", 1);
                // Passed as login type 2; LoginWithVeri passes 1 for code login.
                login.onLogin(object, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on edit texts are shown inline on the field; errors on any other view are shown
        // as toasts.
        for(ValidationError error: errors){
            if(error.getView() instanceof EditText){
                ((EditText) error.getView()).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                ShowUtils.toast(error.getCollatedErrorMessage(getContext()));
            }
        }
    }

    @OnClick({R.id.btn_login, R.id.txv_login_veri, R.id.txv_login_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                    // Runs the annotation rules, with results arriving in onValidationSucceeded or
                    // onValidationFailed. Normally reached only when both live checks passed,
                    // since checkButton makes the button unclickable otherwise.
                    mValidator.validate();
                break;
            case R.id.txv_login_veri:
                    if(login != null){
                        login.onChangeType(LOGIN_TYPE.VERI);
                    }
                break;
            case R.id.txv_login_register:
                    if(login != null){
                        login.onRegister();
                    }
                break;
        }
    }

    /**
     * An empty map leaves isChanged true. The loop stops at the first false, so phone true and
     * password false gives false, a disabled background and an unclickable, unfocusable button;
     * iteration order does not change the outcome.
     */
    private void checkButton(){
        Boolean isChanged = true;
        for(Map.Entry<MaterialEditText, Boolean> entry: isEnable.entrySet()){
            isChanged = entry.getValue();
            if(!isChanged) break;
        }
        if(isChanged){
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_enable));
        }else{
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_disable));
        }
        btnLogin.setFocusable(isChanged);
        btnLogin.setFocusableInTouchMode(isChanged);
        btnLogin.setClickable(isChanged);
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler<T> extends Handler {
        WeakReference<T> instance;

        public MyHandler(T instance) {
            this.instance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CHANGE_BTN:
                    checkButton();
                    break;
            }
        }
    }
}
