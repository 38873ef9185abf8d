/*
 * Presenter that queries opening banks by bank type, branch name and city code through
 * apiManger.queryOpenBankList, the same call BindBankCardImpl.getBank makes.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.ui.OpenBankListListener;

/**
 * 开户行信息的接口实现
 *
 */

public class OpenBankListImpl extends BaseImpl<OpenBankListListener> implements OpenBankListPresenter {

    private final OpenBankListListener listListener;

    public OpenBankListImpl(OpenBankListListener listListener, Context context) {
        super(listListener,context);
        this.listListener=listListener;
    }

    @Override
    public void queryOpenBankList(String bankType, String branchName, String cityCode) {
        // No parsing happens here; the reply reaches the view only through the NormalCallBack
        // base.
        apiManger.queryOpenBankList(bankType, branchName, cityCode, new NormalCallBack<OpenBankListListener>(listListener) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }
}
