/*
 * Tests the colour setting screen and the appeal screen. The colour tests make the screen-colour
 * service bindable and allow overlays before opening the screen, then compare the RGB fields the
 * screen shows with the background of the overlay window. The appeal tests reset roll-call record
 * 1 on the host's server, log in as the student or the teacher, open the appeal screen with its
 * mode flags, and check the status and reason the server stored.
 */
package com.alreto.www.zhihuijiaoyu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ColorSettingActivity;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The colour filter setting from the mine tab, a roll-call appeal sent by the student, and the teacher approving one. */
@RunWith(RobolectricTestRunner.class)
public class ColourAndAppealTest {

    private final AppHost host = new AppHost();
    private final MineScreens screens = new MineScreens(host);

    /**
     * Joins the three colour fields as "r,g,b", the same form filter() builds, so the two can be
     * compared as strings.
     */
    private static String rgb(Activity a) {
        return ((TextView) a.findViewById(R.id.et_r)).getText() + "," + ((TextView) a.findViewById(R.id.et_g)).getText()
                + "," + ((TextView) a.findViewById(R.id.et_b)).getText();
    }

    /** The colour that the screen-colour service's filter shows, as "r,g,b". */
    private static String filter() {
        String shown = null;
        // Walks every window; if several overlays exist the last one wins, and with none the
        // result stays null, so any comparison with it fails.
        for (View w : AppHost.windows()) {
            if (((WindowManager.LayoutParams) w.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                // Expects the overlay's background to be a plain colour drawable; alpha is left
                // out of the string.
                int c = ((ColorDrawable) w.getBackground()).getColor();
                shown = Color.red(c) + "," + Color.green(c) + "," + Color.blue(c);
            }
        }
        return shown;
    }

    @Test
    public void aWarmFilterChosenInTheColourSettingIsKeptForNextTime() {
        MineScreens.bindableScreenColor();
        // Overlay drawing must be allowed before a filter is chosen, or the screen asks for the
        // permission instead of applying it.
        ShadowSettings.setCanDrawOverlays(true);
        Activity colour = screens.openFromMine("13800000003", "student123", R.id.student_color_set, ColorSettingActivity.class);
        assertTrue(AppHost.describe(colour), colour instanceof ColorSettingActivity);
        host.settle(500);
        ((SmoothRadioButton) colour.findViewById(R.id.rb_warm)).setChecked(true);
        host.settle(500);
        String warm = rgb(colour);
        // A warm choice must have filled the fields with something other than black.
        assertNotEquals("0,0,0", warm);
        colour.onBackPressed();
        // A back press only finishes the activity; pause and destroy are driven by hand so
        // whatever the screen saves on leaving has run before it is launched again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(colour);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(colour);

        // Relaunching with the same intent gives a new instance, which must restore both the
        // checked button and the same RGB values.
        Activity again = host.launch(colour.getIntent());
        host.settle(500);
        assertTrue(((SmoothRadioButton) again.findViewById(R.id.rb_warm)).isChecked());
        assertEquals(warm, rgb(again));
    }

    @Test
    public void warmColdAndATouchOnTheRingGiveThreeDifferentFilters() {
        MineScreens.bindableScreenColor();
        ShadowSettings.setCanDrawOverlays(true);
        Activity colour = screens.openFromMine("13800000003", "student123", R.id.student_color_set, ColorSettingActivity.class);
        host.settle(500);
        ((SmoothRadioButton) colour.findViewById(R.id.rb_warm)).setChecked(true);
        host.settle(500);
        String warm = rgb(colour);
        // The overlay must follow each choice at once, not only the first one.
        assertEquals(warm, filter());
        ((SmoothRadioButton) colour.findViewById(R.id.rb_cold)).setChecked(true);
        host.settle(500);
        String cold = rgb(colour);
        assertEquals(cold, filter());
        View ring = colour.findViewById(R.id.colorSettingTView);
        long t = SystemClock.uptimeMillis();
        // A down at (80,80) and an up 50 ms later in the ring view pick a colour at that point.
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 80, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 80, 80, 0));
        host.settle(500);
        String touched = rgb(colour);
        assertEquals(touched, filter());
        // A set of the three strings has size 3 only when warm, cold and touched all differ.
        assertEquals(3, new HashSet<>(Arrays.asList(warm, cold, touched)).size());
    }

    @Test
    public void theStudentAppealsARollCall() throws Exception {
        // The record comes back reset and as the server's live object, so later reads see what the
        // app sent.
        JSONObject call = MineScreens.freshCallName();
        host.loginAs("13800000003", "student123");
        // Flags: the student may edit, may not change the result, and is not in teacher mode.
        Activity appeal = screens.openAppeal(1L, true, false, false);
        ((EditText) appeal.findViewById(R.id.appeal_editText)).setText("当天在医院输液，有病历");
        // The publish action is found by its text inside the toolbar.
        MineScreens.clickText(appeal.findViewById(R.id.toolbar), "发布");
        assertEquals("申诉成功", host.nextToast(15000));
        assertTrue(appeal.isFinishing());
        // A student's appeal must leave status 1 and the typed reason on the record.
        assertEquals(1, call.getInt("explainBeforeStatus"));
        assertEquals("当天在医院输液，有病历", call.getString("explainReason"));
    }

    @Test
    public void theTeacherWhoCalledTheRollApprovesAnAppeal() throws Exception {
        // Starts from a record that already holds status 1 and a reason, as if the student had
        // appealed.
        JSONObject call = MineScreens.freshCallName().put("explainBeforeStatus", 1).put("explainReason", "当天在医院输液");
        host.loginAs("13800000001", "teacher123");
        // Teacher mode: the reason is not editable but the result may be changed.
        Activity review = screens.openAppeal(1L, false, true, true);
        assertEquals("当天在医院输液", ((TextView) review.findViewById(R.id.appeal_editText)).getText().toString());
        review.findViewById(R.id.bt_agree).performClick();
        assertEquals("审批成功", host.nextToast(15000));
        // Approval must move the status to 3.
        assertEquals(3, call.getInt("explainBeforeStatus"));
    }
}
