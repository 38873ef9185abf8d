/*
 * Contract for loading a user's cards by identity card and mobile number.
 */
package www.yckj.com.ycpay_sdk.presenter;

/**
 * 我的银行卡
 *
 */

public interface MyBankCardPresenter {
    void getMyCardList(String systemUserIdentityCard, String systemUserMobile);
}
