/*
 * Contract for looking up one card by extension and protocol id.
 */
package www.yckj.com.ycpay_sdk.presenter;

/**
 * 查询银行卡信息
 *
 */

public interface QueryBankCardInfoPresenter {
    void queryCardInfo(String extension, int userPaymentProtocolId);
}
