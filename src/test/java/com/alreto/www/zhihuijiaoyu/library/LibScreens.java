package com.alreto.www.zhihuijiaoyu.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the library tests: list rows and views in any window (dialogs, popups) by id or text. */
final class LibScreens {

    private LibScreens() {
    }

    /** The rows that the list (or grid) has laid out on screen. */
    static List<View> rows(AbsListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Taps a row: its own click listener, else the list's item click. */
    static void click(AbsListView list, View row) {
        if (!row.performClick()) {
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** The screen {@code child} has finished: hands its result to {@code parent}, which is on top again. */
    static void returnTo(AppHost host, Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        host.current = parent;
    }

    /** The row among these whose texts contain {@code text}, or null. */
    static View row(List<View> rows, String text) {
        for (View r : rows) {
            if (text(r, text) != null) {
                return r;
            }
        }
        return null;
    }

    /** The shown view with this id in the newest window that has one. */
    static View inWindows(int id) {
        List<View> roots = AppHost.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = byId(roots.get(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View byId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text view (in any window) whose text contains {@code text}. */
    static TextView text(String text) {
        List<View> roots = AppHost.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView t = text(roots.get(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
