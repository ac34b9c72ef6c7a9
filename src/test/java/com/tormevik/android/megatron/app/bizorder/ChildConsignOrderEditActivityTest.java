/*
 * Checks that a child waybill's edit screen resends its stored add-or-drop income after a refused
 * save. The detail answer gives the fee block and the edit path answers with a business failure.
 * The test saves, waits for the refusal toast, saves again, and reads the second request the
 * server recorded. Each save must wait for the previous outcome, because both requests are
 * compared by their arrival order.
 */
package com.tormevik.android.megatron.app.bizorder;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** Editing a child waybill from the waybill list. */
@RunWith(RobolectricTestRunner.class)
public class ChildConsignOrderEditActivityTest {

    /**
     * Used both to register the refusal and to pick the edit requests out of the recorded ones.
     */
    private static final String EDIT = "/bizorder/biz/consignorder/editConsignOrder.htm";

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** When a save is refused, saving again sends the waybill's stored income of 50 again, not a clear of it. */
    @Test
    public void aSaveRetriedAfterARefusalKeepsTheStoredIncome() {
        // The fee block holds addOrdrop 50 with addOrdropType 1; the assertions below look for
        // these values in the second save.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"C1\","
                + "\"consignOrderFeeVo\":{\"payType\":\"1\",\"nowPay\":500,\"freight\":500,\"addOrdrop\":50,\"addOrdropType\":1,\"addOrdropRemark\":\"加急\"},"
                + "\"goodsListVo\":[{\"name\":\"钢材\",\"num\":1,\"weight\":2}],"
                + "\"consignOrderInfoVo\":{\"expectCarType\":\"厢式车\",\"expectCarLength\":\"4.2米\","
                + "\"originatCity\":\"江苏省,苏州市,工业园区\",\"originatCityCode\":\"320571\",\"originatLat\":31.3,\"originatLng\":120.7,\"sendPersonMobile\":\"13800000001\","
                + "\"destinationCity\":\"浙江省,杭州市,西湖区\",\"destinationCityCode\":\"330106\",\"destinationLat\":30.3,\"destinationLng\":120.1,\"recievePersonMobile\":\"13800000002\"}}")
                .refuse(EDIT, "系统繁忙");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        list.startActivity(new Intent(list, ChildConsignOrderEditActivity.class).putExtra("consignOrderId", "C1"));
        ChildConsignOrderEditActivity screen = Robolectric.buildActivity(ChildConsignOrderEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Waiting for the detail request and the goods name makes sure the form is filled before
        // any save.
        backend.awaitRequest("/bizorder/biz/consignorder/consignOrderDetail.htm");
        OrderJobsBackend.awaitText(screen, "钢材");

        screen.findViewById(R.id.btnSaveEdit).performClick();
        // The refusal's message reaches the toast, which marks the first save as done.
        OrderJobsBackend.idleUntil(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()), "the first save's refusal never showed");
        screen.findViewById(R.id.btnSaveEdit).performClick();
        // Both saves hit the same refused path, so two recorded edits means the retry went out.
        OrderJobsBackend.idleUntil(() -> sentEdits().size() == 2, "the second save was never sent");

        String again = sentEdits().get(1).getBody().readUtf8();
        // The stored 50 goes out as 50.0; the body is the assertion message, so a failure shows
        // what was sent.
        assertTrue(again, again.contains("\"addOrdrop\":50.0") && again.contains("\"addOrdropType\":1"));
        assertFalse(again, again.contains("\"addOrdropType\":3"));
    }

    /**
     * Keeps the recorded order, so index 0 is the first save and index 1 the retry.
     */
    private List<RecordedRequest> sentEdits() {
        List<RecordedRequest> edits = new ArrayList<>();
        for (RecordedRequest r : backend.requests) {
            if (r.getPath().startsWith(EDIT)) {
                edits.add(r);
            }
        }
        return edits;
    }
}
