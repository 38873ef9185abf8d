package com.alreto.www.zhihuijiaoyu.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;

/** Steps shared by the school-area tests: the home tab, its icons and buttons, clicks that let the looper run. */
final class SchoolSteps {

    private SchoolSteps() {
    }

    /** Logs in and waits for the school home tab to load. */
    static Activity home(AppHost host, String mobile, String password) {
        Activity main = host.loginAs(mobile, password);
        host.settle(1500);
        return main;
    }

    /** Clicks a view on screen, then follows the app to {@code screen} and lets its data arrive. */
    static <T extends Activity> T open(AppHost host, View v, Class<T> screen) {
        click(v);
        Activity next = host.follow(screen, 0, 10000, false);
        host.settle(1500);
        return screen.cast(next);
    }

    /** The home icon with this name. */
    static View icon(Activity main, String name) {
        ViewGroup icons = (ViewGroup) AppHost.shown(main, R.id.ll_icons);
        for (int r = 0; r < icons.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) icons.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                if (name.equals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no icon " + name);
    }

    /** A click; the looper then runs, so that ButterKnife's debouncer opens again. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
