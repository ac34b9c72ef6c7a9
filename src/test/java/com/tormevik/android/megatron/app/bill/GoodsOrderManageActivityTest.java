/*
 * Drives the shipper's goods order list in Robolectric against the MockWebServer that
 * OrderJobsBackend sets up, with a consignor logged in and rights granted. The test reaches the
 * screen through AppRouterTool, waits for the list request and the row, opens the order's details,
 * then recalls the order through the confirmation dialog. Each answer is set before the screen is
 * built, because the dispatcher reads it when the request arrives.
 */
package com.tormevik.android.megatron.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The shipper's goods order list and recalling an order from it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderManageActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // Stores rights y10c1 and y10a1 to y10a4 under parent y10 in the same store the screen
        // reads.
        backend.start().logIn("consignor").grant("y10", "y10c1").grant("y10", "y10a1", "y10a2", "y10a3", "y10a4");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The waiting-orders tab lists the backend's orders, and a tap on an order opens it; recalling one sends its id to backOrder after the confirmation. */
    @Test
    public void theOrderListShowsOrdersAndRecallsOneAfterConfirmation() {
        // The single row carries showBack true; the test later waits for btnBack to be shown.
        backend.answer("/bill/api/getOwnerOrderList", "[{\"orderId\":\"O1\",\"orderNumber\":\"DD001\",\"orderState\":1,"
                + "\"appButton\":{\"showBack\":true}}]");
        // A bare Activity stands in as the caller, so the router's intent can be taken from its
        // shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToGoodsOrderManageActivity(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        GoodsOrderManageActivity activity = Robolectric.buildActivity(GoodsOrderManageActivity.class, intent).setup().get();

        // Matches by path prefix; the check only requires that a searchType key is present,
        // whatever its value.
        RecordedRequest list = backend.awaitRequest("/bill/api/getOwnerOrderList");
        assertTrue(list.getBody().readUtf8().contains("\"searchType\""));
        // A tap on the order's number reaches the row's click target around it.
        View tapped = OrderJobsBackend.awaitText(activity, "订单号：DD001");
        // Climbs from the text view to its first clickable ancestor, where a touch on the number
        // lands.
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        // getNextStartedActivity consumes the intent, so the recall below starts from an empty
        // queue.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("O1", details.getStringExtra("orderId"));

        OrderJobsBackend.awaitView(activity, R.id.btnBack).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(OrderJobsBackend.findText(confirm.getWindow().getDecorView(), "您确定要撤回此订单") != null);
        confirm.findViewById(R.id.dialog_ok).performClick();
        RecordedRequest back = backend.awaitRequest("/bill/api/backOrder");
        // Exact equality: any extra field in the recall body fails the test.
        assertEquals("{\"orderId\":\"O1\"}", back.getBody().readUtf8());
    }
}
