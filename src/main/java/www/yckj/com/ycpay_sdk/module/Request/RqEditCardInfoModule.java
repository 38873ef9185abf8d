/*
 * Holds the values a caller fills in to change the limits and validity period of one user payment
 * protocol, along with device identifiers. Each field is read and written only through its plain
 * getter and setter, with no checks, defaults or required order of calls.
 */
package www.yckj.com.ycpay_sdk.module.Request;

public class RqEditCardInfoModule {
    /**
     * The daily, single and total limits are kept as text, so nothing here parses them or makes
     * sure a single limit stays within the daily or total one.
     */
    private String dailyLimit;//日限金额

    private String endDate;//结束日期

    private String mobileCode;//屏幕码

    private String mobileSerial;//手机序列号

    private String newExtension;//系统商自定义字段

    private String singleLimit;//单笔限金

    /**
     * Start and end dates are stored as given, and nothing here checks that the start comes before
     * the end.
     */
    private String startDate;//开始日期

    private String totalLimit;//总量限额

    /**
     * This is a primitive int, so it reads 0 if its setter was never called, while every String
     * field in this class reads null when unset.
     */
    private int userPaymentProtocolId;//用户支付协议ID


    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getNewExtension() {
        return newExtension;
    }

    public void setNewExtension(String newExtension) {
        this.newExtension = newExtension;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public int getUserPaymentProtocolId() {
        return userPaymentProtocolId;
    }

    public void setUserPaymentProtocolId(int userPaymentProtocolId) {
        this.userPaymentProtocolId = userPaymentProtocolId;
    }
}
