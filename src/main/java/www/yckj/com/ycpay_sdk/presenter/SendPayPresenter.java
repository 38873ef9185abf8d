/*
 * Contract for starting a payment from one request object.
 */
package www.yckj.com.ycpay_sdk.presenter;

import www.yckj.com.ycpay_sdk.module.Request.RqSendPayRequestModule;

/**
 * 发起支付接口
 *
 */

public interface SendPayPresenter {
    void sendPay(RqSendPayRequestModule rqSendPayRequestModule);
}
