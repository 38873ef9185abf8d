/*
 * Declares the callback that delivers the queried bank card information to the UI.
 */
package www.yckj.com.ycpay_sdk.ui;

import www.yckj.com.ycpay_sdk.module.Result.BankCardInfoModule;

/**
 * 意图:获取银行信息
 */

public interface QueryBankCardInfoListener extends BaseUiListener{
    void setCardInfo(BankCardInfoModule cardInfo);
}
