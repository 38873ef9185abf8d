/*
 * Phone-and-code login form: as in the password form, the phone and code fields are regex-checked
 * on each keystroke, the results kept in isEnable, and checkButton run through a handler to toggle
 * the login button. The get-code link sends the phone number to the ILogin callback only when the
 * phone field validates. Tapping login runs the Saripaar Validator; on success the phone, school
 * code, txim flag and code go to the callback as login type 1. setVeriDiscount lets outside code
 * drive the get-code link's countdown by posting a CHANGE_VERI message, which the handler turns
 * into a setVeriText call.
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
import android.util.Log;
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
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.login.model.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithVeri extends LoginFragment implements Validator.ValidationListener {

    Unbinder unbinder;
    /**
     * Eleven digits starting with 1 and then 3 to 8, the same rule as the password form and as the
     * live check in onViewCreated.
     */
    @Pattern(regex = "^1(3|4|5|6|7|8)\\d{9}$", message = "手机号码有误")
    @BindView(R.id.met_tel)
    MaterialEditText metTel;
    @BindView(R.id.txv_login_pass)
    TextView txvLoginPass;
    /**
     * On submit Saripaar checks only the 4 to 6 character length; the live regex added in
     * onViewCreated also requires digits, so 12ab passes this rule but keeps the login button
     * disabled.
     */
    @Length(max = 6, min = 4, message = "验证码是4-6位数字")
    @BindView(R.id.met_vari)
    MaterialEditText metVari;
    @BindView(R.id.txv_get_code)
    TextView txvGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private Validator mValidator;

    /**
     * Latest live validation result per field, read by checkButton.
     */
    private HashMap<MaterialEditText, Boolean> isEnable = new HashMap<>();
    /**
     * Message codes dispatched by MyHandler: CHANGE_VERI updates the get-code link, CHANGE_BTN
     * refreshes the login button.
     */
    private static final int CHANGE_VERI = 254;
    private static final int CHANGE_BTN = 834;

    private MyHandler<LoginWithVeri> myHandler = new MyHandler<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_with_veri, container, false);
        // Binding must precede building the Validator and the listener wiring in onViewCreated;
        // the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMetEdit(metTel, "^1(3|4|5|6|7|8)\\d{9}$", "手机号码有误");
        setMetEdit(metVari, "^\\d{4,6}$", "验证码必须是4-6位数字");
        // Seeded false so the login button starts disabled until both fields pass their live
        // checks.
        isEnable.put(metTel, false);
        isEnable.put(metVari, false);
        checkButton();
    }

    private void setMetEdit(final MaterialEditText met, String pattern, String message) {
        met.addValidator(new RegexpValidator(message, pattern));
        met.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Revalidates on each change and posts CHANGE_BTN, so the button refresh goes
                // through the handler.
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
                // Auto-validation runs only while the field is focused; clearing the error on
                // focus loss hides stale messages.
                met.setAutoValidate(b);
                if (!b) {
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

    @OnClick({R.id.btn_login, R.id.txv_login_pass, R.id.txv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Results arrive in onValidationSucceeded or onValidationFailed.
                mValidator.validate();

                break;
            case R.id.txv_login_pass:
                if (login != null) {
                    login.onChangeType(LOGIN_TYPE.PSW);
                }
                break;
            case R.id.txv_get_code:
                // validate() applies the phone regex, so an invalid number sends nothing; a valid
                // one sends an object carrying the mobile number and type 7.
                if (metTel.validate()) {
                    if(login != null){
                        JSONObject object = new JSONObject();
                        try {
                            object.put("mobile", metTel.getText().toString().trim());
                            object.put("type", 7);
                            login.onGetVeri(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onValidationSucceeded() {
        if (login != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", metTel.getText().toString().trim());
                // The school code is read with the application context from MyApp instead of the
                // fragment's context.
                object.put("schoolCode", AppInterface.getSchoolCode(MyApp.getContext()));
                object.put("txim", 1);
                object.put("verificationCode", metVari.getText().toString().trim());
                // Login type 1 here; the password form uses 2.
                login.onLogin(object, 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Errors on edit texts are shown inline on the field, errors on other views as toasts.
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                ((EditText) error.getView()).setError(error.getCollatedErrorMessage(getContext()));
            } else {
                ShowUtils.toast(error.getCollatedErrorMessage(getContext()));
            }
        }
    }

    /**
     * 设置按钮状态
     */
    private void checkButton() {
        // Same rule as the password form: true only when every stored result is true, and also
        // true for an empty map. A valid phone with code 123 gives false, so the button is
        // disabled and unclickable.
        Boolean isChanged = true;
        for (Map.Entry<MaterialEditText, Boolean> entry : isEnable.entrySet()) {
            isChanged = entry.getValue();
            if (!isChanged) break;
        }
        if (isChanged) {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_enable));
        } else {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_disable));
        }
        btnLogin.setFocusable(isChanged);
        btnLogin.setFocusableInTouchMode(isChanged);
        btnLogin.setClickable(isChanged);
    }

    /**
     * Same signature as ILoginView.setVeriDiscount. Packs x and isEnable into a Bundle and posts
     * CHANGE_VERI, so setVeriText updates the view on the handler's thread even when this is
     * called from elsewhere, such as a countdown callback.
     */
    public void setVeriDiscount(final String x, boolean isEnable) {
        Message msg = new Message();
        msg.what = CHANGE_VERI;
        Bundle b = new Bundle();
        b.putString("x", x);
        b.putBoolean("isEnable", isEnable);
        msg.setData(b);
        Log.e(TAG, String.format("x == %s, isEnable = %b", x, isEnable));
        myHandler.sendMessage(msg);
    }

    /**
     * 改变验证码按钮
     *
     * @param x
     * @param isEnable
     */
    private void setVeriText(final String x, boolean isEnable) {
        // Enabled shows the fetch-again text in blue; disabled shows the countdown in gray, so x
        // "30" gives 在30秒后重新获取. The link's enabled, focusable and clickable states all follow
        // isEnable.
        if (isEnable) {
            txvGetCode.setText("再次获取验证码");
            txvGetCode.setTextColor(getResources().getColor(R.color.actionsheet_blue));
        } else {
            txvGetCode.setText(String.format("在%s秒后重新获取", x));
            txvGetCode.setTextColor(getResources().getColor(R.color.gray_text));
        }

        txvGetCode.setEnabled(isEnable);
        txvGetCode.setFocusable(isEnable);
        txvGetCode.setClickable(isEnable);
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler<T> extends Handler {
        WeakReference<T> instance;

        public MyHandler(T t) {
            this.instance = new WeakReference<T>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Reads x and isEnable back out of the Bundle filled by setVeriDiscount; a missing
                // key yields null and false.
                case CHANGE_VERI:
                    Bundle b = msg.getData();
                    String value = b.getString("x");
                    boolean isEnable = b.getBoolean("isEnable");
                    Log.e(TAG, String.format("value = %s, isEnable = %b",value, isEnable));
                    setVeriText( msg.getData().getString("x"), msg.getData().getBoolean("isEnable"));
                    break;
                case CHANGE_BTN:
                    checkButton();
                    break;
            }

        }
    }
}
