/*
 * Presenter that unbinds a card through apiManger.unbindBankCard with an SMS code, serial, new
 * extension and protocol id. On success it notifies the listener with the fixed
 * StaticCodes.UNBIND_SUCCESS message instead of parsing the reply.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.manger.StaticCodes;
import www.yckj.com.ycpay_sdk.ui.UnbindCardListener;

/**
 * 取消绑定银行卡的接口
 *
 */

public class UnbindCardImpl extends BaseImpl<UnbindCardListener> implements UnBindCardPresenter {

    private final UnbindCardListener unbindCardView;

    public UnbindCardImpl(UnbindCardListener unbindCardView, Context context) {
        super(unbindCardView,context);
        this.unbindCardView=unbindCardView;
    }

    @Override
    public void unBindCard(String mobileCode, String mobileSerial, String newExtension, int userPaymentProtocolId) {
        apiManger.unbindBankCard(mobileCode, mobileSerial, newExtension, userPaymentProtocolId, new NormalCallBack<UnbindCardListener>(unbindCardView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The response body is not read; only the fact of success reaches the view.
                unbindCardView.onRequestSuccess(StaticCodes.UNBIND_SUCCESS);
            }
        });
    }
}
