/*
 * Taps the address-library tile of the enterprise index on a bare activity and checks that the
 * router starts the Flutter container at the address-library list page. The tile is parsed from
 * JSON with Gson, so its fields are set the way the app's answer sets them.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** The address-library tile of the enterprise index (the library itself is a Flutter page). */
@RunWith(RobolectricTestRunner.class)
public class AddressLibraryTileTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** An open address-library tile (y30) with no audit requirement opens the Flutter address-library list. */
    @Test
    public void theTileOpensTheFlutterAddressLibrary() {
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        // Code y30, isOpen 1 and auditType 0: an open tile with no audit requirement.
        AllApplyVO tile = new Gson().fromJson("{\"code\":\"y30\",\"isOpen\":1,\"auditType\":0,\"name\":\"地址库\"}", AllApplyVO.class);

        IndexAppRouterTool.indexAppRouter(index, tile);

        // Read right after the tap, with no idling, so the start happens within indexAppRouter
        // itself.
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/AddressLibraryListPage", opened.getStringExtra("pageName"));
    }
}
