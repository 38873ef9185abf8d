/*
 * Checks which address the school-site screens load into their WebView by comparing it with SITE,
 * a path on the test server's own URL. Also checks what is shown when the school has no site.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.OfficialWebActivity;
import com.alreto.www.zhihuijiaoyu.module.OfficialWebActivity1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school's official site: the home icon's page, the page of the 更多 list, and a school without a site. */
@RunWith(RobolectricTestRunner.class)
public class OfficialWebTest {

    /**
     * Built once for the class from AppHost.server().getUrl(), so it follows whatever address that
     * server reports.
     */
    private static final String SITE = AppHost.server().getUrl() + "/files/dingfeng/index.html";
    private final AppHost host = new AppHost();

    @Test
    public void theSiteIconShowsTheSchoolsSite() {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        OfficialWebActivity1 web = SchoolSteps.open(host, SchoolSteps.icon(main, "学校官网"), OfficialWebActivity1.class);
        assertEquals(SITE, shadowOf((WebView) AppHost.shown(web, R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theSitePageOfTheMoreListShowsTheSchoolsSite() {
        SchoolSteps.home(host, "13800000003", "student123");
        // MoreDialog opens it with no extras
        Activity web = host.launch(new Intent(host.current, OfficialWebActivity.class));
        host.settle(1500);
        // This screen keeps its WebView under a different id from the one the icon's screen uses.
        assertEquals(SITE, shadowOf((WebView) AppHost.shown(web, R.id.activity_official_webview)).getLastLoadedUrl());
    }

    @Test
    public void aSchoolWithoutASiteSaysSo() throws Exception {
        JSONObject school = AppHost.server().trades().find("schools", "id", 1);
        // Removes the key from the live school row, so the app's next read of the school finds no
        // site.
        school.remove("officialUrl");
        try {
            Activity main = SchoolSteps.home(host, "13800000003", "student123");
            SchoolSteps.open(host, SchoolSteps.icon(main, "学校官网"), OfficialWebActivity1.class);
            assertEquals("该机构暂无官网", host.nextToast(5000));
        } finally {
            school.put("officialUrl", SITE);
        }
    }
}
