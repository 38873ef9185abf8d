/*
 * Models the reply to sending a pay request: an envelope with a result code, message, signature,
 * trade code and trade time around a nested data object describing the payment. The field names
 * match the keys of the sample in the class comment. The data fields are the same as in the
 * query-result class, except that no overall status is carried. Setters store values as given, and
 * nothing checks the signature or the code.
 */
package www.yckj.com.ycpay_sdk.module.Result;

/**
 * 发送支付单结果返回实体类
 */

public class SendPayResutlModule {
    /**
     * code : 0
     * data : {"payRealMoney":1,"payTradeNo":"1504683354590627385748","schoolPaymentCardAccountName":"demo001","schoolPaymentCardAccountNo":"6200000000000000001","schoolPaymentCardBankName":"中国农业银行","systemOrderCode":"23940","token":"1504683354590627385748_5","userPaymentProtocolAccountName":"demo_user","userPaymentProtocolAccountNo":"6200000000000000003","userPaymentProtocolBankName":"农业银行"}
     * message :
     * sign : 1BF5CC608DBA3E94F134D8EC302EBA53
     * tradeCode : send-pay-request
     * tradeTime : 2017-09-06 17:29:14
     */

    private int code;
    /**
     * This is null until setData is called, so a caller must check getData() before reading the
     * trade number or token.
     */
    private DataBean data;
    private String message;
    /**
     * The raw signature text as received; it is not recomputed here.
     */
    private String sign;
    private String tradeCode;
    private String tradeTime;

    /**
     * An unset code reads 0, the same as the sample's code, so this getter alone cannot tell a
     * default object from a reply carrying 0.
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
     * Kept separate from the query-result DataBean even though most fields match, so a change to
     * one leaves the other untouched. Like that one, it is a static nested class that needs no
     * outer instance.
     */
    public static class DataBean {
        /**
         * payRealMoney : 1
         * payTradeNo : 1504683354590627385748
         * schoolPaymentCardAccountName : demo001
         * schoolPaymentCardAccountNo : 6200000000000000001
         * schoolPaymentCardBankName : 中国农业银行
         * systemOrderCode : 23940
         * token : 1504683354590627385748_5
         * userPaymentProtocolAccountName : demo_user
         * userPaymentProtocolAccountNo : 6200000000000000003
         * userPaymentProtocolBankName : 农业银行
         */

        private int payRealMoney;
        private String payTradeNo;
        private String schoolPaymentCardAccountName;
        /**
         * Account numbers stay Strings, so every digit of a long card number is kept, including
         * leading zeros.
         */
        private String schoolPaymentCardAccountNo;
        private String schoolPaymentCardBankName;
        /**
         * The order code is a String here, so it can hold letters as well as digits, and it reads
         * null when unset.
         */
        private String systemOrderCode;
        /**
         * The token is stored as text without parsing; this class does not split or check it.
         */
        private String token;
        private String userPaymentProtocolAccountName;
        private String userPaymentProtocolAccountNo;
        private String userPaymentProtocolBankName;

        /**
         * Returns an int, so only whole units fit and an unset amount reads 0; the sample carries
         * 1.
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
