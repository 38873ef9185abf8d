package www.yckj.com.ycpay_sdk.module.Result;

/**
 * 银行卡号查询返回结果实体类
 */

public class BankCardInfoModule {
}
