/*
 * Declares the callback that delivers the opening-bank data as a single string.
 */
package www.yckj.com.ycpay_sdk.ui;

/**
 * 意图:开户行列表接口
 */

public interface OpenBankListListener extends BaseUiListener {
    void setBankMap(String bankMap);
}
