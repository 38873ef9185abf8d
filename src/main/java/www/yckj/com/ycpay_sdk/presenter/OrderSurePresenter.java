/*
 * Contract for confirming an order with one request object.
 */
package www.yckj.com.ycpay_sdk.presenter;

import www.yckj.com.ycpay_sdk.module.Request.RqOrderSureModule;

/**
 * 支付确认
 *
 */

public interface OrderSurePresenter {
    void orderSure(RqOrderSureModule rqOrderSureModule);
}
