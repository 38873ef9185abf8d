/*
 * Contract for sending a code to a mobile with an SMS type and protocol id.
 */
package www.yckj.com.ycpay_sdk.presenter;

/**
 * 发送验证码的逻辑处理层
 *
 */

public interface SendMessagePresenter {
    void sendMessage(String mobile, int smsType, int userPaymentProtocolId);
}
