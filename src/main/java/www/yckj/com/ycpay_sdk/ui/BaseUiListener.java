package www.yckj.com.ycpay_sdk.ui;

/**
 * 意图:UI层监听
 */

public interface BaseUiListener {
    /**
     * 请求成功
     * @param msg 返回信息
     */
    void onRequestSuccess(String msg);

    /**
     * 请求出错
     * @param msg 出错信息
     */
    void onRequestError(String msg);

    /**
     * 网络出错
     * @param msg 出错信息
     */
    void onNetError(String msg);
}
