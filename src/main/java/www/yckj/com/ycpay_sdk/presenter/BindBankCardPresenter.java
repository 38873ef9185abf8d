/*
 * Contract for binding a card with an SMS code and serial, and for searching opening banks by
 * type, branch name and city code.
 */
package www.yckj.com.ycpay_sdk.presenter;

import www.yckj.com.ycpay_sdk.module.Request.UserPaymentProtocolModule;

/**
 * 绑定银行卡
 *
 */

public interface BindBankCardPresenter {
    void bindCard(String mobileCode, String mobileSerial, UserPaymentProtocolModule module);
    void getBank(String bankType, String branchName, String cityCode);
}
