package www.yckj.com.ycpay_sdk.ui;

/**
 * 意图:解绑银行卡的接口
 */

public interface UnbindCardListener extends BaseUiListener{

}
