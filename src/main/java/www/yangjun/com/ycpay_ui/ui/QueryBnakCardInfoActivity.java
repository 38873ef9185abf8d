/*
 * Hosts a bank card information screen whose QueryBankCardInfoImpl presenter is created with this
 * activity as both its context and its listener. Of the callbacks, only onNetError does anything,
 * showing the message as a toast. Card data delivered to setCardInfo and request results are not
 * displayed.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.os.Bundle;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yckj.com.ycpay_sdk.module.Result.BankCardInfoModule;
import www.yckj.com.ycpay_sdk.presenter.QueryBankCardInfoImpl;
import www.yckj.com.ycpay_sdk.ui.QueryBankCardInfoListener;

public class QueryBnakCardInfoActivity extends BaseActivity implements QueryBankCardInfoListener {

    private QueryBankCardInfoImpl queryBankCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_query_bnak_card_info);
        super.onCreate(savedInstanceState);
        queryBankCardInfo = new QueryBankCardInfoImpl(this, this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRequestSuccess(String tag) {

    }

    @Override
    public void onRequestError(String error) {

    }

    @Override
    public void onNetError(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCardInfo(BankCardInfoModule module) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate after the base teardown has run.
        queryBankCardInfo.onDestory();
    }
}
