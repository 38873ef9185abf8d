/*
 * Contract for unbinding a card with an SMS code, serial, new extension and protocol id.
 */
package www.yckj.com.ycpay_sdk.presenter;

/**
 * 解绑卡接口
 *
 */

public interface UnBindCardPresenter {
    void unBindCard(String mobileCode, String mobileSerial, String newExtension, int userPaymentProtocolId);
}
