/* Stand-in for the Umeng share SDK, which no registry serves and whose platforms (WeChat, QQ,
 * Weibo clients) can't run here: the app keys of each platform. A platform is offered for sharing
 * once its key is set. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        set(appId, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setQQZone(String appId, String appKey) {
        set(appId, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        set(appKey, SHARE_MEDIA.SINA);
    }

    private static synchronized void set(String appId, SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            if (appId == null || appId.isEmpty()) {
                appIds.remove(platform);
            } else {
                appIds.put(platform, appId);
            }
        }
    }

    static synchronized SHARE_MEDIA[] configured() {
        return appIds.keySet().toArray(new SHARE_MEDIA[0]);
    }
}
