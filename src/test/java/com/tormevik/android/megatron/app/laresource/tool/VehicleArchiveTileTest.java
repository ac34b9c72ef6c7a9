/*
 * Checks that the tile with code y32 first asks the backend whether the logged-in enterprise is a
 * platform operator, and on a true answer starts the uni-app launcher with the expected app id,
 * identity type 3 and the user's ids. The test's dispatcher records every request path and answers
 * every request, so the asynchronous chain, including the use record, can run to its end.
 * LoggedInBackend.idleUntil waits until an activity has been started; only then are the recorded
 * paths and the intent's extras checked.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tormevik.android.common.UniAppOpenAndCheckUpgradeActivity;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The vehicle-archive tile of the enterprise index. */
@RunWith(RobolectricTestRunner.class)
public class VehicleArchiveTileTest {

    /**
     * Server returned by LoggedInBackend.start. The test installs its own dispatcher on it, and
     * tearDown shuts it down.
     */
    private MockWebServer server;
    private Activity index;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        index = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the tile from JSON with Gson. isOpen 1, auditType 0 and the name are fixed, and only
     * the code varies.
     */
    private static AllApplyVO tile(String code) {
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"isOpen\":1,\"auditType\":0,\"name\":\"tile\"}", AllApplyVO.class);
    }

    /** The archive tile asks isPlatformOperationEnt and opens the vehicle-service uni-app as a platform operator. */
    @Test
    public void theArchiveTileOpensTheVehicleServiceAppWithTheUsersIdentity() throws Exception {
        // A thread-safe list, because the dispatcher appends from the server's threads while the
        // test thread reads the list.
        List<String> asked = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // The enterprise is a platform operator; the tile's use is also recorded (addApplyRecord).
                return LoggedInBackend.ok(request.getPath().startsWith("/unicron/api/isPlatformOperationEnt") ? "true" : "null");
            }
        });
        IndexAppRouterTool.indexAppRouter(index, tile("y32"));

        // The launcher starts only after the backend's answer is handled, so the test polls for
        // it. idleUntil's boolean is asserted, so a wait that ends with nothing started fails
        // here.
        assertTrue(LoggedInBackend.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null));
        assertTrue(asked.contains("/unicron/api/isPlatformOperationEnt?entId=" + LoggedInBackend.ENT_ID));
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(UniAppOpenAndCheckUpgradeActivity.class.getName(), opened.getComponent().getClassName());
        GoToUniAppCommonParams params = (GoToUniAppCommonParams) opened.getSerializableExtra("goToUniAppCommonParams");
        assertEquals("__UNI__7C7F05E", params.getAppId());
        JSONObject extra = new JSONObject(params.getExtraData());
        // The expected identityType 3 follows from the true answer the dispatcher gave to
        // isPlatformOperationEnt.
        assertEquals(3, extra.getInt("identityType"));
        assertEquals(LoggedInBackend.ENT_ID, extra.getString("entId"));
        assertEquals(LoggedInBackend.PERSON_ID, extra.getString("personId"));
    }
}
