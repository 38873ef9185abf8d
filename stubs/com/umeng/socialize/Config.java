/* Stand-in for the Umeng share SDK, which no registry serves and whose platforms (WeChat, QQ,
 * Weibo clients) can't run here: the SDK's debug switch. */
package com.umeng.socialize;

public class Config {
    /** When true, ShareAction logs each share and its outcome. */
    public static boolean DEBUG = false;
}
