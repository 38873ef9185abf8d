/*
 * Shows a payment confirmation screen and runs a quick-pay order confirmation through an SMS code
 * pop-up. The activity gets an OrderSureImpl presenter from PayManger, with itself as the
 * listener, and builds one GetMessageCodePop in initView. Tapping the confirm text shows that pop,
 * and the pop's sure callback sends an order-sure request whose outcome comes back through the
 * OrderSureListener methods. Errors appear as toasts, and both the back key and destruction close
 * the pop first.
 */
package www.yangjun.com.ycpay_ui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import www.yangjun.com.ycpay_ui.R;
import www.yangjun.com.ycpay_ui.view.GetMessageCodePop;
import www.yckj.com.ycpay_sdk.manger.PayManger;
import www.yckj.com.ycpay_sdk.manger.TradeCodes;
import www.yckj.com.ycpay_sdk.module.Request.RqOrderSureModule;
import www.yckj.com.ycpay_sdk.presenter.OrderSureImpl;
import www.yckj.com.ycpay_sdk.ui.OrderSureListener;

public class PayInfoConfirmActivity extends BaseActivity implements OrderSureListener {
    private OrderSureImpl orderSureImpl;
    private TextView tv_bankName_payee;
    private TextView tv_cardNum_payee;
    private TextView tv_name_payee;
    private TextView tv_bankName_payer;
    private TextView tv_cardNum_payer;
    private TextView tv_name_payer;
    private TextView tv_moneyNum;
    private TextView tv_confirm_pay;
    private GetMessageCodePop getMessageCodePop;
    private RelativeLayout rl_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_info_confirm);
        super.onCreate(savedInstanceState);
        // The presenter comes from the PayManger singleton and reports back to this activity;
        // onDestroy hands it back through onDestory.
        orderSureImpl = PayManger.getInstence(this).getOrderSureImpl(this);

    }

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.payinfo_confirm);

        tv_bankName_payee = (TextView) findViewById(R.id.tv_bankName_payee);
        tv_cardNum_payee = (TextView) findViewById(R.id.tv_cardNum_payee);
        tv_name_payee = (TextView) findViewById(R.id.tv_name_payee);

        tv_bankName_payer = (TextView) findViewById(R.id.tv_bankName_payer);
        tv_cardNum_payer = (TextView) findViewById(R.id.tv_cardNum_payer);
        tv_name_payer = (TextView) findViewById(R.id.tv_name_payer);

        tv_moneyNum = (TextView) findViewById(R.id.tv_moneyNum);
        tv_confirm_pay = (TextView) findViewById(R.id.tv_confirm_pay);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);

        // One pop is built here and reused for every confirm tap, with the quick-pay SMS type and
        // protocol id 1. Its constructor masks the number, so "13000000000" is shown as
        // "130****0000".
        getMessageCodePop = new GetMessageCodePop(this, "13000000000", 1, TradeCodes.GETCODE_TYPE_QUICK_PAY);
    }

    @Override
    protected void initListener() {
        tv_confirm_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity 0 with zero offsets places the pop at the window origin, and the pop's
                // own initView sizes it to fill the screen.
                getMessageCodePop.showAtLocation(rl_root, 0, 0, 0);
            }
        });
        getMessageCodePop.setSureButtonListener(new GetMessageCodePop.OnSureButtonClickListener() {
            @Override
            public void onClick(String messageCode, String mobileSerial) {

                RqOrderSureModule modul = new RqOrderSureModule();
                // The reply arrives later through the OrderSureListener callbacks below; only the
                // error callbacks act on it.
                orderSureImpl.orderSure(modul);

            }
        });

    }

    @Override
    public void onRequestSuccess(String tag) {

    }

    @Override
    public void onRequestError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void orderSureResult(int statue, String orderId) {

    }

    @Override
    public void onBackPressed() {
        if (getMessageCodePop != null) {
            if (getMessageCodePop.isShowing()) {
                getMessageCodePop.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a pop that is still showing, before the activity's window goes away, avoids
        // the framework's leaked-window error.
        if (getMessageCodePop != null) {
            if (getMessageCodePop.isShowing()) {
                getMessageCodePop.dismiss();
            }
        }
        orderSureImpl.onDestory();
        super.onDestroy();
    }

    /**
     * Launches the screen with no Intent extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayInfoConfirmActivity.class);
        context.startActivity(intent);
    }
}
