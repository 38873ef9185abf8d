package www.yckj.com.ycpay_sdk.module.Result;

/**
 * 发送短信验证码返回结果实体类
 */

public class SendMessageResultMoudle {

    /**
     * code : 0
     * data : {"mobileSerial":"2017102009110012345"}
     */

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String mobileSerial;//短信流水号,确认时回传

        public String getMobileSerial() {
            return mobileSerial;
        }

        public void setMobileSerial(String mobileSerial) {
            this.mobileSerial = mobileSerial;
        }
    }
}
