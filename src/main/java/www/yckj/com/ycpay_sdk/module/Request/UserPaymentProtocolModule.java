/*
 * Carries the details for setting up a user payment protocol: the bank account and branch, the
 * bound cardholder's identity card, name and mobile, the same three for the system user, a
 * validity window and three spending limits. Each value goes in and comes out through a setter and
 * getter that store it as is, with no validation. Keeping the fields consistent with each other is
 * left to the caller.
 */
package www.yckj.com.ycpay_sdk.module.Request;

public class UserPaymentProtocolModule {
    /**
     * The bound user and the system user each have their own name, mobile and identity-card
     * fields; the two sets are stored separately, and nothing here copies one into the other.
     */
    private String  accountBranchNo;//开户行号
    private String  accountNo;//银行卡号
    private String  bindUserIdentityCard;//绑定用户身份证号
    private String  bindUserMobile;//绑定用户手机号
    private String  bindUserName;//绑定用户姓名
    /**
     * Start and end dates are plain strings; no format is parsed and no order between them is
     * enforced.
     */
    private String  endDate;//结束日期
    private String  extension;//系统商扩展字段
    private String  startDate;//开始日期
    private String  systemUserIdentityCard;//系统用户身份证号
    private String  systemUserMobile;//系统用户手机号
    private String  systemUserName;//系统用户姓名
    /**
     * The daily and single limits are ints, so they read 0 when unset and cannot hold fractional
     * amounts.
     */
    private int     dailyLimit;//日限额
    private int     singleLimit;//单比限额
    /**
     * The total limit alone is a double, so it can hold fractions, but binary floating point
     * cannot hold every decimal exactly; for example, 0.1 + 0.2 gives 0.30000000000000004 rather
     * than 0.3.
     */
    private double  totalLimit;//总量限额

    public String getAccountBranchNo() {
        return accountBranchNo;
    }

    public void setAccountBranchNo(String accountBranchNo) {
        this.accountBranchNo = accountBranchNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBindUserIdentityCard() {
        return bindUserIdentityCard;
    }

    public void setBindUserIdentityCard(String bindUserIdentityCard) {
        this.bindUserIdentityCard = bindUserIdentityCard;
    }

    public String getBindUserMobile() {
        return bindUserMobile;
    }

    public void setBindUserMobile(String bindUserMobile) {
        this.bindUserMobile = bindUserMobile;
    }

    public String getBindUserName() {
        return bindUserName;
    }

    public void setBindUserName(String bindUserName) {
        this.bindUserName = bindUserName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }



    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSystemUserIdentityCard() {
        return systemUserIdentityCard;
    }

    public void setSystemUserIdentityCard(String systemUserIdentityCard) {
        this.systemUserIdentityCard = systemUserIdentityCard;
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

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public int getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(int singleLimit) {
        this.singleLimit = singleLimit;
    }

    public double getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(double totalLimit) {
        this.totalLimit = totalLimit;
    }
}
