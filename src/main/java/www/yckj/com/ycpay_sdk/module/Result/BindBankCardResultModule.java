package www.yckj.com.ycpay_sdk.module.Result;

/**
 * 绑定银行卡返回结果实体类
 */

public class BindBankCardResultModule {

    /**
     * code : 0
     * message : 绑定成功
     */

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
