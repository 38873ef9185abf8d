/* Stand-in for the Umeng share SDK's WeChat callback screen; WeChat can't run here. The client
 * app starts it to hand back a share's result; the stand-in's shares report at once, so it only
 * closes. */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
