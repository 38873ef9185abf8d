/*
 * Contract for querying a payment's outcome by trade number and order code.
 */
package www.yckj.com.ycpay_sdk.presenter;

/**
 * 查询支付结果的Presenter
 *
 */

public interface QueryPayResultPresenter {
    void queryPayResult(String payTradeNo, String systemOrderCode);
}
