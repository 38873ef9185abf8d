/* Stand-in for the Aliyun video player SDK (native decoders), which no registry serves and which
 * can't run here. The project only initialises it. */
package com.alivc.player;

import android.content.Context;
import android.util.Log;

public class AliVcMediaPlayer {
    public static void init(Context context, String businessId) {
        Log.i("AliVcMediaPlayer", "video player stand-in, business id " + businessId);
    }
}
