/*
 * Declares the callback that delivers the payment apply serial id after requesting a code.
 */
package www.yckj.com.ycpay_sdk.ui;

/**
 * 意图:获取短信时的监听
 */

public interface SendMessageListener extends BaseUiListener {
    void onGetCodeSuccess(String payApplySerialId);
}
