/*
 * Screen for adding an electronic account that looks up its views and takes a message-sending
 * presenter and an account presenter from PayManger, each with itself as the listener. Every
 * request, network and code callback is shown to the user as a short toast. Tapping the get-code
 * view starts that view's countdown. When the screen is destroyed, the countdown view is cleared
 * and both presenters receive onDestory.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yangjun.com.ycpay_ui.view.GetMessageCodeTextView;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.module.Result.BankCardInfoModule;
import www.yckj.com.ycpay_sdk.presenter.AddElectronAccountImpl;
import www.yckj.com.ycpay_sdk.presenter.SendMessageImpl;
import www.yckj.com.ycpay_sdk.ui.AddElectronAccountListener;
import www.yckj.com.ycpay_sdk.ui.SendMessageListener;

public class AddElectronAccountActivity extends BaseActivity implements AddElectronAccountListener,SendMessageListener{
    private AddElectronAccountImpl addElectronAccountImpl;
    private TextView tv_name;
    private TextView tv_cardNum;
    private TextView tv_leavePhone;
    private TextView tv_open_point;
    private EditText et_getCode_again;
    private GetMessageCodeTextView tv_getCode;
    private TextView tv_sure;
    private SendMessageImpl sendMessageImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_new_electron_account);
        super.onCreate(savedInstanceState);
        // Both presenters are obtained after super.onCreate, and this activity is passed in as the
        // target for the listener callbacks below.
        sendMessageImpl = PayManger.getInstence(this).getSendMessageImpl(this);
        addElectronAccountImpl = PayManger.getInstence(this).getAddElectronAccountImpl(this);
    }

    @Override
    public void newElectronAccount(BankCardInfoModule module) {

    }

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.add_electronAccount);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        tv_leavePhone = (TextView) findViewById(R.id.tv_leavePhone);
        tv_open_point = (TextView) findViewById(R.id.tv_open_point);
        et_getCode_again = (EditText) findViewById(R.id.et_getCode_again);
        tv_getCode = (GetMessageCodeTextView) findViewById(R.id.tv_getCode);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void initListener() {
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_getCode.countDown(false);
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The error, network and success callbacks from either presenter all surface their text
     * unchanged as a short toast.
     */
    @Override
    public void onRequestError(String errorMessage) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String errorMessage) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestSuccess(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Part of SendMessageListener; here the text is only shown, whereas BindBankCardActivity keeps
     * the same value as the serial for its bind request.
     */
    @Override
    public void onGetCodeSuccess(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Base teardown runs first, then the countdown view is cleared and each presenter is told,
        // through onDestory, that this screen is going away.
        super.onDestroy();
        tv_getCode.clear();
        addElectronAccountImpl.onDestory();
        sendMessageImpl.onDestory();
    }
}
