/*
 * Declares the callback that delivers the result of sending a payment to the UI.
 */
package www.yckj.com.ycpay_sdk.ui;

import www.yckj.com.ycpay_sdk.module.Result.SendPayResutlModule;

/**
 * 意图:发送支付接口
 */

public interface SendPayListener extends BaseUiListener {
    void onPayResult(SendPayResutlModule result);
}
