package www.yckj.com.ycpay_sdk.ui;

import www.yckj.com.ycpay_sdk.module.Result.BankCardInfoModule;

/**
 * 意图:添加电子账户监听
 */

public interface AddElectronAccountListener extends BaseUiListener{
   /**
    * 新用户绑卡监听
    * */
    void newElectronAccount(BankCardInfoModule bankCardInfo);
}
