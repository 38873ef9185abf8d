/* Stand-in for the Hyphenate (Easemob) chat UI kit, part of an instant-messaging service that can't
 * run here: keeps the stack of activities in front, as pushActivity/popActivity report them. */
package com.hyphenate.easeui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private final List<Activity> activityList = new ArrayList<>();

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** The activity most recently pushed and not yet popped, or null. */
    public synchronized Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(0);
    }
}
