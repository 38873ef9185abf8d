/* Stand-in for the Umeng share SDK, which no registry serves and whose platforms (WeChat, QQ,
 * Weibo clients) can't run here. open() shows a board of the platforms that PlatformConfig has keys
 * for; the one picked gets the web page as text through its client app (ACTION_SEND). Without the
 * client installed, the listener gets onError with a "not installed" Throwable. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA[] platforms = PlatformConfig.configured();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getShowWord();
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(null);
                        }
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable error = null;
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            StringBuilder text = new StringBuilder();
            if (web.getTitle() != null) text.append(web.getTitle()).append('\n');
            if (web.getDescription() != null) text.append(web.getDescription()).append('\n');
            text.append(web.toUrl());
            activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .setPackage(platform.getClientPackage())
                    .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, text.toString()));
        } catch (PackageManager.NameNotFoundException e) {
            error = new Throwable(platform.getShowWord() + "客户端未安装 (not installed)");
        } catch (ActivityNotFoundException e) {
            error = e;
        }
        if (Config.DEBUG) {
            Log.d("ShareAction", platform + " " + web.toUrl() + (error == null ? " shared" : " failed: " + error));
        }
        if (listener != null) {
            if (error == null) {
                // Unlike the real Umeng SDK, which calls onResult only once the platform reports
                // that the share went through, this stub calls it as soon as the client app's send
                // screen opens. A share the user then abandons in that app is still reported as a
                // result.
                listener.onResult(platform);
            } else {
                listener.onError(platform, error);
            }
        }
    }
}
