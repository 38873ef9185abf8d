package com.alreto.www.zhihuijiaoyu.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveMainActivity;
import com.luck.picture.lib.model.PictureSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import appserver.Trades;

/** Shared steps of the live-area tests: open the live centre, pick rows and times, read, plant and restore rooms. */
class LiveSteps {

    /** Starts the app, logs in and opens 直播中心 from 更多 on the home tab; the live centre with its lists loaded. */
    static Activity openLive(AppHost host, String mobile, String password) {
        Activity main = host.loginAs(mobile, password);
        host.tapInMore(main, "直播中心");
        Activity live = host.follow(LiveMainActivity.class, 0, 10000, false);
        if (!(live instanceof LiveMainActivity)) {
            throw new AssertionError("直播中心 did not open: " + AppHost.describe(live));
        }
        host.settle(2500);
        return live;
    }

    /** Puts back the server's rooms and live administrators after each test (tests end, rename or delete seed rooms). */
    static TestRule keepRooms() {
        return new ExternalResource() {
            private String rooms;
            private String administrators;

            @Override
            protected void before() throws Exception {
                Trades t = AppHost.server().trades();
                synchronized (t) {
                    rooms = t.db.getJSONArray("broadcasts").toString();
                    administrators = t.db.getJSONArray("liveAdministrators").toString();
                }
            }

            @Override
            protected void after() {
                Trades t = AppHost.server().trades();
                synchronized (t) {
                    try {
                        t.db.put("broadcasts", new JSONArray(rooms));
                        t.db.put("liveAdministrators", new JSONArray(administrators));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        };
    }

    /** The row showing this title (tv_name) among the children of a list or grid, or null. */
    static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of an AdapterView (the on-air list, the anchors' grid) showing this title. */
    static void tapItem(AdapterView<?> list, String title) {
        View row = row(list, title);
        if (row == null) { // below the screen: the user scrolls down first
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            row = row(list, title);
        }
        if (row == null) {
            throw new AssertionError("no row " + title);
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the latest dialog: types text into its field (if it has one), then presses its positive button. */
    static void answerDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> fields = new ArrayList<>();
        find(d.getWindow().getDecorView(), EditText.class, fields);
        if (text != null) {
            ((EditText) fields.get(0)).setText(text);
        }
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the system's picker that the cover picker opens, the user chooses a fresh image. */
    static void chooseCover(AppHost host) throws Exception {
        Activity selector = host.follow(PictureSelectorActivity.class, 0, 5000, false);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        host.settle(1500);
    }

    /** The finished screen's result goes back to the screen that started it for a result, as the system hands it. */
    static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Plants a room of the first school in the server (status 1 on air, 0 upcoming); its id. Only for states
     * that no user can bring about in a run, since they wait on the room's time to come (the create form takes
     * only times ahead): a room on air with a password, an upcoming room whose time has passed.
     */
    static int addRoom(String title, int anchorId, int status, String password, String time) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray rooms = t.db.getJSONArray("broadcasts");
            int id = t.nextId("broadcasts");
            rooms.put(new JSONObject().put("id", id).put("schoolId", 1).put("title", title).put("description", title + "的介绍")
                    .put("coverUrl", "").put("password", password).put("userId", anchorId).put("status", status)
                    .put("chattingRoomId", "live" + id).put("recordUrl", "").put("broadcastTime", time));
            return id;
        }
    }

    /** The server's room with this title, or null. */
    static JSONObject room(String title) throws Exception {
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray rooms = t.db.getJSONArray("broadcasts");
            for (int i = 0; i < rooms.length(); i++) {
                if (title.equals(rooms.getJSONObject(i).optString("title"))) {
                    return rooms.getJSONObject(i);
                }
            }
            return null;
        }
    }

    /** In the time picker the app shows: turns the wheels (year, month, day, hour, minute) to when, then presses 确认. */
    static void pickTime(Calendar when) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        find(d.getWindow().getDecorView(), NumberPicker.class, wheels);
        int[] values = {when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, 1, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        ((NumberPicker) wheels.get(2)).setMaxValue(when.getActualMaximum(Calendar.DAY_OF_MONTH));
        ((NumberPicker) wheels.get(2)).setValue(when.get(Calendar.DAY_OF_MONTH));
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void find(View v, Class<? extends View> type, List<View> found) {
        if (type.isInstance(v)) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }
}
