/*
 * Password login page with a phone field and a password field, each checked in two ways. On every
 * keystroke, a regex validator on the field updates isEnable and posts CHANGE_BTN to the handler.
 * The handler's checkButton styles and enables the login button only when both entries hold true.
 * On a login tap, the Saripaar Validator checks the annotated fields: success calls the host's
 * onLogin(PSW), and failure shows each error. The code-page and registration links go to the host
 * through IFragmentLog, and the entered values are read back through getText.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TEXT;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginWithPsw extends LoginFragment implements Validator.ValidationListener,View.OnFocusChangeListener{
    //验证器
    private Validator mValidator;
    /**
     * Message code that makes the handler run checkButton.
     */
    private static final int CHANGE_BTN = 234;

    /**
     * Saripaar rule applied at login: 11 digits with a leading 1 and a second digit from 2 to 9.
     * For example, 13812345678 passes and 11812345678 fails on the second digit. The same regex
     * drives the live check set in onViewCreated.
     */
    @Pattern(regex = "^1(2|3|4|5|6|7|8|9)\\d{9}$", message = "手机号码有误")
    @BindView(R.id.met_tel)
    MaterialEditText metTel;

    @Pattern(regex = "^\\w{1,32}$", message = "请检查密码输入")
    @Password
    @BindView(R.id.met_password)
    MaterialEditText metPassword;

    Unbinder unbinder;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txv_login_veri)
    TextView txvLoginVeri;
    @BindView(R.id.txv_login_register)
    TextView txvLoginRegister;


    /**
     * Latest live-validation result for each input field. Both fields are filled with false in
     * onViewCreated and updated on each text change, and checkButton enables login only when every
     * value is true.
     */
    private HashMap<MaterialEditText,Boolean> isEnable = new HashMap<>();
    /**
     * Delivers CHANGE_BTN messages on the thread whose Looper was current when the fragment was
     * constructed.
     */
    private MyHandler<LoginWithPsw> myHandler = new MyHandler<>(this);

    public LoginWithPsw() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks which login path this page represents before any view exists.
        type = LOGIN_TYPE.PSW;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_with_psw, container, false);
        // Views must be bound here because onViewCreated and every later handler use the bound
        // fields; onDestroyView releases them through unbinder.
        unbinder = ButterKnife.bind(this,view);
        // The Validator checks this fragment's annotated fields and reports the outcome to the two
        // ValidationListener methods below.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the live regex check and the input restrictions. These regexes repeat the @Pattern
        // annotations, so they must be changed together.
        setMetEdit(metTel,"^1(2|3|4|5|6|7|8|9)\\d{9}$","手机号码有误");
        setMetEdit(metPassword,"^\\w{1,32}$","请检查密码输入");

        // Both fields start invalid, so the checkButton call below leaves the login button
        // disabled until valid text is typed.
        isEnable.put(metTel,false);
        isEnable.put(metPassword,false);

        // Focus on the login button acts as a click (see onFocusChange).
        btnLogin.setOnFocusChangeListener(this);
        metTel.requestFocus();

        checkButton();
    }

    /**
     * Prepares one input field: adds the live regex validator, blocks text selection, and wires
     * text and focus listeners back into this fragment.
     */
    private void setMetEdit(final MaterialEditText met, String regex, String msg) {
        met.addValidator(new RegexpValidator(msg, regex));
        met.setLongClickable(false);
        met.setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste bar appears.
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
                // Re-runs the field's validators on each edit and records the result. The button
                // update is posted rather than run inline, so it happens after this callback
                // returns.
                isEnable.put(met,met.validate());
                myHandler.sendEmptyMessage(CHANGE_BTN);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        met.setOnFocusChangeListener(this);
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
        // Releases the ButterKnife bindings together with the view, since the fragment can outlive
        // its view.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_login, R.id.txv_login_veri, R.id.txv_login_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Log.e("jiyk", "onViewClicked: login button clicked");
                // Runs the annotation rules. The outcome arrives in onValidationSucceeded or
                // onValidationFailed, and only success reaches the host.
                mValidator.validate();

                break;
            case R.id.txv_login_veri:
                // Without a host set, the tap does nothing.
                if (login != null) {
                    login.onChangeType(LOGIN_TYPE.VERI);
                }
                break;
            case R.id.txv_login_register:
                if (login != null) {
                    login.onRegister();
                }
                break;
        }
    }


    /**
     * Only the type is passed to the host; the entered phone and password stay readable through
     * getText.
     */
    @Override
    public void onValidationSucceeded() {
        if (login != null) {
            login.onLogin(LOGIN_TYPE.PSW);
        }
    }

    /**
     * An EditText gets its error shown inline on the field; an error on any other view goes to
     * ShowUtils.toast.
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
     * Returns the trimmed phone or password. Any other key, such as VERI, which this page has no
     * field for, gives null.
     */
    @Override
    public String getText(LOGIN_TEXT type) {
        String re = null;
        switch (type) {
            case USER:
                re = metTel.getText().toString().trim();
                break;
            case PSW:
                re = metPassword.getText().toString().trim();
                break;
        }
        return re;
    }

    /**
     * Edit fields auto-validate only while focused, and their error text is cleared when focus
     * leaves.
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.met_tel:
            case R.id.met_password:
                Log.e("jiyk", "onFocusChange: met focus changed");
                ((MaterialEditText)view).setAutoValidate(focus);
                if (!focus) {
                    ((MaterialEditText)view).setError(null);
                }
                break;
            case R.id.btn_login:
            case R.id.txv_login_veri:
            case R.id.txv_login_register:
                Log.e("jiyk", "onFocusChange: btn");
                // Only gaining focus counts. When enabled, checkButton makes the button focusable
                // in touch mode, so a first tap gives it focus and Android does not deliver that
                // tap as a click. This path turns the focus into the same action as a click.
                if (focus) {
                    onViewClicked(view);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler<T> extends Handler{
        WeakReference<T> instance;

        public MyHandler(T instance) {
            this.instance = new WeakReference<T>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_BTN:
                    checkButton();
                    break;
            }
        }
    }

    /**
     * Walks isEnable and stops at the first false, so enable ends true only if every field passed.
     * For example, {tel: true, psw: false} gives false, and an empty map would give true.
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
        // Focusable, focusable-in-touch-mode and clickable all follow the same flag, so a disabled
        // button takes neither taps nor focus.
        btnLogin.setFocusable(enable);
        btnLogin.setFocusableInTouchMode(enable);
        btnLogin.setClickable(enable);
    }
}
