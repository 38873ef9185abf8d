/*
 * Bundles the identifiers for confirming an order: two order numbers, the token issued after
 * payment, a front-end callback address and device identifiers. All six fields are Strings, so any
 * field left unset reads null, and each setter stores whatever it is given.
 */
package www.yckj.com.ycpay_sdk.module.Request;

public class RqOrderSureModule {
    private String callBackUrl;//前台回调地址
    private String mobileCode;//非判断终端返回码
    private String mobileSerial;//手机序列号
    private String payTradeNo;//产业链订单号
    private String systemOrderCode;//供货商平台订单号
    /**
     * The token is stored without trimming or validation, so an empty or null token is passed
     * along unchanged.
     */
    private String token;//订单支付成功后的令牌

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getMobileSerial() {
        return mobileSerial;
    }

    public void setMobileSerial(String mobileSerial) {
        this.mobileSerial = mobileSerial;
    }

    public String getPayTradeNo() {
        return payTradeNo;
    }

    public void setPayTradeNo(String payTradeNo) {
        this.payTradeNo = payTradeNo;
    }

    public String getSystemOrderCode() {
        return systemOrderCode;
    }

    public void setSystemOrderCode(String systemOrderCode) {
        this.systemOrderCode = systemOrderCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
