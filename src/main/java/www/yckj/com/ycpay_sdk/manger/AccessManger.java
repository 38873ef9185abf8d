/*
 * Holds access credentials and the system user's identity card and mobile in one shared instance.
 * The instance is created on the first getInstance call, and every caller then reads and writes
 * the same plain mutable fields.
 */
package www.yckj.com.ycpay_sdk.manger;

public class AccessManger {
    private static AccessManger accessManger = null;
    /**
     * The two key fields start as empty strings, while the identity card and mobile stay null
     * until their setters run.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";

    private String systemUserIdentityCard;
    private String systemUserMobile;

    public static AccessManger getInstance() {
        // Lazy creation: the first call builds the instance and later calls return that same
        // object.
        if (accessManger == null) {
            accessManger = new AccessManger();
        }
        return accessManger;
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

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }
}
