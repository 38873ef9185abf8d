/*
 * Declares the callback that delivers the final payment query result to the UI.
 */
package www.yckj.com.ycpay_sdk.ui;

import www.yckj.com.ycpay_sdk.module.Result.QueryPayResultModule;

/**
 * 意图:查询支付结果接口
 */

public interface QueryPayResultListener extends BaseUiListener {
    void onPayFinlResult(QueryPayResultModule result);
}
