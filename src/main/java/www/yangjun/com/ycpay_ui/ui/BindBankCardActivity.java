/*
 * Collects a card holder's name, card number, ID card number, reserved phone and SMS code, and
 * submits them to bind the card. Requesting a code sends the reserved phone with the
 * sign-the-contract code type and starts a countdown. The value returned through onGetCodeSuccess
 * is kept and passed back with the code when binding. On bind success the screen sets RESULT_OK
 * and goes back, and MyBankCardActivity reloads its card list on that result. Three presenters
 * from PayManger report through the listener callbacks, and each receives onDestory when the
 * screen is destroyed.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;

import www.yangjun.com.ycpay_ui.R;
import www.yangjun.com.ycpay_ui.view.GetMessageCodeTextView;
import www.yckj.com.ycpay_sdk.manger.AccessManger;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.manger.TradeCodes;
import www.yckj.com.ycpay_sdk.module.Request.UserPaymentProtocolModule;
import www.yckj.com.ycpay_sdk.module.Result.BankNetPointListModule;
import www.yckj.com.ycpay_sdk.module.Result.BindBankCardResultModule;
import www.yckj.com.ycpay_sdk.presenter.BindBankCardImpl;
import www.yckj.com.ycpay_sdk.presenter.OpenBankListImpl;
import www.yckj.com.ycpay_sdk.presenter.SendMessageImpl;
import www.yckj.com.ycpay_sdk.ui.BindBankCardListener;
import www.yckj.com.ycpay_sdk.ui.OpenBankListListener;
import www.yckj.com.ycpay_sdk.ui.SendMessageListener;

public class BindBankCardActivity extends BaseActivity implements BindBankCardListener, SendMessageListener,OpenBankListListener{
    private EditText et_name;
    private EditText et_cardNum;
    private TextView tv_chosePlace;
    private TextView tv_netPoint;
    private EditText et_leavePhone;
    private GetMessageCodeTextView tv_getCode;
    private EditText et_messageCode;
    private TextView tv_bind;
    private BindBankCardImpl bindCard;
    private String cityCode;
    /**
     * Serial from the code-send callback, sent with the bind request; it stays null until
     * onGetCodeSuccess has run.
     */
    private String mobileSerial;
    private OpenBankListImpl openBankList;
    private EditText et_idCardNum;
    private SendMessageImpl sendMessage;
    /**
     * Produces an eight-digit year, month and day string for the protocol start date, built when
     * the screen is created.
     */
    private SimpleDateFormat format;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_bank_card);
        super.onCreate(savedInstanceState);
        format = new SimpleDateFormat("yyyyMMdd");
    }

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.bind_bankCard);
        et_name = (EditText) findViewById(R.id.et_name);
        et_cardNum = (EditText) findViewById(R.id.et_cardNum);
        tv_chosePlace = (TextView) findViewById(R.id.tv_chosePlace);
        tv_netPoint = (TextView) findViewById(R.id.tv_netPoint);
        et_leavePhone = (EditText) findViewById(R.id.et_leavePhone);
        tv_getCode = (GetMessageCodeTextView) findViewById(R.id.tv_getCode);
        et_messageCode = (EditText) findViewById(R.id.et_messageCode);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        et_idCardNum = (EditText) findViewById(R.id.et_idCardNum);
        // Presenters are obtained here with this activity as the callback target for each listener
        // interface it implements.
        bindCard = PayManger.getInstence(this).getBindBankCardImpl(this);
        sendMessage = PayManger.getInstence(this).getSendMessageImpl(this);
        openBankList = PayManger.getInstence(this).getOpenBankListImpl(this);
    }

    @Override
    protected void initListener() {
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed phone must be non-empty before a code is requested; otherwise the
                // generic empty-info notice is shown and no countdown starts.
                if(TextUtils.isEmpty(et_leavePhone.getText().toString().trim())){
                    Toast.makeText(BindBankCardActivity.this, R.string.userrInfo_empty_notice,Toast.LENGTH_SHORT).show();
                }else {
                    sendMessage.sendMessage(et_leavePhone.getText().toString().trim(), TradeCodes.GETCODE_TYPE_SIGN_THE_CONTRACT, 0);
                    // The countdown begins as soon as the request is issued, before any reply has
                    // arrived.
                    tv_getCode.countDown(false);
                }
            }
        });

        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five fields must be non-empty after trimming; if any one is empty the same
                // notice is shown and nothing is sent.
                if(TextUtils.isEmpty(et_name.getText().toString().trim())||TextUtils.isEmpty(et_cardNum.getText().toString().trim())||TextUtils.isEmpty(et_leavePhone.getText().toString().trim())
                        ||TextUtils.isEmpty(et_idCardNum.getText().toString().trim())||TextUtils.isEmpty(et_messageCode.getText().toString().trim())){
                    Toast.makeText(BindBankCardActivity.this,R.string.userrInfo_empty_notice,Toast.LENGTH_SHORT).show();
                }else {
                    UserPaymentProtocolModule userPaymentProtocolModule = new UserPaymentProtocolModule();
                    userPaymentProtocolModule.setAccountNo(et_cardNum.getText().toString().trim());
                    userPaymentProtocolModule.setBindUserIdentityCard(et_idCardNum.getText().toString().trim());
                    userPaymentProtocolModule.setBindUserMobile(et_leavePhone.getText().toString().trim());
                    userPaymentProtocolModule.setBindUserName(et_name.getText().toString().trim());
                    // The limits and the end date are fixed values written into every request, not
                    // read from the form: 100000 per payment, 500000 per day and 1000000 in total.
                    userPaymentProtocolModule.setDailyLimit(500000);
                    userPaymentProtocolModule.setEndDate("20300101");
                    // DateFormat.format accepts the epoch millis as a Number, so the start date is
                    // the current day in the device's default time zone.
                    userPaymentProtocolModule.setStartDate(format.format(System.currentTimeMillis()));
                    userPaymentProtocolModule.setSingleLimit(100000);
                    userPaymentProtocolModule.setSystemUserMobile(AccessManger.getInstance().getSystemUserMobile());
                    userPaymentProtocolModule.setTotalLimit(1000000);
                    // The message code is passed as typed, and mobileSerial is whatever the last
                    // successful code request stored, or null if none has succeeded on this
                    // screen.
                    bindCard.bindCard(et_messageCode.getText().toString(),mobileSerial,userPaymentProtocolModule);
                }
            }
        });
        tv_netPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onRequestSuccess(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBankMap(String bankmap) {

    }

    @Override
    public void onGetCodeSuccess(String message) {
        // The message delivered on code success is stored as the serial for the later bind
        // request, and a fixed notice is shown instead.
        mobileSerial = message;
        Toast.makeText(this,"发送验证码成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestError(String errorMessage) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String errorMessage) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Base teardown first, then the countdown view is cleared and each of the three presenters
        // receives onDestory.
        super.onDestroy();
        tv_getCode.clear();
        bindCard.onDestory();
        sendMessage.onDestory();
        openBankList.onDestory();
    }

    @Override
    public void setBankList(BankNetPointListModule module) {

    }

    @Override
    public void bindCardSuccess(BindBankCardResultModule module) {
        // RESULT_OK tells the activity that started this screen that the card list changed;
        // onBackPressed then leaves this screen.
        setResult(RESULT_OK);
        onBackPressed();

    }
}
