/*
 * Three tests run the carrier's order screens on a phone-sized screen, which the class-level
 * qualifier sets for each of them. Before each test, OrderJobsBackend starts and logs in as a
 * carrier. Each test answers the endpoints its screen calls, builds the screen and waits for its
 * first request before touching any view. It then checks either the body the screen sends or the
 * intent a tap starts, matching bodies by substring so that field order does not matter.
 */
package com.tormevik.android.megatron.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The carrier's order list, refusing an order from it, and sending a car for one (on a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class CarrierOrderManageActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The list shows the backend's order; refusing it with "other" sends the typed remark to refuseOrder. */
    @Test
    public void refusingAnOrderSendsTheTypedReason() {
        // The order row carries appLogButton flags with showRefuse set, so that a refuse button is
        // there for the test to tap.
        backend.answer("/bill/api/getCarrierOrderManageList", "[{\"orderId\":\"O1\",\"orderNumber\":\"DD046\",\"orderState\":1,"
                + "\"appLogButton\":{\"showOrders\":true,\"showRefuse\":true}}]");
        CarrierOrderManageActivity activity = Robolectric.buildActivity(CarrierOrderManageActivity.class).setup().get();

        // The list request must arrive, and its order number show, before the refuse button is
        // looked up; awaitView then waits for the button itself.
        backend.awaitRequest("/bill/api/getCarrierOrderManageList");
        OrderJobsBackend.awaitText(activity, "DD046");
        OrderJobsBackend.awaitView(activity, R.id.btnRefuse).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing the "other" reason is what lets the typed remark be sent as the refusal reason.
        dialog.findViewById(R.id.rbOther).performClick();
        ((EditText) dialog.findViewById(R.id.edtRemarks)).setText("车辆已满");
        dialog.findViewById(R.id.tvOk).performClick();

        RecordedRequest refuse = backend.awaitRequest("/bill/api/refuseOrder");
        String body = refuse.getBody().readUtf8();
        // Passing the body as the assertion message shows the whole request when either substring
        // is missing.
        assertTrue(body, body.contains("\"orderId\":\"O1\"") && body.contains("车辆已满"));
    }

    /** The send-car form for the picked partner car: its 确定, below the pay methods, sends the car with the checked pay part to carrierSendCar. */
    @Test
    public void theSendCarFormSendsThePickedCar() {
        // The send-car form asks for the order detail, so it gets a small reply here, and the test
        // waits for that request before filling in the form.
        backend.answer("/bill/api/order/orderDetail", "{\"goodsTotal\":3}");
        // The car arrives nested under carBaseInfoVo, and the body must carry two of its fields:
        // the plate as plateNumber and the owner id OW1 as firstDriverId.
        com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO car = new com.google.gson.Gson().fromJson("{\"carBaseInfoVo\":"
                + "{\"carId\":\"CAR1\",\"plateNumber\":\"苏E12345\",\"coopType\":52,\"ownerId\":\"OW1\",\"ownerName\":\"车老板\"}}",
                com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO.class);
        // A bare activity serves as the launcher, so the router's intent can be taken from its
        // shadow and handed to the form.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.tormevik.android.megatron.app.laresource.tool.AppRouterTool.goToCarrierSendCarInfoActivity(home, "O1", car);
        CarrierSendCarInfoActivity form = Robolectric.buildActivity(CarrierSendCarInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/bill/api/order/orderDetail");

        // Checking the fare box and typing 900 is what the body reflects: payCarMethod "101" and
        // payFare sent as the number 900.0.
        form.findViewById(R.id.cbPayFare).performClick();
        ((EditText) form.findViewById(R.id.edtPayFare)).setText("900");
        android.widget.Button confirm = form.findViewById(R.id.btnConfirm);
        assertEquals("确定", confirm.getText().toString());
        // Both the fare field and 确定 must be reachable on the 360-by-740 dp screen, not only exist
        // in the layout.
        assertTrue(OrderJobsBackend.reachable(form.findViewById(R.id.edtPayFare)) && OrderJobsBackend.reachable(confirm));
        confirm.performClick();
        String body = backend.awaitRequest("/bill/api/carrierSendCar").getBody().readUtf8();
        assertTrue(body, body.contains("\"orderGuid\":\"O1\"") && body.contains("\"payCarMethod\":\"101\"")
                && body.contains("\"payFare\":900.0") && body.contains("\"plateNumber\":\"苏E12345\"") && body.contains("\"firstDriverId\":\"OW1\""));
    }

    /** The carrier's waybill list shows the backend's waybill; a tap on its row opens that waybill. */
    @Test
    public void aTappedWaybillOpensIt() {
        backend.answer("/bill/api/getCarrierConsignList", "[{\"consignOrderId\":\"C7\",\"consignOrderNumber\":\"YD046\",\"consignStatus\":1}]");
        CarrierConsignOrderManageActivity activity = Robolectric.buildActivity(CarrierConsignOrderManageActivity.class).setup().get();

        backend.awaitRequest("/bill/api/getCarrierConsignList");
        // The row shows the number behind the 运单号： prefix, so the wait matches the whole label.
        OrderJobsBackend.awaitText(activity, "运单号：YD046");
        // A waybill without button data hides its button bar, delete included.
        assertFalse(activity.findViewById(R.id.btnDelete).isShown());
        OrderJobsBackend.awaitView(activity, R.id.fltItemView).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The tapped row starts the details screen with the waybill's id, C7, under
        // consignOrderId.
        assertEquals("C7", details.getStringExtra("consignOrderId"));
    }
}
