/*
 * A Robolectric test opens the track screen of waybill C1 as a carrier, through AppRouterTool's
 * driver route, against a backend whose order detail names the carrier and a car sent with a
 * driver and plate. It waits for the detail request and then for each of the three values to
 * appear on screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tracking a business order. */
@RunWith(RobolectricTestRunner.class)
public class LABizOrderTrackQueryActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The track screen of a waybill sent to a driver loads the order and shows who carries it: the carrier, the driver and the car. */
    @Test
    public void theTrackShowsWhoCarriesTheOrder() {
        // The carrier name sits at the top level of the detail, the driver and plate inside
        // sendCarVO; each must reach the screen.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"C1\",\"carrierEntName\":\"远航运输\","
                + "\"sendCarVO\":{\"firstDriverName\":\"李四\",\"plateNumber\":\"浙A12345\"}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToBizOrderTrackQueryForDriver(home, "C1");
        Intent intent = shadowOf(home).getNextStartedActivity();
        LABizOrderTrackQueryActivity activity = Robolectric.buildActivity(LABizOrderTrackQueryActivity.class, intent).setup().get();

        backend.awaitRequest("/bizorder/biz/consignorder/consignOrderDetail.htm");
        // awaitText waits for each text in turn, since the detail arrives after the screen is
        // built.
        OrderJobsBackend.awaitText(activity, "远航运输");
        OrderJobsBackend.awaitText(activity, "李四");
        OrderJobsBackend.awaitText(activity, "浙A12345");
    }
}
