/*
 * Checks that routing a workbench tile with code y15 through IndexAppRouterTool starts the uni-app
 * launcher activity with the expected app id and a JSON extra naming the logged-in enterprise,
 * person and mobile. Before each test, setUp starts MockBackend's server and logs in person p1 of
 * enterprise e1, so the extra has a session to read from. After each test, tearDown shuts the
 * server down.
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

/** The workbench tile of the safety study mini-program (uni-app). */
@RunWith(RobolectricTestRunner.class)
public class SafetyStudyTileTest {

    /**
     * Server returned by MockBackend.start. It is kept only so tearDown can shut it down after
     * each test.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        // Logs in as person p1 of enterprise e1. The entId and personId assertions below expect
        // exactly these two values.
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The y15 tile opens the safety-study mini-program with the enterprise, the user and his mobile. */
    @Test
    public void theSafetyStudyTileOpensTheStudyMiniProgramForTheUser() throws Exception {
        // Only the code y15 and isOpen 1 are set before routing. The launched mini-program is
        // picked by the router from this tile.
        AllApplyVO tile = new AllApplyVO();
        tile.setCode("y15");
        tile.setName("安全学习");
        tile.setIsOpen(1);
        // A plain Activity acts as the caller, so its Robolectric shadow records whatever intent
        // the router starts from it.
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        IndexAppRouterTool.indexAppRouter(workbench, tile);

        Intent open = shadowOf(workbench).getNextStartedActivity();
        assertEquals(UniAppOpenAndCheckUpgradeActivity.class.getName(), open.getComponent().getClassName());
        // The launcher gets all its parameters in one serializable extra. Its extraData is a JSON
        // string, so it is parsed with Gson before each field is checked.
        GoToUniAppCommonParams params = (GoToUniAppCommonParams) open.getSerializableExtra("goToUniAppCommonParams");
        assertEquals("__UNI__7C51901", params.getAppId());
        JsonObject extra = JsonParser.parseString(params.getExtraData()).getAsJsonObject();
        assertEquals("e1", extra.get("entId").getAsString());
        assertEquals("p1", extra.get("personId").getAsString());
        // The mobile is not an argument of logIn above. The test expects it to come from the
        // session that MockBackend.logIn sets up.
        assertEquals("13800000000", extra.get("mobile").getAsString());
    }
}
