package com.alreto.www.zhihuijiaoyu.clazz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.NumberPicker;

import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ArrangeHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AskForLeaveActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import appserver.Trades;

/** Shared steps of the class-area tests: the way to a class and its tabs, forms filled in, dates picked, the server's tables read. */
class ClassHost {

    static Intent intent(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * From the school's class list (the home icon 我的班级) taps the row of 素描一班, then the tab with this
     * index of its detail screen (0 课程 ... 3 请假, 4 点名, 5 考试); the fragment of that tab.
     */
    static Fragment classTab(AppHost host, Activity main, int tab) {
        return tab(host, openClass(host, main, "素描一班", CenterClassDetailActivity.class), R.id.class_detail_viewPager, tab);
    }

    /** On the home tab of the main tabs taps the icon 我的班级; the school's class list, once loaded. */
    static Activity classList(AppHost host, Activity main) {
        host.settle(1500);
        click((View) byText(AppHost.shown(main, R.id.ll_icons), "我的班级").getParent());
        Activity list = host.follow(ClassActivity.class, 0, 5000, false);
        host.settle(1000);
        return list;
    }

    /** Opens the school's class list from the home tab and taps the class of this name; the screen it opens. */
    static Activity openClass(AppHost host, Activity main, String name, Class<? extends Activity> screen) {
        ListView rows = ((PullToRefreshListView) classList(host, main).findViewById(R.id.listView)).getRefreshableView();
        rows.performItemClick(null, positionWith(rows, R.id.tv_name, name), 0);
        return host.follow(screen, 0, 5000, false);
    }

    /** In 素描一班's 课程 tab taps the course 石膏几何体, then its 作业 tab; that tab's view, once loaded. */
    static View courseHomework(AppHost host, Activity main) {
        View courses = classTab(host, main, 0).getView();
        ListView rows = ((PullToRefreshListView) courses.findViewById(R.id.center_course_list)).getRefreshableView();
        rows.performItemClick(null, positionWith(rows, R.id.tv_course_name, "石膏几何体"), 0);
        Activity course = host.follow(CloudClassDetialActivity.class, 0, 5000, false);
        return tab(host, course, R.id.viewPager, 2).getView();
    }

    /**
     * In a 作业 (course) or 考试 (class) tab presses the button that arranges one, writes it, picks a deadline a
     * year on and sends it; the screen it was written in.
     */
    static Activity arrange(AppHost host, View tab, String content) {
        click(tab.findViewById(R.id.arrange_homework));
        Activity a = host.follow(ArrangeHomeworkActivity.class, 0, 5000, false);
        ((TextView) a.findViewById(R.id.post_homework_edit)).setText(content);
        click(a.findViewById(R.id.choose_date));
        pickDate(1);
        org.robolectric.shadows.ShadowToast.reset();
        click(a.findViewById(R.id.post_commit));
        return a;
    }

    /** The student opens 素描一班's 请假 tab and presses 我要请假; the form. */
    static Activity leaveForm(AppHost host, Activity main) {
        click(classTab(host, main, 3).getView().findViewById(R.id.askforleave_text));
        return host.follow(AskForLeaveActivity.class, 0, 5000, false);
    }

    /**
     * The student asks for leave: in the form picks the class teacher, gives the reason, leaves a year on and
     * returns two years on, and sends it; the form.
     */
    static Activity askForLeave(AppHost host, Activity main, String reason) {
        Activity a = leaveForm(host, main);
        click(a.findViewById(R.id.addteacher_image));
        host.settle(1500);
        ((TextView) a.findViewById(R.id.cause_edit)).setText(reason);
        click(a.findViewById(R.id.leavetime_relative));
        pickDate(1);
        click(a.findViewById(R.id.returntime_relative));
        pickDate(2);
        click(a.findViewById(R.id.commit_text));
        return a;
    }

    /** Logs out from the settings of the mine tab and logs in as another user; the main tabs. */
    static Activity switchUser(AppHost host, Activity main, String mobile, String password) {
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1000);
        View set = AppHost.shown(main, R.id.teacher_set);
        click(set != null ? set : AppHost.shown(main, R.id.student_set));
        Activity settings = host.follow(SetActivity.class, 0, 5000, false);
        click(settings.findViewById(R.id.logout));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        host.loginWith(host.follow(LoginActivity.class, 0, 10000, false), mobile, password);
        return host.follow(com.alreto.www.zhihuijiaoyu.module.Main3Activity.class, 0, 20000, false);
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
        return page((ViewPager) a.findViewById(pager), tab);
    }

    /** The fragment of the pager's page with this index. */
    static Fragment page(ViewPager pager, int index) {
        if (pager.getAdapter() instanceof FragmentStatePagerAdapter) {
            return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        }
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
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
