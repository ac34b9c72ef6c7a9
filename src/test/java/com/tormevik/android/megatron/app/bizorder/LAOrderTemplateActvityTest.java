/*
 * Drives the frequent-order template screen against the backend: an answer set for the search
 * fills the list, the row's delete button raises a confirm dialog, and the dialog's OK sends the
 * delete and then a second search. The backend is started and logged in before each test and
 * stopped after it, so each test sees only its own recorded requests.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The business order templates (frequent orders) and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class LAOrderTemplateActvityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts as a logged-in consignor with these grants
        // already in place.
        backend.start().logIn("consignor").grant("516", "51601", "51602");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The templates of the enterprise are listed by route; deleting one after the confirmation sends its id and reloads. */
    @Test
    public void aTemplateIsListedByItsRouteAndDeletedAfterConfirmation() {
        backend.answer("/bizorder/biz/orderModel/searchOrderModel.htm", "[{\"orderModelEntity\":{\"guid\":\"M1\","
                + "\"originatingSite\":\"江苏省-苏州市-工业园区\",\"destination\":\"浙江省-杭州市-西湖区\"}}]");
        LAOrderTemplateActvity activity = Robolectric.buildActivity(LAOrderTemplateActvity.class).setup().get();

        String list = backend.awaitRequest("/bizorder/biz/orderModel/searchOrderModel.htm").getPath();
        // The list request must carry the logged-in enterprise, E1, as a query parameter.
        assertEquals(true, list.contains("baseEntId=E1"));
        // The route 江苏省-苏州市-工业园区 is expected on screen as 苏州 工业园区, and the destination likewise as
        // 杭州 西湖区.
        OrderJobsBackend.awaitText(activity, "苏州 工业园区");
        OrderJobsBackend.awaitText(activity, "杭州 西湖区");

        // awaitView waits until the row's delete button exists before clicking it, since the list
        // fills only after the search answer arrives.
        OrderJobsBackend.awaitView(activity, R.id.btnDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(OrderJobsBackend.findText(confirm.getWindow().getDecorView(), "您确定删除此常发订单"));
        // The delete is sent only after the dialog's OK, with the template guid M1 as modelId.
        confirm.findViewById(R.id.dialog_ok).performClick();
        assertEquals("/bizorder/biz/orderModel/deleteModel.htm?modelId=M1",
                backend.awaitRequest("/bizorder/biz/orderModel/deleteModel.htm").getPath());
        // The reload shows up as a second search request among the recorded ones; idleUntil keeps
        // idling until that count reaches 2, or fails with "no reload".
        OrderJobsBackend.idleUntil(() -> backend.requests.stream()
                .filter(r -> r.getPath().startsWith("/bizorder/biz/orderModel/searchOrderModel.htm")).count() == 2, "no reload");
    }
}
