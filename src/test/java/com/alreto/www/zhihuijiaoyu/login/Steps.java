package com.alreto.www.zhihuijiaoyu.login;

import android.app.Activity;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.ChangePassDetialActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

/** Steps the login and mine tests share. */
public class Steps {

    private final AppHost host;

    public Steps(AppHost host) {
        this.host = host;
        // ButterKnife lets clicks through again by a runnable on the main looper; a test that ended before it ran
        // (the host drops the queue between tests) would leave every bound click of the next tests ignored.
        try {
            java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) AppHost.shown(a, id)).setText(text);
    }

    public static void click(Activity a, int id) {
        AppHost.shown(a, id).performClick();
    }

    /** Opens 设置 from the mine tab of the main tabs. */
    public Activity openSettings(Activity main) {
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1500);
        click(main, R.id.student_set);
        return host.follow(SetActivity.class, 0, 10000, false);
    }

    /** Opens 设置 > 密码设置 from the mine tab of the main tabs. */
    public Activity openPasswordSettings(Activity main) {
        click(openSettings(main), R.id.password_set);
        return host.follow(ChangePassDetialActivity.class, 0, 10000, false);
    }

    /** Presses the button that asks for an SMS code; the code the server sent (its toasts are cleared). */
    public String askCode(Activity a, int id, String mobile) {
        click(a, id);
        long end = System.currentTimeMillis() + 15000;
        while (AppHost.server().verificationCode(mobile) == null && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        host.settle(300);
        ShadowToast.reset();
        return AppHost.server().verificationCode(mobile);
    }

    /** The server's record of the user with this mobile number, or null. */
    public static JSONObject user(String mobile) throws Exception {
        JSONArray users = AppHost.server().trades().db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("mobile").equals(mobile)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }
}
