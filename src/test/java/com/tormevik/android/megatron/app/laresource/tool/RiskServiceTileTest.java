/*
 * Taps the y24 tile on a bare activity and reads back the intent the router starts: the uni-app
 * opener, given the API host and a serializable parameter object holding the app id, the page path
 * and extra data as a JSON string. Nothing is awaited, so the start happens within indexAppRouter.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.common.UniAppOpenAndCheckUpgradeActivity;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** The workbench tiles of the insurance / risk mini-programs (uni-app). */
@RunWith(RobolectricTestRunner.class)
public class RiskServiceTileTest {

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

    /** The y24 tile opens the insurance mini-program at its risk-service page, with the user and enterprise and the API host. */
    @Test
    public void theRiskServiceTileOpensTheInsuranceMiniProgramAtItsPage() throws Exception {
        // Only code, name and isOpen are set; auditType is left at its default.
        AllApplyVO tile = new AllApplyVO();
        tile.setCode("y24");
        tile.setName("风险服务");
        tile.setIsOpen(1);
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        // The router is called directly with the tile, as a tap on it would.
        IndexAppRouterTool.indexAppRouter(workbench, tile);

        Intent open = shadowOf(workbench).getNextStartedActivity();
        assertEquals(UniAppOpenAndCheckUpgradeActivity.class.getName(), open.getComponent().getClassName());
        // Equal to the mock server's root URL, so the host comes from the app's saved setting, not
        // a fixed address.
        assertEquals(server.url("/").toString(), open.getStringExtra("httpHost"));
        GoToUniAppCommonParams params = (GoToUniAppCommonParams) open.getSerializableExtra("goToUniAppCommonParams");
        assertEquals("__UNI__12F066E", params.getAppId());
        assertEquals("riskService/index/index", params.getPath());
        // extraData is a JSON string; parsing it checks each field by name, so their order in the
        // string does not matter.
        JsonObject extra = JsonParser.parseString(params.getExtraData()).getAsJsonObject();
        // personId, entId and entName match what logIn was given in setUp.
        assertEquals("p1", extra.get("personId").getAsString());
        assertEquals("e1", extra.get("entId").getAsString());
        assertEquals("顺达物流", extra.get("entName").getAsString());
    }
}
