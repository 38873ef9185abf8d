/*
 * Models the reply to a payment-result query: an envelope with a result code, message, signature,
 * trade code and trade time, plus a nested data object describing the payment. The field names
 * follow the keys of the sample reply in the class comment, so they line up one for one with that
 * reply. Nothing here checks the signature or interprets the code. Callers read the code and then
 * reach into getData() for the payment details.
 */
package www.yckj.com.ycpay_sdk.module.Result;

/**
 * 查询支付结果返回结果实体类
 */

public class QueryPayResultModule {

    /**
     * code : 0
     * data : {"payRealMoney":0,"payTotalStatus":"1","payTradeNo":"1502320613560318367304","schoolPaymentCardAccountName":"demo001","schoolPaymentCardAccountNo":"6200000000000000001","schoolPaymentCardBankName":"中国农业银行","systemOrderCode":"systemOrderCode10004","token":"tokenxxxxxsddsdsd1","userPaymentProtocolAccountName":"张三","userPaymentProtocolAccountNo":"6200000000000000002","userPaymentProtocolBankName":"招商银行"}
     * message : 
     * sign : 34A101E9C0697FCE92242D1F5D40CD69
     * tradeCode : query-bank-net-point-list
     * tradeTime : 2017-10-20 09:11:00
     */

    private int code;
    /**
     * This is null until setData is called, so a caller must check it before reading any payment
     * field.
     */
    private DataBean data;
    private String message;
    /**
     * The signature is kept as the raw text of the reply; this class neither computes nor compares
     * it.
     */
    private String sign;
    private String tradeCode;
    private String tradeTime;

    /**
     * The code is a primitive int, so an unset code also reads 0, the same value the sample shows,
     * and this getter alone cannot tell the two apart.
     */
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * A static nested class, so it can be built without an outer instance. It holds the payment
     * details: the amount paid, an overall status, the trade number, a token, the order code and,
     * for both the school payment card and the user's protocol card, the account name, number and
     * bank name.
     */
    public static class DataBean {
        /**
         * payRealMoney : 0
         * payTotalStatus : 1
         * payTradeNo : 1502320613560318367304
         * schoolPaymentCardAccountName : demo001
         * schoolPaymentCardAccountNo : 6200000000000000001
         * schoolPaymentCardBankName : 中国农业银行
         * systemOrderCode : systemOrderCode10004
         * token : tokenxxxxxsddsdsd1
         * userPaymentProtocolAccountName : 张三
         * userPaymentProtocolAccountNo : 6200000000000000002
         * userPaymentProtocolBankName : 招商银行
         */

        private int payRealMoney;
        /**
         * The status is kept as text, as in the sample where it is "1"; this class gives its
         * values no meaning.
         */
        private String payTotalStatus;
        private String payTradeNo;
        private String schoolPaymentCardAccountName;
        private String schoolPaymentCardAccountNo;
        private String schoolPaymentCardBankName;
        private String systemOrderCode;
        private String token;
        private String userPaymentProtocolAccountName;
        /**
         * Account numbers are Strings, so long digit runs keep every digit, including leading
         * zeros, which a numeric type could not.
         */
        private String userPaymentProtocolAccountNo;
        private String userPaymentProtocolBankName;

        public String getPayTotalStatus() {
            return payTotalStatus;
        }

        public void setPayTotalStatus(String payTotalStatus) {
            this.payTotalStatus = payTotalStatus;
        }


        /**
         * This is an int, so 0 means either an amount that was never set or a reply amount of 0,
         * as in the sample.
         */
        public int getPayRealMoney() {
            return payRealMoney;
        }

        public void setPayRealMoney(int payRealMoney) {
            this.payRealMoney = payRealMoney;
        }

        public String getPayTradeNo() {
            return payTradeNo;
        }

        public void setPayTradeNo(String payTradeNo) {
            this.payTradeNo = payTradeNo;
        }

        public String getSchoolPaymentCardAccountName() {
            return schoolPaymentCardAccountName;
        }

        public void setSchoolPaymentCardAccountName(String schoolPaymentCardAccountName) {
            this.schoolPaymentCardAccountName = schoolPaymentCardAccountName;
        }

        public String getSchoolPaymentCardAccountNo() {
            return schoolPaymentCardAccountNo;
        }

        public void setSchoolPaymentCardAccountNo(String schoolPaymentCardAccountNo) {
            this.schoolPaymentCardAccountNo = schoolPaymentCardAccountNo;
        }

        public String getSchoolPaymentCardBankName() {
            return schoolPaymentCardBankName;
        }

        public void setSchoolPaymentCardBankName(String schoolPaymentCardBankName) {
            this.schoolPaymentCardBankName = schoolPaymentCardBankName;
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

        public String getUserPaymentProtocolAccountName() {
            return userPaymentProtocolAccountName;
        }

        public void setUserPaymentProtocolAccountName(String userPaymentProtocolAccountName) {
            this.userPaymentProtocolAccountName = userPaymentProtocolAccountName;
        }

        public String getUserPaymentProtocolAccountNo() {
            return userPaymentProtocolAccountNo;
        }

        public void setUserPaymentProtocolAccountNo(String userPaymentProtocolAccountNo) {
            this.userPaymentProtocolAccountNo = userPaymentProtocolAccountNo;
        }

        public String getUserPaymentProtocolBankName() {
            return userPaymentProtocolBankName;
        }

        public void setUserPaymentProtocolBankName(String userPaymentProtocolBankName) {
            this.userPaymentProtocolBankName = userPaymentProtocolBankName;
        }
    }
}
