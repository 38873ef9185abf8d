/* Stand-in for the Umeng share SDK's Weibo callback screen; Weibo can't run here. The client
 * app starts it to hand back a share's result; the stand-in's shares report at once, so it only
 * closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
