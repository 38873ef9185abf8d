/*
 * Presenter that sends an edited card record, held in one RqEditCardInfoModule, to
 * apiManger.editBnakCardInfo and reports through the listener wrapped in a NormalCallBack.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Request.RqEditCardInfoModule;
import www.yckj.com.ycpay_sdk.ui.EditBankCardInfoListener;

/**
 * 修改银行卡信息的接口
 *
 */

public class EditBankCardInfoImpl extends BaseImpl<EditBankCardInfoListener> implements EditBankCardPresenter {

    private final EditBankCardInfoListener listener;

    public EditBankCardInfoImpl(EditBankCardInfoListener listener,Context context){
        super(listener,context);
        this.listener=listener;
    }

    @Override
    public void editCardInfo(RqEditCardInfoModule rqEditCardInfoModule) {
        // The success override adds nothing beyond the base callback, so whatever the view sees
        // comes from NormalCallBack.
        apiManger.editBnakCardInfo(rqEditCardInfoModule, new NormalCallBack<EditBankCardInfoListener>(listener) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }
}
