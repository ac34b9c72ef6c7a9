/*
 * Opens the Flutter-hosted home page and fires the commonBase tabMainInit call as Dart would. It
 * then checks which requests and prompt screens the native side starts on its own. setUp resets
 * the first-open flag, so every test begins as a fresh start. The announcement test builds its
 * screen straight from the router's intent.
 */
package com.tormevik.android.megatron.app.lamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vector.update_app.service.DownloadService;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AnnouncementDetailsVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lamain.util.TabMainUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** What the home page shows by itself when Flutter reports tabMainInit. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartPromptsTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // An update download is already running, so the first open makes no version check against the update host.
        DownloadService.isRunning = true;
        // A fresh start of the app: the home page has not been opened in this process yet.
        TabMainUtil.updateFirstOpenFlutterIndex(false);
    }

    @After
    public void tearDown() throws Exception {
        // isRunning is static, so it is cleared here to keep the running download from leaking
        // into other tests.
        DownloadService.isRunning = false;
        backend.shutdown();
    }

    /**
     * Each call builds a new host for the /tabMainPage route, so two calls are two home opens in
     * the same process.
     */
    private static SingleFlutterActivity openHome() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingleFlutterActivity.class);
        intent.putExtra("pageName", "/tabMainPage");
        return Robolectric.buildActivity(SingleFlutterActivity.class, intent).setup().get();
    }

    /** The first home open shows the announcement, the home guide (not yet seen) and the expired-ID prompt. */
    @Test
    public void theFirstHomeOpenShowsAnnouncementGuideAndExpiredIdPrompt() {
        backend.answer("/unicron/api/getAnnouncement", "{\"title\":\"Holiday notice\",\"noticeContent\":\"Closed on Monday\"}")
                .answer("/unicron/api/checkGuide", "false")
                .answer("/unicron/api/getPersonAudit", "{\"personAuditStatus\":2,\"idCardExpireDate\":\"2020-01-01\"}");
        SingleFlutterActivity home = openHome();

        // Calls the native handler as the Dart side would, with no arguments and no reply
        // callback.
        home.getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "tabMainInit", null, null);

        // The announcement is asked for with appType entApp.
        assertTrue(backend.request("/unicron/api/getAnnouncement").getPath().contains("appType=entApp"));
        ShadowActivity shadow = shadowOf(home);
        Map<String, Intent> opened = new HashMap<>();
        // Prompts can start one after another as answers arrive. Each poll drains every started
        // intent into a map keyed by class name, until three different screens have been seen.
        LoggedInBackend.idleUntil(() -> {
            Intent next;
            while ((next = shadow.getNextStartedActivity()) != null) {
                opened.put(next.getComponent().getClassName(), next);
            }
            return opened.size() >= 3;
        });
        // checkGuide answered false, meaning the guide is not yet seen, so the guide opens.
        assertTrue(opened.keySet().toString(), opened.containsKey(HomeGuideActivity.class.getName()));
        // personAuditStatus 2 with an expiry date already past opens the ID prompt with isExpired
        // set to true.
        assertTrue(opened.get(IdentityCardExpiredDialogActivity.class.getName()).getBooleanExtra("isExpired", false));

        // The announcement screen is built from its started intent, to check that the answered
        // title reaches its view.
        Activity notice = Robolectric.buildActivity(AnnouncementDialogActivity.class,
                opened.get(AnnouncementDialogActivity.class.getName())).setup().get();
        assertEquals("Holiday notice", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The announcement and the guide check come once per start; a later home open only checks the ID expiry. */
    @Test
    public void aLaterHomeOpenDoesNotAskForTheAnnouncementAgain() {
        // No announcement is routed. Only the count of its requests matters here.
        backend.answer("/unicron/api/checkGuide", "true").answer("/unicron/api/getPersonAudit", "{\"personAuditStatus\":4}");
        openHome().getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "tabMainInit", null, null);
        // Makes sure the first open has asked for the announcement before the second open.
        backend.request("/unicron/api/getAnnouncement");

        openHome().getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "tabMainInit", null, null);
        LoggedInBackend.idleUntil(() -> backend.paths().split("getPersonAudit").length > 2);
        // Three pieces mean the ID check ran on both opens. Two pieces for the announcement mean
        // it was asked for only once.
        assertEquals(3, backend.paths().split("getPersonAudit").length);
        assertEquals(2, backend.paths().split("getAnnouncement").length);
    }

    /** An announcement that comes without buttons closes on back. */
    @Test
    public void anAnnouncementWithoutButtonsClosesOnBack() {
        // Only a title and content are set, so the announcement carries no buttons.
        AnnouncementDetailsVO announcement = new AnnouncementDetailsVO();
        announcement.setTitle("Holiday notice");
        announcement.setNoticeContent("Closed on Monday");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAnnouncementDialogActivity(from, announcement);
        Activity notice = Robolectric.buildActivity(AnnouncementDialogActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        notice.onBackPressed();
        // isFinishing becomes true once finish has been called, so back alone closed the screen.
        assertTrue(notice.isFinishing());
    }
}
