/*
 * Declares the callback through which the bank card instalment extension value is delivered as a
 * string.
 */
package www.yckj.com.ycpay_sdk.ui;

/**
 * 意图:编辑银行卡分期数的接口
 */

public interface EditBankCardInfoListener extends BaseUiListener{
    void showExtension(String extension);
}
