/*
 * Robolectric tests of the GPS terminal detail screen and the terminal management screen, run
 * against a MockWebServer started through LoggedInBackend. setUp installs a dispatcher that
 * records each request path, query included, in asked and answers by path prefix: the terminal's
 * detail, its last GPS fix, or a two-terminal list, with data "null" for anything else. The detail
 * test checks the shown text and the exact queries sent, then confirms a repair report and waits
 * for the update request and a toast. The management test opens the screen through its deep link
 * and checks that both listed terminals are shown.
 */
package com.tormevik.android.megatron.app.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A GPS terminal's detail. */
@RunWith(RobolectricTestRunner.class)
public class TerminalDetailActivityTest {

    private MockWebServer server;
    /**
     * The dispatcher adds to this list on the server's threads while the test thread reads it,
     * hence the copy-on-write list; entries keep the query, so assertions compare whole strings
     * such as "/car/api/vechile/getTerminalDetail?deviceNumber=860001".
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        // Answers are picked with startsWith, so the query never affects which body is sent; only
        // the recorded path keeps it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                if (path.startsWith("/car/api/vechile/getTerminalDetail")) {
                    // The guid T-G1 here is the one the repair test later expects in the update
                    // query, and buttonVo.repair is true, the answer under which the test expects
                    // the repair button to be visible.
                    return LoggedInBackend.ok("{\"guid\":\"T-G1\",\"number\":\"860001\",\"state\":2,\"terminalType\":\"北斗定位器\","
                            + "\"orgName\":\"一车队\",\"addTime\":\"2026-01-02\",\"buttonVo\":{\"repair\":true,\"bindHistory\":true}}");
                }
                // speed 0 and powerOutage false are the values the test expects to be shown as
                // "停止" and "电源供电"; locationInfo is the text it waits for.
                if (path.startsWith("/car/api/vechile/getDeviceLastGps")) {
                    return LoggedInBackend.ok("{\"lat\":30.27,\"lng\":120.15,\"speed\":0,\"parkingTime\":\"2小时\",\"lastStopTime\":\"18:00\","
                            + "\"powerOutage\":false,\"dayMile\":\"12\",\"allDis\":\"3400\",\"locationInfo\":\"杭州市西湖区\",\"lastGpsTime\":\"2026-12-14 20:00\"}");
                }
                if (path.startsWith("/car/api/vechile/getTerminalManageList")) {
                    // Two terminals, so the management test can check that each number gets its
                    // own shown row.
                    return LoggedInBackend.ok("[{\"guid\":\"T-G1\",\"number\":\"860001\",\"orgName\":\"一车队\"},{\"guid\":\"T-G2\",\"number\":\"860002\",\"orgName\":\"二车队\"}]");
                }
                // Every other path, the repair's update call among them, is answered through
                // LoggedInBackend.ok with the data "null".
                return LoggedInBackend.ok("null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down after each test frees the server's port and threads before the next setUp
        // starts another one.
        server.shutdown();
    }

    /** The detail shows the terminal and its last position; a confirmed repair report sends update(state 3). */
    @Test
    public void theDetailShowsTheTerminalAndReportsARepair() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the activity on the application; the test takes that started intent,
        // so the screen gets the extras exactly as the router builds them, and these come back as
        // deviceNumber=860001 and starsoftId=S1 in the queries.
        AppRouterTool.goToTerminalDetailActivity(app, "860001", "S1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        TerminalDetailActivity activity = Robolectric.buildActivity(TerminalDetailActivity.class, intent).setup().get();

        // The answers arrive off the main thread, so each check waits: first the detail's number,
        // then the location from the separate GPS request.
        assertTrue(LoggedInBackend.idleUntil(() -> "860001".equals(text(activity, R.id.tvNumber))));
        assertTrue(LoggedInBackend.idleUntil(() -> "杭州市西湖区".equals(text(activity, R.id.tvLocationInfo))));
        assertTrue(asked.contains("/car/api/vechile/getTerminalDetail?deviceNumber=860001"));
        assertTrue(asked.contains("/car/api/vechile/getDeviceLastGps?starsoftId=S1"));
        assertEquals("北斗定位器", text(activity, R.id.tvTerminalType));
        assertEquals("一车队", text(activity, R.id.tvOrgName));
        assertEquals("停止", text(activity, R.id.tvSpeed));
        assertEquals("电源供电", text(activity, R.id.tvPowerType));

        View repair = activity.findViewById(R.id.btnRepair);
        assertEquals(View.VISIBLE, repair.getVisibility());
        // The click opens a confirmation dialog; only its OK button, clicked below, sends the
        // report.
        repair.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();

        // The update carries the detail's guid, not the device number, with state 3.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.contains("/car/api/vechile/update?guid=T-G1&state=3")));
        assertTrue(LoggedInBackend.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The terminal management link opens; switched to the plain list, it shows each terminal as a row and no blank page. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theManageLinkListsTheTerminals() throws Exception {
        // Resolving the deep link through the package manager makes the manifest's intent filter
        // choose the activity, so the test fails if the link no longer maps to
        // TerminalManageActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tormevik://megatron.app/feature/terminalManage/launch"));
        Application app = RuntimeEnvironment.getApplication();
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        TerminalManageActivity activity = Robolectric.buildActivity(TerminalManageActivity.class, link).setup().get();

        // btnMode switches to the plain list; the rows are waited for only after the switch.
        activity.findViewById(R.id.btnMode).performClick();
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(activity.getWindow().getDecorView(), "860001") != null));
        assertTrue(LoggedInBackend.withText(activity.getWindow().getDecorView(), "860001").isShown());
        assertTrue(LoggedInBackend.withText(activity.getWindow().getDecorView(), "860002").isShown());
        // pullScrollBlank must stay hidden once rows are shown.
        assertFalse(activity.findViewById(R.id.pullScrollBlank).isShown());
    }

    /**
     * Casts to TextView, so an id of any other kind of view throws ClassCastException.
     */
    private static String text(TerminalDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
