/*
 * Contract for adding an electronic account from an SMS code, its mobile serial and a payment
 * protocol module.
 */
package www.yckj.com.ycpay_sdk.presenter;

import www.yckj.com.ycpay_sdk.module.Request.UserPaymentProtocolModule;

/**
 * 添加第三方账户
 *
 */

public interface AddElectronAccountPresenter {
    void addNewElectronAccount(String mobileCode , String mobileSerial, UserPaymentProtocolModule module);
}
