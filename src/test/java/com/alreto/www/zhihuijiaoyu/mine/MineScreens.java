package com.alreto.www.zhihuijiaoyu.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.login.Steps;
import com.alreto.www.zhihuijiaoyu.module.mine.AppealActivity;
import com.alreto.www.zhihuijiaoyu.services.ScreenColor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the colour and appeal tests share. */
class MineScreens {

    private final AppHost host;

    MineScreens(AppHost host) {
        this.host = host;
        new Steps(host);
    }

    /** Logs in, opens the mine tab and presses the row with this id; the screen it opens. */
    Activity openFromMine(String mobile, String password, int row, Class<? extends Activity> screen) {
        Activity main = host.loginAs(mobile, password);
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1500);
        Steps.click(main, row);
        return host.follow(screen, 0, 10000, false);
    }

    /** Binds the screen filter service as the system does when the app asks for it. */
    static void bindableScreenColor() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenColor service = Robolectric.setupService(ScreenColor.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenColor.class), service.onBind(null));
    }

    /** Opens the appeal screen of a roll-call record as the roll-call list does, from the screen on top. */
    Activity openAppeal(long callNameId, boolean changeAble, boolean resultChangeAble, boolean isTeacher) {
        AppealActivity.start(host.current, callNameId, changeAble, resultChangeAble, isTeacher);
        Activity appeal = host.follow(AppealActivity.class, 0, 10000, false);
        host.settle(1500);
        return appeal;
    }

    /** The server's roll-call record 1 (李小明 called by 王老师), set back to not appealed. */
    static JSONObject freshCallName() throws Exception {
        JSONArray calls = AppHost.server().trades().db.getJSONArray("callNames");
        for (int i = 0; i < calls.length(); i++) {
            if (calls.getJSONObject(i).getLong("id") == 1) {
                calls.getJSONObject(i).put("explainBeforeStatus", 0).put("explainReason", "").put("explainDate", "");
                return calls.getJSONObject(i);
            }
        }
        throw new AssertionError("no roll-call record 1");
    }

    /** Clicks the view that shows this text. */
    static void clickText(View v, String text) {
        View found = find(v, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        found.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
