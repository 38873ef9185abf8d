/*
 * Collects the fields of a pay request: a collection serial number, the amount actually paid, a
 * school payment card serial, the supplier order code and its creation time, the system user's
 * name and mobile, and the user payment protocol card number and id. The fields are independent
 * and are set one at a time. Nothing checks that required fields are present before the object is
 * used.
 */
package www.yckj.com.ycpay_sdk.module.Request;

public class RqSendPayRequestModule {
    private String collectionSerialNo;//代收流水号

    /**
     * This is an int, so it holds whole units only and reads 0 if never set; this class does not
     * fix what unit it counts.
     */
    private int payRealMoney;//实际交费金额

    private String schoolPaymentCardECardSerialNo;//学校支付一卡通电子卡流水号

    /**
     * This is held as an int, so an unset order code reads 0 and a code with non-digit characters
     * cannot be stored here.
     */
    private int systemOrderCode;//供货商平台订单号

    private String systemOrderCreateTime;//系统订单创建时间

    private String systemUserMobile;//系统用户手机号

    private String systemUserName;//系统用户姓名

    private String userPaymentProtocolAccountNo;//用户支付协议卡号

    /**
     * The protocol id is text here, so an unset value reads null rather than 0.
     */
    private String userPaymentProtocolId;//用户支付协议号

    public String getCollectionSerialNo() {
        return collectionSerialNo;
    }

    public void setCollectionSerialNo(String collectionSerialNo) {
        this.collectionSerialNo = collectionSerialNo;
    }

    public int getPayRealMoney() {
        return payRealMoney;
    }

    public void setPayRealMoney(int payRealMoney) {
        this.payRealMoney = payRealMoney;
    }

    public String getSchoolPaymentCardECardSerialNo() {
        return schoolPaymentCardECardSerialNo;
    }

    public void setSchoolPaymentCardECardSerialNo(String schoolPaymentCardECardSerialNo) {
        this.schoolPaymentCardECardSerialNo = schoolPaymentCardECardSerialNo;
    }

    public int getSystemOrderCode() {
        return systemOrderCode;
    }

    public void setSystemOrderCode(int systemOrderCode) {
        this.systemOrderCode = systemOrderCode;
    }

    public String getSystemOrderCreateTime() {
        return systemOrderCreateTime;
    }

    public void setSystemOrderCreateTime(String systemOrderCreateTime) {
        this.systemOrderCreateTime = systemOrderCreateTime;
    }

    public String getSystemUserMobile() {
        return systemUserMobile;
    }

    public void setSystemUserMobile(String systemUserMobile) {
        this.systemUserMobile = systemUserMobile;
    }

    public String getSystemUserName() {
        return systemUserName;
    }

    public void setSystemUserName(String systemUserName) {
        this.systemUserName = systemUserName;
    }

    public String getUserPaymentProtocolAccountNo() {
        return userPaymentProtocolAccountNo;
    }

    public void setUserPaymentProtocolAccountNo(String userPaymentProtocolAccountNo) {
        this.userPaymentProtocolAccountNo = userPaymentProtocolAccountNo;
    }

    public String getUserPaymentProtocolId() {
        return userPaymentProtocolId;
    }

    public void setUserPaymentProtocolId(String userPaymentProtocolId) {
        this.userPaymentProtocolId = userPaymentProtocolId;
    }
}
