/*
 * Taps the y8 tile on a bare activity and follows the router through the safety-token request to
 * the Cordova screen it opens. The token answer is queued before the tap, so the first request the
 * server takes gets it; the start comes only after that answer, so the test waits for it.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.cordova.TormevikCordovaActivity;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The workbench tile of the safety assessment report (H5 behind the safety backend's token). */
@RunWith(RobolectricTestRunner.class)
public class AssessReportTileTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The y8 tile fetches the user's safety token and opens the assessment pages with the enterprise, user and token. */
    @Test
    public void theAssessmentTileOpensTheReportWithTheSafetyToken() throws Exception {
        // code 200 with data tok-778: the token that must come back as tokenid in the opened URL.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"tok-778\"}"));
        AllApplyVO tile = new AllApplyVO();
        tile.setCode("y8");
        tile.setName("评估报告");
        tile.setIsOpen(1);
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        IndexAppRouterTool.indexAppRouter(workbench, tile);

        // The request made for the token, taken from the server.
        RecordedRequest token = MockBackend.takeTo(server, "/safe/api/driver/getToken");
        // loginName is the logged-in user's mobile, and safeTokenType is 100.
        assertEquals("/safe/api/driver/getToken?loginName=13800000000&safeTokenType=100", token.getPath());
        // The start follows the token answer, so the test waits until an activity has been
        // started.
        MockBackend.idleUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null);
        Intent report = shadowOf(workbench).getNextStartedActivity();
        assertEquals(TormevikCordovaActivity.class.getName(), report.getComponent().getClassName());
        String url = report.getStringExtra("url");
        // The URL carries entId e1, userid p1, kjtype 13 and the token; the URL is the failure
        // message.
        assertTrue(url, url.contains("entId=e1&userid=p1&kjtype=13&tokenid=tok-778"));
    }
}
