/*
 * Checks the appeal screen's refusals and read-only mode, and what the colour setting does without
 * overlay permission. Appeal tests reset roll-call record 1 on the host's server and then give it
 * whatever state each case needs before the student opens the screen.
 */
package com.alreto.www.zhihuijiaoyu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ColorSettingActivity;
import com.mixiaoxiao.smoothcompoundbutton.SmoothRadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The appeal's refusals (no reason, already appealed), the student's read-only view, and the filter without overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    private final AppHost host = new AppHost();
    private final MineScreens screens = new MineScreens(host);

    /**
     * Logs the student in and opens record 1's appeal with editing allowed, the result locked and
     * student mode.
     */
    private Activity studentAppeal() {
        host.loginAs("13800000003", "student123");
        return screens.openAppeal(1L, true, false, false);
    }

    @Test
    public void anAppealWithoutAReasonIsNotSent() throws Exception {
        JSONObject call = MineScreens.freshCallName();
        Activity appeal = studentAppeal();
        MineScreens.clickText(appeal.findViewById(R.id.toolbar), "发布");
        // Only 5 s are allowed here, since the refusal is expected before any reply from the
        // server.
        assertEquals("请填写申诉理由", host.nextToast(5000));
        // The extra settle gives any request time to land, so the unchanged status proves nothing
        // was sent.
        host.settle(1000);
        assertEquals(0, call.getInt("explainBeforeStatus"));
        assertFalse(appeal.isFinishing());
    }

    @Test
    public void aSecondAppealOfTheSameRollCallIsRefusedWithTheServersReason() throws Exception {
        // Status 4 with a stored reason makes the record already appealed on the server.
        JSONObject call = MineScreens.freshCallName().put("explainBeforeStatus", 4).put("explainReason", "发烧");
        Activity appeal = studentAppeal();
        ((EditText) appeal.findViewById(R.id.appeal_editText)).setText("再申诉一次");
        MineScreens.clickText(appeal.findViewById(R.id.toolbar), "发布");
        assertEquals("该记录已申诉", host.nextToast(15000));
        // The stored reason must be unchanged by the refused second appeal.
        assertEquals("发烧", call.getString("explainReason"));
        assertFalse(appeal.isFinishing());
    }

    @Test
    public void theStudentSeesHisAppealWithoutTheApprovalButtons() throws Exception {
        MineScreens.freshCallName().put("explainBeforeStatus", 1).put("explainReason", "当天在医院输液");
        host.loginAs("13800000003", "student123");
        // All flags false: the student's read-only view.
        Activity detail = screens.openAppeal(1L, false, false, false);
        assertEquals("当天在医院输液", ((TextView) detail.findViewById(R.id.appeal_editText)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_teacher_options).getVisibility());
    }

    @Test
    public void withoutOverlayPermissionAFilterAsksForIt() {
        // The service is made bindable but overlays are not allowed, unlike the colour tests that
        // expect a filter.
        MineScreens.bindableScreenColor();
        Activity colour = screens.openFromMine("13800000001", "teacher123", R.id.teacher_color_setting, ColorSettingActivity.class);
        host.settle(500);
        ((SmoothRadioButton) colour.findViewById(R.id.rb_cold)).setChecked(true);
        host.settle(500);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The permission request must be the latest dialog and still showing.
        assertTrue(ask != null && ask.isShowing());
        String text = ((TextView) ask.findViewById(R.id.info_1)).getText().toString();
        assertTrue(text, text.contains("在其他应用上层显示"));
    }
}
