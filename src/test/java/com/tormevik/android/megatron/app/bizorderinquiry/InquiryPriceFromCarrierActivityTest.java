/*
 * Checks that a price inquiry to carriers places its order only once, even when the inquiry has to
 * be retried. A carrier is picked from the partner list answer, and 确定 places the order and sends
 * the inquiry. The refused inquiry shows its message, and a second 确定 sends only the inquiry. The
 * sent helper then counts the recorded requests by path.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Asking carriers for a price on a new order: the order is placed, then the inquiry is sent for it. */
@RunWith(RobolectricTestRunner.class)
public class InquiryPriceFromCarrierActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor").grant("0", "102");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The order is placed but the inquiry is refused; 确定 again sends the inquiry for that order and places no second order. */
    @Test
    public void aRetriedInquiryPlacesTheOrderOnlyOnce() {
        backend.answer("/bizorder/biz/order/searchCooperatEnt.htm", "[{\"coopEntId\":\"CE1\",\"coopEntName\":\"顺达物流\"}]");
        backend.answer("/bizorder/biz/order/addOrder.htm", "\"O1\"");
        // The order is accepted with id O1 while the inquiry is refused with 询价失败, which leaves a
        // placed order and no inquiry.
        backend.refuse("/bizorder/biz/inquiryPrice/add.htm", "询价失败");
        Activity orderForm = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToInquiryPriceFromCarrier(orderForm, new GoToInquiryPriceDTO(), new AddOrderDTO(), 2);
        InquiryPriceFromCarrierActivity activity = Robolectric.buildActivity(InquiryPriceFromCarrierActivity.class,
                shadowOf(orderForm).getNextStartedActivity()).setup().get();

        OrderJobsBackend.tap(activity, "顺达物流");
        activity.findViewById(R.id.btnConfirm).performClick();
        // The refusal's text showing as a toast marks the end of the first attempt.
        OrderJobsBackend.idleUntil(() -> "询价失败".equals(ShadowToast.getTextOfLatestToast()), "the refusal never showed");
        activity.findViewById(R.id.btnConfirm).performClick();
        // Two inquiry requests mean the retry went out; on failure, the message lists every path
        // that was sent.
        OrderJobsBackend.idleUntil(() -> sent("/bizorder/biz/inquiryPrice/add.htm").size() == 2, "no second inquiry; sent: " + backend.paths());

        // Only one addOrder is sent across both attempts.
        assertEquals(1, sent("/bizorder/biz/order/addOrder.htm").size());
        String retried = sent("/bizorder/biz/inquiryPrice/add.htm").get(1).getBody().readUtf8();
        // The retried inquiry links to the first order's id, O1, in its JSON body.
        assertTrue(retried, retried.contains("\"relationOrderGuid\":\"O1\""));
    }

    /**
     * Collects the recorded requests whose path starts with the given path, in the order they were
     * sent, so a query string does not stop a match.
     */
    private java.util.List<RecordedRequest> sent(String path) {
        java.util.List<RecordedRequest> found = new java.util.ArrayList<>();
        for (RecordedRequest r : backend.requests) {
            if (r.getPath().startsWith(path)) {
                found.add(r);
            }
        }
        return found;
    }
}
