/*
 * Presenter that asks for a payment's final result by trade number and order code, answering the
 * listener through onPayFinlResult on both the failure and the success path.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import com.google.gson.Gson;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Result.QueryPayResultModule;
import www.yckj.com.ycpay_sdk.ui.QueryPayResultListener;

/**
 * 查询支付结果的接口实现
 *
 */

public class QueryPayResultImpl extends BaseImpl<QueryPayResultListener> implements QueryPayResultPresenter {

    private final QueryPayResultListener listener;

    public QueryPayResultImpl(QueryPayResultListener listener,Context context){
        super(listener,context);
        this.listener=listener;
    }

    @Override
    public void queryPayResult(String payTradeNo, String systemOrderCode) {

        apiManger.queryPayResult(payTradeNo, systemOrderCode, new NormalCallBack<QueryPayResultListener>(listener){
            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A failure still produces a result object: a newly constructed
                // QueryPayResultModule with default field values, so the view handles a single
                // callback.
                listener.onPayFinlResult(new QueryPayResultModule());
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Success parses the response body with Gson into the same module type.
                listener.onPayFinlResult(new Gson().fromJson(response, QueryPayResultModule.class));
            }
        });
    }
}
