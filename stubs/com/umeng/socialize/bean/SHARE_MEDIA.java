/* Stand-in for the Umeng share SDK, which no registry serves and whose platforms (WeChat, QQ,
 * Weibo clients) can't run here: the share platforms, each with the client app it needs. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    SINA("新浪微博", "com.sina.weibo");

    private final String showWord;
    private final String clientPackage;

    SHARE_MEDIA(String showWord, String clientPackage) {
        this.showWord = showWord;
        this.clientPackage = clientPackage;
    }

    public String getShowWord() {
        return showWord;
    }

    /** The package of the client app that shares to this platform. */
    public String getClientPackage() {
        return clientPackage;
    }
}
