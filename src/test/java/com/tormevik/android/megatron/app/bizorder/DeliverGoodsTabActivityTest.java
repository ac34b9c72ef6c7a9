/*
 * Checks the shipper's business orders screen on two tabs, and that it opens when started for a
 * create-again. OrderJobsBackend logs in a consignor, opens app 1300, and stores a rights tree
 * under it; the list paths are answered before the screen is built. The first test taps rows by
 * their visible text and reads the detail intents the taps start. Switching tabs must happen after
 * the first detail intent is consumed, or the second getNextStartedActivity would return the
 * earlier one.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipper's business orders. */
@RunWith(RobolectricTestRunner.class)
public class DeliverGoodsTabActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // App 1300 with open types "1,2", and a rights chain from parent 0 to 1300, then 130001
        // and 130002, then one child code under each.
        backend.start().logIn("consignor").openApp("1300", "1,2")
                .grant("0", "1300").grant("1300", "130001", "130002").grant("130001", "13000101").grant("130002", "13000201");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The carload list shows the shipper's orders, and a tapped order opens its details; so does a break-bulk order's text on the break-bulk tab, which alone shows its list. */
    @Test
    public void theOrdersAreListedAndOneOpens() {
        // Two carload orders, O1 and O2; only O1's origin contains 工业园区, so the tap below can only
        // reach O1.
        backend.answer("/bizorder/biz/order/orderShipperAppList.htm", "[{\"orderId\":\"O1\",\"orderState\":1,"
                + "\"originatingSite\":\"江苏省,苏州市,工业园区\",\"destination\":\"浙江省,杭州市,西湖区\"},{\"orderId\":\"O2\",\"orderState\":1,"
                + "\"originatingSite\":\"上海市,上海市,浦东新区\",\"destination\":\"安徽省,合肥市,蜀山区\"}]");
        // One break-bulk order, B1; its origin holds 天河区, which no carload order contains.
        backend.answer("/bizorder/biz/order/scrappyShipperAppList.htm", "[{\"orderId\":\"B1\",\"orderState\":1,"
                + "\"originatingSite\":\"广东省,广州市,天河区\",\"destination\":\"湖南省,长沙市,岳麓区\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        home.startActivity(new Intent(home, DeliverGoodsTabActivity.class));
        DeliverGoodsTabActivity screen = Robolectric.buildActivity(DeliverGoodsTabActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        String form = backend.awaitRequest("/bizorder/biz/order/orderShipperAppList.htm").getBody().readUtf8();
        // The request is form-encoded and carries the enterprise id E1 that logIn stored.
        assertTrue(form, form.contains("baseEntId=E1"));
        // tap waits for the text, then climbs to the row's clickable ancestor.
        OrderJobsBackend.tap(screen, "工业园区");
        // An order placed by form shows its route, not a voice order's player.
        assertFalse(screen.findViewById(R.id.tvVoiceDuration).isShown());

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(LABizGoodsOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("O1", details.getStringExtra("bizOrderId"));

        // One list at a time.
        assertFalse(screen.findViewById(R.id.lltBreakBulkFragment).isShown());
        OrderJobsBackend.tap(screen, "零担");
        // The break-bulk list is requested only once its tab is tapped, so its rows can be awaited
        // only after this.
        backend.awaitRequest("/bizorder/biz/order/scrappyShipperAppList.htm");
        // The carload container is hidden once the break-bulk tab shows.
        assertFalse(screen.findViewById(R.id.lltFragment).isShown());
        OrderJobsBackend.tap(screen, "天河区");
        details = shadowOf(screen).getNextStartedActivity();
        assertEquals(LAGoodsBreakBulkDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Break-bulk details take the id under orderId, carload details under bizOrderId.
        assertEquals("B1", details.getStringExtra("orderId"));
    }

    /** "Create again" for a break-bulk order that names no carrier opens the lists and asks the carrier for no valuation. */
    @Test
    public void aBreakBulkOrderCreatedAgainWithoutACarrierOpensTheLists() {
        // Starts the screen the way a create-again does: source flag, order O1 and isBreakBulk
        // true. No detail answer is set, so any request gets the default {"suc":true}.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverGoodsTabActivity.class)
                .putExtra("source", DeliverGoodsTabActivity.SOURCE_CREATE_AGAIN).putExtra("orderId", "O1").putExtra("isBreakBulk", true);
        DeliverGoodsTabActivity screen = Robolectric.buildActivity(DeliverGoodsTabActivity.class, intent).setup().get();

        // The carload list request shows that setup went on to load the lists.
        backend.awaitRequest("/bizorder/biz/order/orderShipperAppList.htm");
        assertFalse(screen.isFinishing());
        // paths() is the failure message, naming every request sent if a valuation call appears.
        assertFalse(backend.paths(), backend.paths().contains("decideValuation"));
    }
}
