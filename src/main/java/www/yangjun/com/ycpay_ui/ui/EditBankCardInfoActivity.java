/*
 * Sets its layout, creates an EditBankCardInfoImpl with this activity as both context and
 * listener, shows network errors as a short toast, and passes onDestory to the presenter when
 * destroyed.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.os.Bundle;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yckj.com.ycpay_sdk.presenter.EditBankCardInfoImpl;
import www.yckj.com.ycpay_sdk.ui.EditBankCardInfoListener;

/**
 * 修改银行卡信息界面
 */
public class EditBankCardInfoActivity extends BaseActivity implements EditBankCardInfoListener {
    private EditBankCardInfoImpl editBankCardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_bank_card_info);
        super.onCreate(savedInstanceState);
        // Unlike the other screens here, this presenter is constructed directly rather than
        // obtained from PayManger.
        editBankCardInfo = new EditBankCardInfoImpl(this,this);
    }

    @Override
    public void showExtension(String extension) {

    }

    @Override
    public void onNetError(String errorMessage) {
        Toast.makeText(this,errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestSuccess(String message) {

    }

    @Override
    public void onRequestError(String errorMessage) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editBankCardInfo.onDestory();
    }
}
