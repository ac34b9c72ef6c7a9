/*
 * Checks what the product-version screen does when its Open button is pressed, for a free cycle
 * and for a paid one. A shared helper stubs the version-cycle endpoint with the given cycle, opens
 * the screen through the router and checks the product and version ids in the query. It waits
 * until the version name is shown, so each test starts from a loaded screen. The free case must
 * send the open request and close; the paid case must show a dialog, send nothing and stay open.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opening a product version. */
@RunWith(RobolectricTestRunner.class)
public class ProductVersionOpenActivityTest {

    /**
     * Recreated for each test in setUp and shut down in tearDown.
     */
    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Takes the body of one cycle entry and wraps it in the version response, so each test varies
     * only the pricing fields.
     */
    private Activity openVersionScreen(String cycleJson) {
        backend.answer("/unicron/api/getVersionCycle", "{\"entName\":\"Acme Logistics\",\"productName\":\"Fleet Cloud\","
                + "\"versionName\":\"Basic\",\"cycleList\":[" + cycleJson + "]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToProductVersionOpenActivity(from, "PR1", "V1");
        Activity screen = Robolectric.buildActivity(ProductVersionOpenActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The router's product and version ids must both reach the cycle query; the path is the
        // assertion message so a failure shows what was sent.
        String query = backend.request("/unicron/api/getVersionCycle").getPath();
        assertTrue(query, query.contains("productId=PR1") && query.contains("versionId=V1"));
        TextView version = screen.findViewById(R.id.tvVersionName);
        // The shown version name is the signal that the stubbed response has been bound to the
        // views.
        LoggedInBackend.idleUntil(() -> "Basic".equals(version.getText().toString()));
        assertEquals("Basic", version.getText().toString());
        return screen;
    }

    /** A version free for the shown cycle is opened for that cycle, and the screen closes. */
    @Test
    public void aFreeVersionIsOpenedForTheShownCycle() {
        // A discount flag of 1 with a discount price of 0 is the free case; the base price of 99
        // is present but must not stop the open.
        Activity screen = openVersionScreen("{\"cycle\":12,\"priceSuffix\":\" months\",\"discount\":1,\"discountPrice\":0,\"basePrice\":99}");
        screen.findViewById(R.id.btnOpen).performClick();

        // The open request carries the shown cycle, 12, together with the version id from the
        // router.
        String open = backend.request("/unicron/api/openProductVersion").getPath();
        assertTrue(open, open.contains("cycle=12") && open.contains("versionId=V1"));
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** A version with a price is not opened by the app; the user is sent to customer service. */
    @Test
    public void aPaidVersionLeadsToCustomerServiceAndIsNotOpened() {
        // A discount flag of 0 leaves the base price of 99 to pay, which must not lead to an open
        // request.
        Activity screen = openVersionScreen("{\"cycle\":12,\"priceSuffix\":\" months\",\"discount\":0,\"basePrice\":99}");
        screen.findViewById(R.id.btnOpen).performClick();

        // The latest dialog is the customer-service prompt the paid case shows instead of opening.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The condition never holds, so idleUntil runs for its whole wait, and an open request
        // sent late would still reach the recorded paths before the check.
        LoggedInBackend.idleUntil(() -> false);
        assertFalse(backend.paths(), backend.paths().contains("openProductVersion"));
        assertFalse(screen.isFinishing());
    }
}
