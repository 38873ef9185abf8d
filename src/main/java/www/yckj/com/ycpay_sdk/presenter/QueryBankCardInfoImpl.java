/*
 * Presenter that requests a card's details by extension and payment protocol id through
 * apiManger.queryCardInfo, leaving reply handling to the NormalCallBack built on the listener.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.ui.QueryBankCardInfoListener;

/**
 * 查询银行卡信息接口的实现
 *
 */

public class QueryBankCardInfoImpl extends BaseImpl<QueryBankCardInfoListener> implements QueryBankCardInfoPresenter{

    private final QueryBankCardInfoListener listener;

    public QueryBankCardInfoImpl(QueryBankCardInfoListener listener, Context context) {
        super(listener,context);

        this.listener=listener;
    }

    @Override
    public void queryCardInfo(String extension, int userPaymentProtocolId) {
        // Nothing is parsed in the success override, so the listener receives no card data from
        // this class.
        apiManger.queryCardInfo(extension, userPaymentProtocolId, new NormalCallBack<QueryBankCardInfoListener>(listener) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

            }
        });
    }
}
