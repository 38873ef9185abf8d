/*
 * Contract for submitting changed bank card details in one request object.
 */
package www.yckj.com.ycpay_sdk.presenter;

import www.yckj.com.ycpay_sdk.module.Request.RqEditCardInfoModule;

/**
 * 修改银行卡信息
 *
 */

public interface EditBankCardPresenter {
    void editCardInfo(RqEditCardInfoModule rqEditCardInfoModule);
}
