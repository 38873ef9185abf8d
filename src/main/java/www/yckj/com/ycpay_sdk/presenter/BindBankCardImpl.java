/*
 * Presenter for the card-binding screen with two requests: binding a card through
 * apiManger.addNewBankCard, and searching opening banks through queryOpenBankList. Both wrap the
 * same listener in a NormalCallBack, and only the bind reply is parsed here.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import com.google.gson.Gson;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Request.UserPaymentProtocolModule;
import www.yckj.com.ycpay_sdk.module.Result.BindBankCardResultModule;
import www.yckj.com.ycpay_sdk.ui.BindBankCardListener;

/**
 * 绑定银行卡功能实现
 *
 */

public class BindBankCardImpl extends BaseImpl<BindBankCardListener> implements BindBankCardPresenter {

    private final BindBankCardListener bankCardView;

    public BindBankCardImpl(BindBankCardListener bankCardView, Context context) {
        super(bankCardView,context);
        this.bankCardView=bankCardView;
    }

    @Override
    public void bindCard(String mobileCode, String mobileSerial, UserPaymentProtocolModule module) {
        apiManger.addNewBankCard(mobileCode, mobileSerial, module, new NormalCallBack<BindBankCardListener>(bankCardView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // On success the listener first gets a fixed success message, then the response
                // body parsed by Gson into a BindBankCardResultModule.
                bankCardView.onRequestSuccess("绑定银行卡成功");

                bankCardView.bindCardSuccess(new Gson().fromJson(response,BindBankCardResultModule.class));
            }
        });
    }

    @Override
    public void getBank(String bankType, String branchName, String cityCode) {
        // The bank search reply is handled only by the NormalCallBack base, so no bank data is
        // parsed in this class.
        apiManger.queryOpenBankList(bankType, branchName, cityCode, new NormalCallBack<BindBankCardListener>(bankCardView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }
}
