package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import appserver.Trades;

/** Shared steps of the course-area tests: the teach tab, list rows, views in popups, the server's rows. */
final class Screens {

    private Screens() {
    }

    /** The main tabs of the last login. */
    static Activity main;

    /** Logs in and opens the teach tab; its course list once loaded. */
    static ListView teachTab(AppHost host, String mobile, String password) {
        main = host.loginAs(mobile, password);
        AppHost.tap(AppHost.shown(main, R.id.btn_teach));
        host.settle(2000);
        return (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) AppHost.shown(main, R.id.listView)).getRefreshableView();
    }

    /** The list position (headers counted) of the row whose texts contain text; -1 if none. */
    static int position(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && find(row, text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** A tap on the row holding text. */
    static void clickRow(ListView list, String text) {
        int p = position(list, text);
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
        idle();
    }

    /** A long press on the row holding text, as the list hands it to its listener. */
    static void longPressRow(ListView list, String text) {
        int p = position(list, text);
        AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
        l.onItemLongClick(list, list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
        idle();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void returnTo(Activity parent, Activity child) {
        assertTrue("the screen is still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The view of the row holding text, as the list's adapter makes it (its own click listeners set). */
    static View rowView(ListView list, String text) {
        int p = position(list, text);
        return list.getAdapter().getView(p, null, list);
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown text view in any window (newest first) whose text contains text, or null. */
    static TextView text(String text) {
        List<View> roots = AppHost.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView t = find(roots.get(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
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

    /** The texts of the shown text views under v, one a line. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of the pager's current page (the pages beside it are laid out too). */
    static String page(android.support.v4.view.ViewPager pager) {
        return texts(current(pager));
    }

    /** The view of the pager's current page. */
    static View current(android.support.v4.view.ViewPager pager) {
        try {
            Object f = pager.getAdapter().getClass().getMethod("getItem", int.class).invoke(pager.getAdapter(), pager.getCurrentItem());
            return ((android.support.v4.app.Fragment) f).getView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown edit fields under v, in layout order. */
    static List<android.widget.EditText> edits(View v, List<android.widget.EditText> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (v instanceof android.widget.EditText) {
            found.add((android.widget.EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                edits(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Takes the rows whose key holds value out of a server table. */
    static void remove(String table, String key, Object value) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray rows = t.db.getJSONArray(table);
            for (int i = rows.length() - 1; i >= 0; i--) {
                if (String.valueOf(value).equals(String.valueOf(rows.getJSONObject(i).opt(key)))) {
                    rows.remove(i);
                }
            }
        }
    }

    /** Puts a row into a server table (a copy of what a test takes away, or a test's own). */
    static void put(String table, JSONObject row) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            t.db.getJSONArray(table).put(row);
        }
    }
}
