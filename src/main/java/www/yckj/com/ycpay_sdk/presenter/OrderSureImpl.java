/*
 * Presenter that confirms an order after payment and reduces the reply to a status code plus text
 * for the listener's orderSureResult.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Request.RqOrderSureModule;
import www.yckj.com.ycpay_sdk.ui.OrderSureListener;

/**
 * 支付结果之后的确认
 *
 */

public class OrderSureImpl extends BaseImpl<OrderSureListener> implements OrderSurePresenter {

    private final OrderSureListener listener;

    public OrderSureImpl(OrderSureListener listener,Context context){
        super(listener,context);
        this.listener=listener;
    }

    @Override
    public void orderSure(RqOrderSureModule rqOrderSureModule) {
        apiManger.orderSure(rqOrderSureModule, new NormalCallBack(listener){
            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failure reports status -1 together with the error message, after the base
                // handler runs.
                listener.orderSureResult(-1,message);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Success reports status 0 with the reply's message field; optString yields an
                    // empty string when that field is absent.
                    listener.orderSureResult(0,jsonObject.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
