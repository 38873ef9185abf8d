/* Stand-in for the Umeng share SDK, which no registry serves and whose platforms (WeChat, QQ,
 * Weibo clients) can't run here: the SDK entry. ShareAction reports each share's outcome as soon
 * as the client app is started or found missing, so no activity result is waited for. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static void init(Context context, String appKey) {
        if (Config.DEBUG) {
            Log.d("UMShareAPI", "init, appkey=" + appKey);
        }
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Holds nothing per activity: nothing to release. */
    public void release() {
    }

    /** No share waits for an activity result (see above). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
