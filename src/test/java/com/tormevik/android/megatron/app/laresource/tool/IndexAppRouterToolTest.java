/*
 * Taps workbench tiles on a bare activity while LoggedInBackend serves the API for a user logged
 * into E1 as P1. The tile helper builds a tile with guid G7 and auditType 1, so the path taken
 * depends on isOpen and on the permission code the backend answers: 1 opens the page and records
 * the use, 2 shows the real-name dialog, and a closed tile opens its apply page on the web host
 * with no request. Each test gets a new backend in setUp and shuts it down in tearDown.
 */
package com.tormevik.android.megatron.app.laresource.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A tap on a workbench app tile. */
@RunWith(RobolectricTestRunner.class)
public class IndexAppRouterToolTest {

    private LoggedInBackend backend;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Built before the activity, so the API host, the login and a fresh EventBus are in place
        // when the activity is set up.
        backend = new LoggedInBackend();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * auditType 1 makes an open tile ask getPermissionCode first; guid G7 comes back as the
     * applyId of the apply page.
     */
    private static AllApplyVO tile(String code, int isOpen) {
        AllApplyVO tile = new AllApplyVO();
        tile.setGuid("G7");
        tile.setName("Address book");
        tile.setCode(code);
        tile.setAuditType(1);
        tile.setIsOpen(isOpen);
        return tile;
    }

    /** An opened app that needs real-name checks the permission, then opens its Flutter page and records the use. */
    @Test
    public void anOpenedAppPassesThePermissionCheckAndOpensItsPage() {
        // The answer becomes {"suc":true,"data":1}: real-name verification is in place.
        backend.answer("/unicron/api/getPermissionCode", "1");
        IndexAppRouterTool.indexAppRouter(home, tile("y30", 1));

        // request waits for the call and fails if none arrives within 5 s; the permission check
        // asks with value=1 in its query.
        assertTrue(backend.request("/unicron/api/getPermissionCode").getPath().contains("value=1"));
        String record = backend.request("/unicron/api/addApplyRecord").getPath();
        // The use is recorded with the logged-in enterprise and person and the tile's code.
        assertTrue(record, record.contains("entId=E1") && record.contains("personId=P1") && record.contains("code=y30"));
        LoggedInBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(SingleFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/AddressLibraryListPage", page.getStringExtra("pageName"));
    }

    /** When the backend says real-name verification is missing, the "verify first" dialog shows and no page opens. */
    @Test
    public void aRefusedPermissionAsksForVerificationInsteadOfOpening() {
        backend.answer("/unicron/api/getPermissionCode", "2");
        IndexAppRouterTool.indexAppRouter(home, tile("y30", 1));

        backend.request("/unicron/api/getPermissionCode");
        // The dialog opens only once the answer is handled, so the test waits until it shows the
        // real-name text.
        LoggedInBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && LoggedInBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "很抱歉，您还未进行实名认证") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(LoggedInBackend.findText(dialog.getWindow().getDecorView(), "很抱歉，您还未进行实名认证"));
        // Null means no activity was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** An app the enterprise has not opened shows its apply status page on the web host. */
    @Test
    public void anAppNotYetOpenedShowsItsApplyStatusPage() {
        // No answer is set, as a closed tile sends no permission request before opening its page.
        IndexAppRouterTool.indexAppRouter(home, tile("y30", 0));

        Intent web = shadowOf(home).getNextStartedActivity();
        // The URL is built on the server's host and port, which LoggedInBackend saved as the HTTP
        // host, with the tile's guid as applyId.
        assertEquals("http://" + backend.server.getHostName() + ":" + backend.server.getPort()
                + "/commonPages/applyDetail/index.html?applyId=G7", web.getStringExtra("url"));
    }
}
