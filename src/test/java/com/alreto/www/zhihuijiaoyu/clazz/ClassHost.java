package com.alreto.www.zhihuijiaoyu.clazz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alreto.www.zhihuijiaoyu.AppHost;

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
