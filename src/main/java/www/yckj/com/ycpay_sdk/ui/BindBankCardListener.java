package www.yckj.com.ycpay_sdk.ui;

import www.yckj.com.ycpay_sdk.module.Result.BankNetPointListModule;
import www.yckj.com.ycpay_sdk.module.Result.BindBankCardResultModule;

/**
 * 意图:绑卡监听
 */

public interface BindBankCardListener extends BaseUiListener{
    /**设置银行数据*/
    void setBankList(BankNetPointListModule bankNetPointList);

    /**绑卡成功*/
    void bindCardSuccess(BindBankCardResultModule bindResult);
}
