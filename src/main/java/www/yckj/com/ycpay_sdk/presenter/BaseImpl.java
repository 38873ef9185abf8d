/*
 * Shared base for presenters: it obtains the ApiManger from the context and holds the view
 * listener until onDestory clears it.
 */
package www.yckj.com.ycpay_sdk.presenter;

import android.content.Context;

import www.yckj.com.ycpay_sdk.manger.ApiManger;
import www.yckj.com.ycpay_sdk.ui.BaseUiListener;

/**
 * 业务实现的基类
 *
 */

public class BaseImpl<T extends BaseUiListener> {

    protected final ApiManger apiManger;

    private T listener;

    public BaseImpl(T listener, Context context){


        this.apiManger=ApiManger.getInstence(context);

        this.listener=listener;
    }

    public void onDestory(){
        this.listener=null;
    }
}
