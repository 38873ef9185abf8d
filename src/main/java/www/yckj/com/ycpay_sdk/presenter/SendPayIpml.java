/*
 * Presenter that submits a payment request and forwards the outcome to the listener: the error
 * message on failure, or the reply parsed by Gson into a SendPayResutlModule on success.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import com.google.gson.Gson;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Request.RqSendPayRequestModule;
import www.yckj.com.ycpay_sdk.module.Result.SendPayResutlModule;
import www.yckj.com.ycpay_sdk.ui.SendPayListener;

/**
 * 支付接口的实现
 *
 */

public class SendPayIpml extends BaseImpl<SendPayListener> implements SendPayPresenter {

    private final SendPayListener listener;

    public SendPayIpml(SendPayListener listener,Context context){
        super(listener,context);
        this.listener=listener;
    }

    @Override
    public void sendPay(RqSendPayRequestModule rqSendPayRequestModule) {
        apiManger.requestPay(rqSendPayRequestModule, new NormalCallBack<SendPayListener>(listener){
            @Override
            public void onFail(String message) {
                super.onFail(message);
                // The failure message goes to onRequestError only after the base handler has run.
                listener.onRequestError(message);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                listener.onPayResult(new Gson().fromJson(response,SendPayResutlModule.class));
            }
        });
    }
}
