/*
 * Drives a registration screen with four MaterialEditText inputs: phone number, verification code,
 * password and its confirmation. Each input is checked live against a regex, and its result is
 * stored in isEnable; through myHandler, those results decide whether the next button is enabled.
 * Pressing next runs a second, annotation-based Saripaar check, and only on success calls
 * RegisterPresenter, which reads values back through getText and can use the other View methods
 * here. Tapping the code text asks the presenter to send a code and starts DisCountThread, which
 * posts its countdown text to the same Handler. Setting isClosed in onDestroy stops that thread
 * from posting once the screen is gone.
 */
package com.alreto.www.zhihuijiaoyu.module.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.RESULTS;
import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.module.FRAGMENTS;
import com.alreto.www.zhihuijiaoyu.module.Main2Activity;
import com.alreto.www.zhihuijiaoyu.module.RegiestAgreeTextActivity;
import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.register.contract.RegisterContract;
import com.alreto.www.zhihuijiaoyu.module.register.model.REGISTER_TEXT;
import com.alreto.www.zhihuijiaoyu.module.register.presenter.RegisterPresenter;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.SelfInfoActivity;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.ShowUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity  implements RegisterContract.View, Validator.ValidationListener {
    @BindView(R.id.top_status)
    View topStatus;
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    /**
     * Saripaar checks this pattern when btnNext calls validate(), and onCreate attaches the same
     * regex as a live check. It needs 11 digits starting with 1 and a second digit from 2 to 9:
     * 13812345678 passes, while 10812345678 or a 12-digit string fails.
     */
    @BindView(R.id.input_tel)
    @Pattern(regex = "^1(2|3|4|5|6|7|8|9)\\d{9}$", message = "手机号码有误")
    MaterialEditText inputTel;
    @BindView(R.id.txv_veri)
    TextView txvVeri;
    @BindView(R.id.input_vari)
    @Pattern(regex = "^\\d{4,6}$", message = "验证码是4-6位数字")
    MaterialEditText inputVari;
    @BindView(R.id.input_psw)
    @Password(scheme = Password.Scheme.ALPHA, message = "密码不可以包含特殊字符")
    MaterialEditText inputPsw;
    @BindView(R.id.materialEditText4)
    @ConfirmPassword( message = "两次密码输入不一致")
    MaterialEditText materialEditText4;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.txv_user)
    TextView txvUser;
    // 验证类
    private Validator mValidator;
    private RegisterPresenter presenter;
    /**
     * Message codes for myHandler; their values only need to differ from each other.
     */
    private static final int NEXTCLICKABLE = 148;
    private static final int TXVCOUNT = 123;
    /**
     * Number of one-second ticks; with 10 the user sees 9 down to 0 before the code text becomes
     * tappable again.
     */
    private static final int COUNT = 10;    // 倒计时秒数
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread, where views may be changed.
     */
    private MyHandler<RegisterActivity> myHandler = new MyHandler(this);
    /**
     * Latest live-check result per input; setNext enables the button only when every value is
     * true.
     */
    private HashMap<MaterialEditText, Boolean> isEnable = new HashMap<>();
    /**
     * volatile because DisCountThread reads it on its own thread while onDestroy writes it on the
     * main thread.
     */
    private volatile boolean isClosed = false;   // 界面是否已关闭

    /**
     * Current countdown thread or null; while it is alive, onViewClicked refuses new code
     * requests.
     */
    private DisCountThread discount = null; // 启动计时
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        // Must run before anything touches the @BindView fields.
        ButterKnife.bind(this);

        isHideTop(true);
        topTitle.setText("注册");

        setTopView();

        // 验证依赖
        mValidator = new Validator(this);
        // 设置验证结果监听机制, 所有的验证结果在此类的onValidationSucceeded() 方法和 onValidationFailed()方法里进行
        mValidator.setValidationListener(this);
        presenter = new RegisterPresenter(this);

        // 设置metexit 检查动态绑定
        setMetEdit(inputTel, "^1(2|3|4|5|6|7|8|9)\\d{9}$", "手机号码有误");
        // Password and confirmation share one live rule of 1 to 32 word characters: "abc_12"
        // passes, while "ab c" or an empty field fails.
        setMetEdit(inputPsw, "^\\w{1,32}$", "密码不能包含特殊字符");
        setMetEdit(materialEditText4, "^\\w{1,32}$", "密码不能包含特殊字符");
        setMetEdit(inputVari, "^\\d{4,6}$", "验证码是4-6位数字");

        //添加填写检测
        isEnable.put(inputTel,false);
        // Every input starts as failed, so the button stays disabled until each one has been
        // edited and has passed its live regex.
        isEnable.put(inputVari,false);
        isEnable.put(inputPsw,false);
        isEnable.put(materialEditText4,false);

    }

    /**
     * Attaches one regex rule to the field; on every text change it re-runs the field's
     * validators, stores the result in isEnable and asks myHandler to recompute the button state.
     */
    private void setMetEdit(final MaterialEditText met, String s, String message){
        met.addValidator(new RegexpValidator(message, s));
        met.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isEnable.put(met, met.validate());
                // Posting rather than calling setNext directly moves the button update out of the
                // current text-change callback.
                myHandler.sendEmptyMessage(NEXTCLICKABLE);  // 发送消息检查
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 获得焦点时自动检测, 失去焦点时取消自动检测
        met.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Live checking happens only while the field has focus; on leaving, the error text
                // is cleared even if the content is still invalid.
                met.setAutoValidate(b);
                // 失去焦点清理提示信息
                if (!b)
                    met.setError(null);
            }
        });
    }

    /**
     * 根据填写检测结果设置下一步按钮状态
     */
    private void setNext(){
        // The loop stops at the first false entry, leaving enable false; only all-true entries
        // keep it true.
        boolean enable = true;
        for (Map.Entry<MaterialEditText, Boolean> entry: isEnable.entrySet()){
            enable = entry.getValue();
            if (!enable)
                break;
        }
        if (enable){
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_enable));
        }
        else {
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_btn_radius_large_disable));
        }
        // Enabled, focusable and clickable are switched together, so the button is inert when
        // disabled; the background swap above is only visual.
        btnNext.setEnabled(enable);
        btnNext.setFocusable(enable);
        btnNext.setClickable(enable);
    }

    // 设置top界面的高度
    private void setTopView(){
        // The cast requires topStatus to sit inside a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)topStatus.getLayoutParams();
        params.height = getStatusBarHeight();
        topStatus.setLayoutParams(params);
    }

    /**
     * 获取状态栏高度
     * */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height id from the platform's internal dimen class by
            // reflection; any failure is caught and the method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, which is then resolved to a pixel size for the
            // current display.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public String getText(REGISTER_TEXT which) {
        switch (which){
            case TEL:return inputTel.getText().toString().trim();
            case VERI:return inputVari.getText().toString().trim();
            case PSW:return inputPsw.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void showToast(String... message) {
        // With no arguments nothing is shown; otherwise each part is followed by a space, so
        // ("a","b") shows "a b ".
        if (message.length > 0){
            StringBuilder builder = new StringBuilder();
            for (String s: message)
                builder.append(s).append(" ");
            ShowUtils.toast(builder.toString());
        }
    }

    @Override
    public void showProgressDialog(String... message) {
        // The message arguments are not used; only the shared dialog is shown.
        DialogUtils.show(this);
    }

    @Override
    public void dissmissProgress() {
        DialogUtils.dismiss();
    }

    @Override
    public void goToActvities(ACTIVITIES activitiy,int flag) {
        Intent i = getGotoIntent(activitiy);
        if (i != null){
            startActivity(i);
            if (flag != 1)
                finish();
        }
    }

    @Override
    public void goToFragments(FRAGMENTS fragment) {

    }

    /**
     * Called from DisCountThread, so the text and enable flag travel in a Bundle to myHandler,
     * which applies them on the UI thread.
     */
    public void textShowDiscount( String x, boolean isEnable) {
        // 通过handler在主线程更新倒计时文字
        Message msg = new Message();
        msg.what = TXVCOUNT;
        Bundle b = new Bundle();
        b.putString("x", x);
        b.putBoolean(RESULTS.ISENABLE.getTAG(),isEnable);
        msg.setData(b);
        myHandler.sendMessage(msg);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick({R.id.txv_veri, R.id.btn_next, R.id.txv_user, R.id.top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txv_veri:
                // Ignores taps while a countdown runs; this also covers the first second, before
                // setVeriTxv has disabled the text.
                if (discount != null && discount.isAlive())
                    break;
                presenter.onSendValidatorClick();
                // 启动计时
                discount = new DisCountThread();
                // Reset so that the new thread may post its updates.
                isClosed = false;
                discount.start();
                break;
            case R.id.btn_next:
                // The outcome arrives later in onValidationSucceeded or onValidationFailed.
                mValidator.validate();  // 验证
                break;
            case R.id.txv_user:
                presenter.onReadClick();
                break;
            case R.id.top_back:
                presenter.onBackClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the interrupt so that the thread skips further posts; the interrupt wakes it
        // from sleep and makes it return.
        isClosed = true;
        if (discount != null)
            discount.interrupt();
        discount = null;
    }

    @Override
    public void onValidationSucceeded() {
        // 全部通过检查, 进入下一检查环节
        presenter.onNextClick();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing EditText shows its message inline; errors on other view types fall back to
        // a toast.
        for (ValidationError error: errors){
            View view = error.getView();
            if (view instanceof EditText){
                EditText temp = (EditText) view;
                temp.setError(error.getCollatedErrorMessage(this));
            }else {
                ShowUtils.toast(error.getCollatedErrorMessage(this));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler<T> extends Handler {
        WeakReference<T> instance;
        MyHandler (T instance){
            this.instance = new WeakReference<T>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NEXTCLICKABLE:
                    setNext();
                    break;
                case TXVCOUNT:
                    setVeriTxv(msg.getData().getString("x"), msg.getData().getBoolean(RESULTS.ISENABLE.getTAG()));
                    break;
            }
        }
    }

    /**
     * Counts down once per second off the main thread. With COUNT 10, the test i-- > 0 passes ten
     * times and posts 9, 8 … 0; a final post then re-enables the code text.
     */
    private class DisCountThread extends Thread{
        private int i = COUNT;
        @Override
        public void run() {
            super.run();
            while (i-- >0){
                try {
                    sleep(1000);
                    if (!isClosed)
                        textShowDiscount(String.format("%d秒后重新获取验证码", i), false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Interrupted from onDestroy: returns at once and skips the final re-enable
                    // post.
                    return;
                }
            }
            // The string passed here is not displayed, because setVeriTxv shows its own fixed text
            // when isEnable is true.
            if (!isClosed)
                textShowDiscount("重新获取二维码", true);
        }
    }

    // 设置倒计时
    private void setVeriTxv(String x, boolean isEnable){
        // true means the countdown has ended, so fixed retry text is shown and taps are allowed
        // again; false shows the remaining-seconds text and blocks taps.
        if (isEnable)
            txvVeri.setText("再次获取验证码");
        else
            txvVeri.setText(String.format("%s", x));

        txvVeri.setClickable(isEnable);
        txvVeri.setEnabled(isEnable);
        txvVeri.setFocusable(isEnable);
        txvVeri.setFocusableInTouchMode(isEnable);
    }

    private Intent getGotoIntent(ACTIVITIES a){
        Intent i;
        switch (a){
            case LOGIN: i = new Intent(this , LoginActivity.class);break;
            case SELF_INFO: i = new Intent(this , SelfInfoActivity.class);break;
            case BIND_CODE: i = new Intent(this , BindSchoolCodeActvitiy.class);break;
            case MAIN:i = new Intent(this, Main2Activity.class);break;
            case REGISTER_TEXT:i=new Intent(this, RegiestAgreeTextActivity.class);break;
            default:i= null;
        }
        return i;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the screen by itself; the presenter
        // decides.
        presenter.onBackClick();
    }
}
