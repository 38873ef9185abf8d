/*
 * Presenter that submits a new electronic account through the shared ApiManger and routes the
 * reply to the screen's listener. The constructor hands the listener and context to BaseImpl,
 * which sets up apiManger, and keeps its own reference for the callback.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Request.UserPaymentProtocolModule;
import www.yckj.com.ycpay_sdk.ui.AddElectronAccountListener;

/**
 * 添加第三方账户的接口
 *
 */

public class AddElectronAccountImpl extends BaseImpl<AddElectronAccountListener> implements AddElectronAccountPresenter{

    private final AddElectronAccountListener listener;

    public AddElectronAccountImpl(AddElectronAccountListener listener,Context context){
        super(listener,context);
        this.listener=listener;
    }

    @Override
    public void addNewElectronAccount(String mobileCode ,String mobileSerial, UserPaymentProtocolModule module) {
        // Reply handling is left to the NormalCallBack base built around the listener, since the
        // success override does no parsing of its own.
        apiManger.addNewElectronicAccount(mobileCode, mobileSerial, module, new NormalCallBack<AddElectronAccountListener>(listener) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }
}
