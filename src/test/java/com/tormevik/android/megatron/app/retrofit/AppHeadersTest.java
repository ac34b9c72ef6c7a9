/*
 * Checks that the app reports the same identity in two places: the headers OkHttp sends to the
 * backend, and the extra data given to a mini-program it opens. Before each test, setUp starts the
 * mock backend, logs a user in, calls MockBackend.agreed() and lets the server answer. Routing one
 * workbench tile then does two things: it posts an apply record, then it starts the mini-program
 * launcher. The equipment id from EquipmentUtil is the value that both the request and the launch
 * data must match.
 */
package com.tormevik.android.megatron.app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.common.UniAppOpenAndCheckUpgradeActivity;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** What the app tells about itself: the headers of its requests and the start data of its mini-programs. */
@RunWith(RobolectricTestRunner.class)
public class AppHeadersTest {

    /**
     * A new server is started in each setUp and shut down after each test, so requests recorded in
     * one test never show up in another.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
        MockBackend.answer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A workbench tile's record request carries the app's headers, and its mini-program opens with the same values. */
    @Test
    public void requestsAndMiniProgramsCarryTheDeviceAndAppValues() throws Exception {
        AllApplyVO tile = new AllApplyVO();
        tile.setCode("y15");
        tile.setName("安全学习");
        tile.setIsOpen(1);
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        IndexAppRouterTool.indexAppRouter(workbench, tile);

        // The headers below are read from the request MockBackend.takeTo returns for the
        // apply-record path, not from any other call the routing made.
        RecordedRequest record = MockBackend.takeTo(server, "/unicron/api/addApplyRecord");
        String equipment = EquipmentUtil.getEquipment();
        // Passing the id as the failure message shows the actual value when the "ym" prefix is
        // missing.
        assertTrue(equipment, equipment.startsWith("ym"));
        assertEquals(equipment, record.getHeader("Equipment"));
        assertEquals("Ent", record.getHeader("ClientType"));
        assertEquals("Android", record.getHeader("ClientSystem"));
        String userAgent = record.getHeader("User-Agent");
        // One User-Agent string has to carry three things: the OkHttp Android prefix, the app
        // name, and the same equipment id after "eq/".
        assertTrue(userAgent, userAgent.startsWith("OkHttp (Android") && userAgent.contains("MegatronApp")
                && userAgent.contains("eq/" + equipment));

        // Robolectric records started activities without launching them, so the launcher is built
        // by hand from the intent the routing started.
        Intent open = shadowOf(workbench).getNextStartedActivity();
        Robolectric.buildActivity(UniAppOpenAndCheckUpgradeActivity.class, open).setup();
        // The mini-program opens asynchronously, so the test idles until DCUniMPSDK has at least
        // one open record before reading it.
        MockBackend.idleUntil(() -> !DCUniMPSDK.getInstance().getOpenedRecords().isEmpty());
        List<DCUniMPSDK.OpenRecord> opened = DCUniMPSDK.getInstance().getOpenedRecords();
        // The last record is taken, the one this launch added. Note that its keys start lower-case
        // ("clientType"), while the header names start upper-case ("ClientType").
        JSONObject data = opened.get(opened.size() - 1).extraData;
        assertEquals(equipment, data.getString("Equipment"));
        assertEquals("Ent", data.getString("clientType"));
        assertEquals("Android", data.getString("clientSystem"));
    }
}
