/*
 * Presenter that fetches the user's bank cards by identity card number and mobile. It parses the
 * JSON reply with Gson and hands the resulting MyBankCardListModule to the listener's
 * setBankListData.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import com.google.gson.Gson;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;
import www.yckj.com.ycpay_sdk.ui.MyBankCardListener;

/**
 * 我的银行卡功能实现
 *
 */

public class MyBankCardImpl extends BaseImpl implements MyBankCardPresenter {

    /**
     * Kept here because the class extends BaseImpl without a type argument, so this field is the
     * typed handle the callback uses.
     */
    private final MyBankCardListener myBankCardView;

    public MyBankCardImpl(MyBankCardListener myBankCardListener, Context context) {
        super(myBankCardListener,context);
        this.myBankCardView=myBankCardListener;

    }

    @Override
    public void getMyCardList(String systemUserIdentityCard, String systemUserMobile) {
        apiManger.MyBankCardInfo(systemUserIdentityCard, systemUserMobile, new NormalCallBack<MyBankCardListener>(myBankCardView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                MyBankCardListModule myBankCardList = new Gson().fromJson(response, MyBankCardListModule.class);

                myBankCardView.setBankListData(myBankCardList);
            }
        });
    }
}
