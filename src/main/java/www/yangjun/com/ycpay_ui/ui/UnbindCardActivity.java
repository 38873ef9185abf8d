/*
 * Shows one bound bank card and unbinds it after SMS verification. The card arrives as a
 * Parcelable list item in the launching Intent and fills the number and name views. Tapping unbind
 * opens a GetMessageCodePop for the card's bound mobile and id, and the pop's sure callback passes
 * the code and serial to UnbindCardImpl. A successful reply returns RESULT_OK to the caller and
 * closes the screen, while errors are shown as toasts.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yangjun.com.ycpay_ui.view.GetMessageCodePop;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.manger.TradeCodes;
import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;
import www.yckj.com.ycpay_sdk.presenter.UnbindCardImpl;
import www.yckj.com.ycpay_sdk.ui.UnbindCardListener;

public class UnbindCardActivity extends BaseActivity implements UnbindCardListener {

    private TextView tvUnBind;
    private GetMessageCodePop getMessageCodePop;
    private RelativeLayout rlRoot;
    private TextView tvName;
    private TextView tvCardNum;
    private MyBankCardListModule.DataBean.ListBean module;
    private UnbindCardImpl unbindCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unbind_card2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.my_bankCard);
        // The presenter is fetched in initView rather than in onCreate, so it exists only once
        // initView has run. onDestroy calls it without a null check and depends on it being set.
        unbindCard = PayManger.getInstence(this).getUnbindCardImpl(this);
        tvUnBind = (TextView)findViewById(R.id.tv_unbind);
        tvName = (TextView) findViewById(R.id.pay_tv_name);
        tvCardNum = (TextView) findViewById(R.id.pay_tv_cardNum);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        initData();
    }

    private void initData() {

        // Precondition: the caller puts the card under the key "module", and its getters are
        // called without a null check. The view named tvName receives the bank name.
        module = getIntent().getParcelableExtra("module");
        tvCardNum.setText(module.getAccountNo());
        tvName.setText(module.getBankName());
    }

    @Override
    protected void initListener() {

        tvUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new pop is built on every tap with the card's bound mobile and id, so the sure
                // listener below is attached to that new instance.
                getMessageCodePop = new GetMessageCodePop(UnbindCardActivity.this, module.getBindUserMobile(), module.getId(), TradeCodes.GETCODE_TYPE_CANCEL_THE_CONTRACT);
                getMessageCodePop.setSureButtonListener(new GetMessageCodePop.OnSureButtonClickListener() {
                    @Override
                    public void onClick(String messageCode, String mobileSerial) {
                        // The pop sets mobileSerial only after a successful code request, so
                        // confirming before a request succeeds lands here and shows the empty-code
                        // notice.
                        if(TextUtils.isEmpty(messageCode)||TextUtils.isEmpty(mobileSerial)){
                            Toast.makeText(UnbindCardActivity.this, R.string.messageCode_empty_notice, Toast.LENGTH_SHORT).show();
                        }else {
                            unbindCard.unBindCard(messageCode, mobileSerial, "", module.getId());
                        }
                    }
                });
                getMessageCodePop.showAtLocation(rlRoot, 0, 0, 0);
            }
        });
    }

    @Override
    public void onRequestSuccess(String tag) {
        Toast.makeText(UnbindCardActivity.this, tag, Toast.LENGTH_SHORT).show();
        // The result is set before onBackPressed so that the caller receives RESULT_OK when the
        // screen closes.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onRequestError(String error) {
        Toast.makeText(UnbindCardActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String strMsg) {
        Toast.makeText(UnbindCardActivity.this, strMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getMessageCodePop!=null){
            if(getMessageCodePop.isShowing()){
                getMessageCodePop.dismiss();
            }
        }
        unbindCard.onDestory();
    }
}
