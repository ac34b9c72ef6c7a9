/*
 * Robolectric tests drive the screens that hand an order to a car or to an enterprise against a
 * local backend, checking what they show and what they send. Each case registers canned answers
 * for the paths it needs, lets AppRouterTool build the launch intent from a plain host activity,
 * and builds the screen from that caught intent. It then waits for the order-info request and runs
 * the main looper so the answer reaches the views. After filling fields and tapping, it reads the
 * recorded request and checks its form or JSON body.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Sending a partner's car for an order, with the freight split over the ways of paying. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class LAAssignOrderToCarActivityTest {

    /**
     * JUnit builds a new test instance for each case, so each case gets its own OrderJobsBackend
     * object.
     */
    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // All three cases run as the consignor, logged in right after the backend starts.
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every case, a failed one too, so the next case can start its own backend.
        backend.stop();
    }

    /** On a phone-sized screen, the pay parts must add up to the freight; a partner car is then sent with its owner as driver, and the order list opens. */
    @Test
    public void thePayPartsMustAddUpAndThePartnerCarGoesToItsOwner() {
        // Answers the order lookup the screen makes on start with an order whose only field is its
        // state.
        backend.answer("/bizorder/biz/order/orderinfo.htm", "{\"orderState\":1}");
        // The car as a car list would pass it: its owner OW1 and its first driver D1 differ, so
        // the sent form shows which of the two becomes the driver.
        CarListVO car = new Gson().fromJson("{\"guid\":\"G1\",\"carBaseInfoVo\":{\"carId\":\"CAR1\",\"plateNumber\":\"浙A12345\","
                + "\"coopType\":52,\"ownerId\":\"OW1\",\"ownerName\":\"车老板\",\"ownerMobile\":\"13900000000\"},"
                + "\"firstDriver\":{\"personId\":\"D1\",\"personName\":\"司机甲\",\"personMobile\":\"13700000000\"}}", CarListVO.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through AppRouterTool puts the extras in the intent the way the app does; the
        // started intent is then caught from the host and used to build the screen.
        AppRouterTool.goToGoodsInquiryPriceOrderToCar(home, "G1", "O1", 0, car);
        LAAssignOrderToCarActivity activity = Robolectric.buildActivity(LAAssignOrderToCarActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits for the order-info request, then runs the main looper so its answer is applied
        // before any field is touched.
        backend.awaitRequest("/bizorder/biz/order/orderinfo.htm");
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.etVehicleCost)).setText("1000");
        activity.findViewById(R.id.cdPayFare).performClick();
        ((EditText) activity.findViewById(R.id.etPayFare)).setText("600");
        // With 1000 freight and only the first pay part checked at 600, 600 ≠ 1000, so confirming
        // must stop with the toast about the sum of the pay parts.
        activity.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("运费金额必须等于不同付款方式费用之和", ShadowToast.getTextOfLatestToast());

        // Checking the second pay part at 400 gives 600 + 400 = 1000, equal to the freight, so the
        // next confirm sends the car.
        activity.findViewById(R.id.cdTopayFare).performClick();
        ((EditText) activity.findViewById(R.id.etTopayFare)).setText("400");
        // On the 360×740 dp screen the new field and the button must still be reachable, or the
        // taps would land on views a user could not get to.
        assertTrue(OrderJobsBackend.reachable(activity.findViewById(R.id.etTopayFare)));
        assertTrue(OrderJobsBackend.reachable(activity.findViewById(R.id.btnConfirm)));
        activity.findViewById(R.id.btnConfirm).performClick();
        RecordedRequest sent = backend.awaitRequest("/bizorder/biz/taskcar/sendCar.htm");
        // The sendCar body is a URL-encoded form; decoding it as UTF-8 lets the plate's Chinese
        // character be compared as text.
        String form = java.net.URLDecoder.decode(sent.getBody().readUtf8(), java.nio.charset.StandardCharsets.UTF_8);
        // Each expected pair ends with "&", so a longer value such as O10 would not match.
        assertTrue(form, form.contains("orderGuid=O1&"));
        // Only the two checked pay parts appear in payMethod, and amounts go as decimals: 1000 is
        // sent as 1000.0.
        assertTrue(form, form.contains("payMethod=101,201&"));
        assertTrue(form, form.contains("freight=1000.0&payFare=600.0&topayFare=400.0&"));
        // The driver fields carry the owner OW1 and the owner's name, not the car's first driver
        // D1.
        assertTrue(form, form.contains("plateNumber=浙A12345&firstDriverId=OW1&firstDriverName=车老板&"));
        // No monthlyFare field is sent, since that pay part was never checked.
        assertFalse(form, form.contains("monthlyFare="));

        // Moves the clock two seconds so a delayed start of the next screen can run before it is
        // read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliverGoodsTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opened for an order without a car (as the order screens open it), the car row takes a plate typed in the plate dialog. */
    @Test
    public void aPlateTypedBeforeAnyCarIsChosenShows() {
        backend.answer("/bizorder/biz/order/orderinfo.htm", "{\"orderState\":1}");
        CommonActivity orders = Robolectric.buildActivity(CommonActivity.class).setup().get();
        // Opens the screen with only the order guid and no car, so the car row starts empty.
        AppRouterTool.goToAssignOrderToCar(orders, "O1", 0);
        LAAssignOrderToCarActivity activity = Robolectric.buildActivity(LAAssignOrderToCarActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // Tapping the empty car row opens the plate dialog read just below.
        activity.findViewById(R.id.tvCarInfo).performClick();
        Dialog plate = ShadowDialog.getLatestDialog();
        // The province character is a key of the dialog, tapped apart from the typed rest; the row
        // must show both joined: 浙 + A12345 = 浙A12345.
        OrderJobsBackend.tap(OrderJobsBackend.findText(plate.getWindow().getDecorView(), "浙"));
        ((EditText) plate.findViewById(R.id.dialog_content)).setText("A12345");
        plate.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("浙A12345", ((TextView) activity.findViewById(R.id.tvCarInfo)).getText().toString());
    }

    /** Placing an order with an enterprise shows the order's need-bill setting, and the order sends what the switch then shows. */
    @Test
    public void theOrderToAnEnterpriseSendsTheNeedBillSwitch() {
        // The order comes with isNeedBill 1, so the switch must start checked; the service-fee
        // lookup of the enterprise screen gets an empty object.
        backend.answer("/bizorder/biz/order/orderinfo.htm", "{\"orderState\":1,\"isNeedBill\":1,\"payMethod\":\"101\"}")
                .answer("/bizorder/biz/rate/getServiceFee.htm", "{}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAssignOrderToEnt(home, "O1", 0, null, true);
        LAAssignOrderToEntActivity activity = Robolectric.buildActivity(LAAssignOrderToEntActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/bizorder/biz/order/orderinfo.htm");
        ShadowLooper.idleMainLooper();
        CompoundButton needBill = activity.findViewById(R.id.sbIsNeedBill);
        assertTrue(needBill.isChecked());

        // Tapping the switch turns 1 into 0; freight and pay part are then both 100, so the
        // confirm can go through.
        needBill.performClick();
        ((EditText) activity.findViewById(R.id.etVehicleCost)).setText("100");
        ((EditText) activity.findViewById(R.id.etPayFare)).setText("100");
        activity.findViewById(R.id.btnConfirm).performClick();
        // sendOrder carries JSON, unlike the form sent by sendCar, so the flag is searched as
        // "isNeedBill":0.
        String sent = backend.awaitRequest("/bizorder/biz/order/sendOrder.htm").getBody().readUtf8();
        assertTrue(sent, sent.contains("\"isNeedBill\":0"));
    }
}
