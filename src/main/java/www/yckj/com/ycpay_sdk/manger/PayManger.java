/*
 * Hands out presenter objects, each pairing a caller's listener with one shared application
 * context. A single instance is created on the first getInstence call, and the context is captured
 * only then, so contexts passed on later calls are ignored. Every getter builds a new presenter on
 * each call and caches nothing, so callers own the objects they receive. getInstence must run once
 * before any getter, because the getters read the static context it sets.
 */
package www.yckj.com.ycpay_sdk.manger;

import android.content.Context;

import www.yckj.com.ycpay_sdk.presenter.AddElectronAccountImpl;
import www.yckj.com.ycpay_sdk.presenter.BindBankCardImpl;
import www.yckj.com.ycpay_sdk.presenter.EditBankCardInfoImpl;
import www.yckj.com.ycpay_sdk.presenter.MyBankCardImpl;
import www.yckj.com.ycpay_sdk.presenter.OpenBankListImpl;
import www.yckj.com.ycpay_sdk.presenter.OrderSureImpl;
import www.yckj.com.ycpay_sdk.presenter.QueryBankCardInfoImpl;
import www.yckj.com.ycpay_sdk.presenter.QueryPayResultImpl;
import www.yckj.com.ycpay_sdk.presenter.SendMessageImpl;
import www.yckj.com.ycpay_sdk.presenter.SendPayIpml;
import www.yckj.com.ycpay_sdk.presenter.UnbindCardImpl;
import www.yckj.com.ycpay_sdk.ui.AddElectronAccountListener;
import www.yckj.com.ycpay_sdk.ui.BindBankCardListener;
import www.yckj.com.ycpay_sdk.ui.EditBankCardInfoListener;
import www.yckj.com.ycpay_sdk.ui.MyBankCardListener;
import www.yckj.com.ycpay_sdk.ui.OpenBankListListener;
import www.yckj.com.ycpay_sdk.ui.OrderSureListener;
import www.yckj.com.ycpay_sdk.ui.QueryBankCardInfoListener;
import www.yckj.com.ycpay_sdk.ui.QueryPayResultListener;
import www.yckj.com.ycpay_sdk.ui.SendMessageListener;
import www.yckj.com.ycpay_sdk.ui.SendPayListener;
import www.yckj.com.ycpay_sdk.ui.UnbindCardListener;

public class PayManger {
    private static PayManger payManger = null;

    /**
     * Set once, together with the instance, and passed to each presenter's constructor; it stays
     * null until getInstence has run.
     */
    private static Context context;

    public static PayManger getInstence(Context mcontext) {
        if (payManger == null) {
            // Only the application context is stored, so the manager does not keep an activity
            // alive; this assignment happens only when the instance is first created.
            context = mcontext.getApplicationContext();
            payManger = new PayManger();
        }
        return payManger;
    }

    /** 添加电子账号 **/
    public AddElectronAccountImpl getAddElectronAccountImpl(AddElectronAccountListener listener) {
        // Each call returns a separate presenter, so two calls with the same listener give two
        // independent objects.
        return new AddElectronAccountImpl(listener, context);
    }

    /** 绑定银行卡 **/
    public BindBankCardImpl getBindBankCardImpl(BindBankCardListener listener) {
        return new BindBankCardImpl(listener, context);
    }

    /** 修改银行卡信息 **/
    public EditBankCardInfoImpl getEditBankCardInfoImpl(EditBankCardInfoListener listener) {
        return new EditBankCardInfoImpl(listener, context);
    }
    /** 查询绑定的银行卡 **/
    public MyBankCardImpl getMyBankCardImpl(MyBankCardListener listener) {
        return new MyBankCardImpl(listener, context);
    }

    /** 查询支行清单 **/
    public OpenBankListImpl getOpenBankListImpl(OpenBankListListener listener) {
        return new OpenBankListImpl(listener, context);
    }

    /** 订单确认 **/
    public OrderSureImpl getOrderSureImpl(OrderSureListener listener) {
        // The returned OrderSureImpl is the same type that ApiManger.orderSure expects as its
        // callback's listener.
        return new OrderSureImpl(listener, context);
    }

    /** 查询签约信息 **/
    public QueryBankCardInfoImpl getQueryBankCardInfoImpl(QueryBankCardInfoListener listener) {
        return new QueryBankCardInfoImpl(listener, context);
    }

    /** 查询支付结果 **/
    public QueryPayResultImpl getQueryPayResultImpl(QueryPayResultListener listener) {
        return new QueryPayResultImpl(listener, context);
    }

    /**发送验证码**/
    public SendMessageImpl getSendMessageImpl(SendMessageListener listener) {
        // The returned presenter wraps the listener given here; other presenters are not affected.
        return new SendMessageImpl(listener, context);
    }

    /** 发起支付 **/
    public SendPayIpml getSendPayIpml(SendPayListener listener) {
        // The getter and presenter names keep the spelling SendPayIpml, which callers must use as
        // it stands.
        return new SendPayIpml(listener, context);
    }

    /** 解除绑定 **/
    public UnbindCardImpl getUnbindCardImpl(UnbindCardListener listener) {
        // Each call builds a fresh presenter around the given listener and the shared context.
        return new UnbindCardImpl(listener, context);
    }

}
