/*
 * Contract for searching opening banks by type, branch name and city code.
 */
package www.yckj.com.ycpay_sdk.presenter;

/**
 * 开户行列表的接口
 *
 */

public interface OpenBankListPresenter {
    void queryOpenBankList(String bankType, String branchName, String cityCode);
}
