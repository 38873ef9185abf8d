/* Stand-in for the Hyphenate (Easemob) demo app's settings model, part of an instant-messaging
 * service that can't run here: the notification settings, kept in the app's preferences. */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

public class DemoModel {
    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("em_settings", Context.MODE_PRIVATE);
    }

    public void setSettingMsgNotification(boolean paramBoolean) {
        preferences.edit().putBoolean("msg_notification", paramBoolean).apply();
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        preferences.edit().putBoolean("msg_sound", paramBoolean).apply();
    }
}
