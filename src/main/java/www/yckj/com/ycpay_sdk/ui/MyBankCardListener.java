/*
 * Declares the callback that hands the UI the loaded list of the user's bank cards.
 */
package www.yckj.com.ycpay_sdk.ui;

import www.yckj.com.ycpay_sdk.module.Result.MyBankCardListModule;

/**
 * 意图:我的银行卡列表监听
 */

public interface MyBankCardListener extends BaseUiListener {
    void setBankListData(MyBankCardListModule bankListData);
}
