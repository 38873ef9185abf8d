/*
 * Declares the callback that reports an order confirmation outcome as a code and message.
 */
package www.yckj.com.ycpay_sdk.ui;

/**
 * 意图:订单确认的接口
 */

public interface OrderSureListener extends BaseUiListener{
    void orderSureResult(int resultCode, String resultMsg);
}
