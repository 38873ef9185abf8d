package com.alreto.www.zhihuijiaoyu.clazz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.NumberPicker;

import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appserver.Trades;

/** Shared steps of the class-area tests: seed rows on the stand-in server, pick dates, read its tables. */
class ClassHost {

    static Intent intent(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** Adds an open homework (type 1) or exam (2) of class 1 by 王老师 to the server; its id. */
    static int addJob(int type, String content) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray jobs = t.db.getJSONArray("courseJobs");
            int id = maxId(jobs) + 1;
            jobs.put(new JSONObject().put("id", id).put("type", type).put("teacherId", 1).put("courseId", type == 1 ? 1 : 0)
                    .put("classId", 1).put("title", "石膏几何体").put("content", content).put("status", 1)
                    .put("startDate", "2026-03-02 09:00").put("endDate", "2030-12-31 18:00:00").put("groupId", "")
                    .put("userResourceList", new JSONArray()));
            return id;
        }
    }

    /** Adds a leave of 李小明 in class 1, addressed to 王老师, in this state (0 waiting, 1 approved); its id. */
    static int addLeave(String reason, int status) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray leaves = t.db.getJSONArray("leaves");
            int id = maxId(leaves) + 1;
            leaves.put(new JSONObject().put("id", id).put("userId", 3).put("teacherId", 1).put("classId", 1).put("reason", reason)
                    .put("startDate", "2026-03-09 08:00:00").put("endDate", "2026-03-10 18:00:00").put("createTime", "2026-03-08 21:00")
                    .put("updateTime", "").put("status", status).put("userResourceList", new JSONArray()));
            return id;
        }
    }

    /**
     * From the school's class list (as the home page opens it) taps the row of 素描一班, then the tab with this
     * index of its detail screen (0 课程 ... 3 请假, 4 点名, 5 考试); the fragment of that tab.
     */
    static Fragment classTab(AppHost host, int tab) {
        return tab(host, openClass(host, "素描一班", CenterClassDetailActivity.class), R.id.class_detail_viewPager, tab);
    }

    /** Opens the school's class list as the home page does and taps the class of this name; the screen it opens. */
    static Activity openClass(AppHost host, String name, Class<? extends Activity> screen) {
        Activity list = host.launch(intent(ClassActivity.class).putExtra("HOMEPAGE_CENTER", 0));
        host.settle(1000);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        rows.performItemClick(null, positionWith(rows, R.id.tv_name, name), 0);
        return host.follow(screen, 0, 5000, false);
    }

    /** Adds a class of the school 鼎峰画室 to the server, with these members (all joined); its id. */
    static int addClass(String name, int... studentIds) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            int id = maxId(t.db.getJSONArray("classes")) + 1;
            t.db.getJSONArray("classes").put(new JSONObject().put("id", id).put("schoolId", 1).put("name", name)
                    .put("description", name + "的简介").put("photoUrl", "").put("teacherIds", new JSONArray().put(1)).put("studentIds", new JSONArray()));
            JSONArray members = t.db.getJSONArray("classMembers");
            for (int userId : studentIds) {
                members.put(new JSONObject().put("id", maxId(members) + 1).put("classId", id).put("userId", userId).put("roleType", 1)
                        .put("status", 1).put("shutUp", 0).put("master", 0).put("createTime", "2026-03-01"));
            }
            return id;
        }
    }

    /**
     * In the picture selector that the app opened: answers the system picker it starts with a small PNG file,
     * then waits for the selector to crop and compress it and hand it back.
     */
    static void pickPicture(AppHost host) throws Exception {
        Activity selector = host.follow(com.luck.picture.lib.model.PictureSelectorActivity.class, 0, 5000, false);
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(selector).getNextStartedActivity();
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        long end = System.currentTimeMillis() + 10000;
        while (!selector.isFinishing() && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        host.settle(300);
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Selects the tab with this index above the pager; the fragment it shows, once loaded. */
    static Fragment tab(AppHost host, Activity a, int pager, int tab) {
        host.settle(500);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        host.settle(1500);
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(pager)).getAdapter()).getItem(tab);
    }

    /** The text that the list's row at this position (the pull-to-refresh header is row 0) shows in the view of this id. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A fresh view of the list's row whose view of this id reads this text, or null. */
    static View rowWith(ListView list, int id, String text) {
        int i = positionWith(list, id, text);
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** The position of the list's row whose view of this id reads this text, or -1. */
    static int positionWith(ListView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** The shown text view that reads exactly this text, or null. */
    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in through the login screen (waiting for the password form to show) and lands on the main tabs. */
    static Activity login(AppHost host, String mobile, String password) {
        Activity login = host.startToLogin();
        click(AppHost.shown(login, R.id.txv_login_pass));
        // the forms swap with an animation that ends only as the clock moves
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((TextView) AppHost.shown(login, R.id.met_tel)).setText(mobile);
        ((TextView) AppHost.shown(login, R.id.met_password)).setText(password);
        click(AppHost.shown(login, R.id.btn_login));
        return host.follow(com.alreto.www.zhihuijiaoyu.module.Main3Activity.class, 0, 20000, false);
    }

    /**
     * A click, then the looper runs: ButterKnife's click listeners stay shut until a posted message
     * opens them again, and that must not be left over for the next test.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Lets the screen finish loading, then clicks and waits for the toast that the click brings (older toasts
     * are forgotten); its text.
     */
    static String toastOf(AppHost host, View v) {
        host.settle(1000);
        org.robolectric.shadows.ShadowToast.reset();
        click(v);
        return host.nextToast(10000);
    }

    static int maxId(JSONArray rows) throws Exception {
        int max = 0;
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).getInt("id"));
        }
        return max;
    }

    /** The server's row of this table whose key holds value, or null. */
    static JSONObject row(String table, String key, Object value) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray rows = t.db.optJSONArray(table);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                if (String.valueOf(value).equals(String.valueOf(rows.getJSONObject(i).opt(key)))) {
                    return rows.getJSONObject(i);
                }
            }
            return null;
        }
    }

    /** In the date picker the app shows: moves the year wheel by years, then presses 确定. */
    static void pickDate(int years) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker year = firstWheel(d.getWindow().getDecorView());
        year.setValue(year.getValue() + years);
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static NumberPicker firstWheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstWheel(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
