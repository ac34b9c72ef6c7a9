/*
 * Exercises the send-car form and the dispatch-to-enterprise form on a 360×740 dp screen, set by
 * the Config qualifiers, so the reachable checks run against a phone-sized layout. Each test sets
 * backend answers, opens the screen through the router or an explicit Intent, types costs, checks
 * a pay option and presses 确定. It then URL-decodes the recorded form body and matches its fields.
 * The first test also reaches the form from the desk's 配车 button and picks a car by handing the
 * picker's result back by hand.
 */
package com.tormevik.android.megatron.app.bizorder;

import static com.tormevik.android.megatron.app.bill.OrderJobsBackend.reachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** On the freight desk, on a phone-sized screen: a waybill's 配车 sends a car, a dispatch order goes to an enterprise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LASendCarInfoActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // Each test starts as a logged-in carrier, with the app openings and grants that the desk
        // and the forms read.
        backend.start().logIn("carrier").openApp("1100", "1").openApp("3", "1")
                .grant("0", "1100").grant("1100", "110001").grant("110001", "11000101").grant("11000103", "50468");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** 配车 opens the form for the waybill, which loads it; 切换车辆 picks a partner car, and 确定 sends it with the waybill and its remark. */
    @Test
    public void aWaybillsSendCarFormSendsTheChosenCarWithTheWaybill() {
        backend.answer("/unicron/api/getEntStatus", "{\"entPackageFunction\":false,\"entAuditStatus\":2,\"personAuditStatus\":2}");
        backend.answer("/bizorder/biz/order/orderApplist.htm", "[{\"consignOrderId\":\"C1\",\"orderState\":1,"
                + "\"originatingSite\":\"江苏省,苏州市,工业园区\",\"destination\":\"浙江省,杭州市,西湖区\",\"buttonVo\":{\"showSendCar\":true}}]");
        // The detail's remark and isNeedBill reappear in the sent form, so this answer feeds the
        // last assertion.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"remark\":\"轻放\",\"consignOrderFeeVo\":{\"isNeedBill\":1}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToBizOrderMain(home);
        // The router starts the desk from the bare activity; the recorded Intent is replayed to
        // build the real desk.
        LATabOrderActivity desk = Robolectric.buildActivity(LATabOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        OrderJobsBackend.tap(desk, "配车");
        // A one-slot array lets the lambda store the started Intent, because a captured local
        // variable must be effectively final.
        Intent[] next = new Intent[1];
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(desk).getNextStartedActivity()) != null, "no send-car form opened");
        LASendCarInfoActivity form = Robolectric.buildActivity(LASendCarInfoActivity.class, next[0]).setup().get();
        // Opening the form loads the waybill detail by its guid, C1.
        assertEquals("/bizorder/biz/consignorder/consignOrderDetail.htm?consignOrderGuid=C1",
                backend.awaitRequest("/bizorder/biz/consignorder/consignOrderDetail.htm").getPath());

        Button switchCar = form.findViewById(R.id.titlerightbtn);
        assertEquals("切换车辆", switchCar.getText().toString());
        // Both 切换车辆 and 确定 must be reachable on the phone-sized screen.
        assertTrue(reachable(switchCar) && reachable(form.findViewById(R.id.btnConfirm)));
        switchCar.performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // A partner car as the picker would return it; its owner OW1 is expected later as
        // firstDriverId.
        CarListVO car = new Gson().fromJson("{\"carBaseInfoVo\":{\"carId\":\"CAR1\",\"plateNumber\":\"苏E12345\",\"coopType\":52,"
                + "\"ownerId\":\"OW1\",\"ownerName\":\"车老板\",\"ownerMobile\":\"13900000000\"}}", CarListVO.class);
        // Robolectric does not run the picker, so the test delivers its result for the picker
        // Intent just started, with the car under the OBJECT extra.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("OBJECT", car));

        ((EditText) form.findViewById(R.id.etVehicleCost)).setText("800");
        // The vehicle cost and the pay-fare amount are both 800, so the amounts add up to the
        // total.
        form.findViewById(R.id.cdPayFare).performClick();
        ((EditText) form.findViewById(R.id.etPayFare)).setText("800");
        assertTrue(reachable(form.findViewById(R.id.etPayFare)));
        form.findViewById(R.id.btnConfirm).performClick();
        // The body is form-encoded; decoding it as UTF-8 lets the Chinese plate and remark be
        // matched as plain text.
        String sent = URLDecoder.decode(backend.awaitRequest("/bizorder/biz/taskcar/sendCar.htm").getBody().readUtf8(), StandardCharsets.UTF_8);
        // The typed 800 goes out as 800.0 in both freight and payFare, in this fixed field order
        // after source and the waybill guid.
        assertTrue(sent, sent.contains("source=3&consignOrderGuid=C1&payMethod=101&freight=800.0&payFare=800.0&"));
        assertTrue(sent, sent.contains("plateNumber=苏E12345&firstDriverId=OW1&"));
        // 轻放 and isNeedBill=1 come from the detail answered at the start, not from anything typed.
        assertTrue(sent, sent.contains("remark=轻放&isNeedBill=1&"));
    }

    /** Opened for a waybill without a car, the plate typed in the plate dialog goes out with 确定. */
    @Test
    public void aPlateTypedWithoutACarIsSent() {
        // An empty detail leaves the waybill without a car or a remark.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{}");
        // The Intent is built directly, with the id and bizOrderType extras the form reads.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LASendCarInfoActivity.class).putExtra("id", "C1").putExtra("bizOrderType", "3");
        LASendCarInfoActivity form = Robolectric.buildActivity(LASendCarInfoActivity.class, open).setup().get();
        // Tapping the car info opens the plate dialog, whose views are found through the resources
        // module's R.
        form.findViewById(R.id.tvCarInfo).performClick();
        Dialog plate = ShadowDialog.getLatestDialog();
        ((TextView) plate.findViewById(com.tormevik.android.megatron.app.resources.R.id.tevProvince)).setText("苏");
        ((EditText) plate.findViewById(com.tormevik.android.megatron.app.resources.R.id.dialog_content)).setText("E54321");
        // The province 苏 and the number E54321 are joined into 苏E54321, which is asserted below.
        plate.findViewById(com.tormevik.android.megatron.app.resources.R.id.btnConfirm).performClick();

        ((EditText) form.findViewById(R.id.etVehicleCost)).setText("800");
        form.findViewById(R.id.cdPayFare).performClick();
        ((EditText) form.findViewById(R.id.etPayFare)).setText("800");
        form.findViewById(R.id.btnConfirm).performClick();
        String sent = URLDecoder.decode(backend.awaitRequest("/bizorder/biz/taskcar/sendCar.htm").getBody().readUtf8(), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("plateNumber=苏E54321&"));
    }

    /** A dispatch order to an enterprise: its 确定 is on the screen and sends the order with the pay parts to that enterprise. */
    @Test
    public void aDispatchOrderGoesToTheChosenEnterprise() {
        // Remarks 易碎 and isReceipt 1 from this answer are expected at the end of the sent body.
        backend.answer("/bizorder/biz/shipping/shippingInfo.htm", "{\"remarks\":\"易碎\",\"isReceipt\":1}");
        BizEntInfo partner = new Gson().fromJson("{\"coopEntId\":\"CE1\",\"coopEntName\":\"顺达物流\"}", BizEntInfo.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Dispatch order S1 goes to partner CE1 through the router; the started Intent is replayed
        // to build the form.
        AppRouterTool.goToAssemblyOrderToEntInfo(home, "S1", partner, 0);
        LAAssemblyOrderToEntActivity form = Robolectric.buildActivity(LAAssemblyOrderToEntActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/bizorder/biz/shipping/shippingInfo.htm");
        // After the request is seen, idling the main looper runs the queued handling of its answer
        // before the fields are filled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        ((EditText) form.findViewById(R.id.etVehicleCost)).setText("600");
        // The monthly pay option, with 600 against a vehicle cost of 600.
        form.findViewById(R.id.cbMonthlyFare).performClick();
        ((EditText) form.findViewById(R.id.etMonthlyFare)).setText("600");
        Button confirm = form.findViewById(R.id.btnConfirm);
        assertEquals("确定", confirm.getText().toString());
        assertTrue(reachable(confirm));
        confirm.performClick();
        String sent = URLDecoder.decode(backend.awaitRequest("/bizorder/biz/shipping/sendToEnt.htm").getBody().readUtf8(), StandardCharsets.UTF_8);
        // startsWith fixes the leading fields: S1 from the router, E1 and P1 for the logged-in
        // enterprise and user, and CE1 from the partner's coopEntId.
        assertTrue(sent, sent.startsWith("guid=S1&baseEntId=E1&baseUserId=P1&logisticsCompanyId=CE1&"));
        // The monthly option goes out as payMethod=401, with monthPay and freight both sent as
        // 600.0.
        assertTrue(sent, sent.contains("payMethod=401&monthPay=600.0&freight=600.0&"));
        assertTrue(sent, sent.endsWith("isReceipt=1&remarks=易碎"));
    }
}
