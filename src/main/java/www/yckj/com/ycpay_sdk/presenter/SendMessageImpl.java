/*
 * Presenter that requests an SMS verification code and passes the returned mobile serial to the
 * listener. That serial is the value the bind, add-account and unbind requests take next to the
 * code the user types.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import com.google.gson.Gson;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Result.SendMessageResultMoudle;
import www.yckj.com.ycpay_sdk.ui.BaseUiListener;
import www.yckj.com.ycpay_sdk.ui.SendMessageListener;

/**
 * 发送验证码的功能实现
 *
 */

public class SendMessageImpl extends BaseImpl<SendMessageListener> implements SendMessagePresenter {

    private final SendMessageListener listener;

    public SendMessageImpl(SendMessageListener listener,Context context){
        super(listener,context);
        this.listener=listener;
    }

    @Override
    public void sendMessage(String mobile, int smsType, int userPaymentProtocolId) {
        // The callback is typed on BaseUiListener, while the outer SendMessageListener field is
        // what receives onGetCodeSuccess.
        apiManger.getCode(mobile, smsType, userPaymentProtocolId, new NormalCallBack<BaseUiListener>(listener) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // The serial is read from the data object inside the parsed
                // SendMessageResultMoudle.
                SendMessageResultMoudle sendMessageResultMoudle=new Gson().fromJson(response,SendMessageResultMoudle.class);

                listener.onGetCodeSuccess(sendMessageResultMoudle.getData().getMobileSerial());
            }
        });
    }
}
