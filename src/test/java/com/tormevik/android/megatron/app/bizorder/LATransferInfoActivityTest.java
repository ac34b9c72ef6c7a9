/*
 * Covers the carrier's transfer of a consign order to a partner enterprise and the order desk that
 * the transfer leads to. Each test sets backend answers, opens a screen through the router or an
 * Intent, drives it with clicks and typed text, and checks either the recorded request or the next
 * started Intent. Robolectric starts no activity by itself, so each step rebuilds the next screen
 * from that Intent, and activity results are handed back with receiveResult. The 360×740 dp
 * qualifiers give the reachable and on-screen position checks a phone-sized layout.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bill.ConsignOrderDetailsActivity;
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

/** The carrier transfers a consign order to a partner enterprise, and finds its orders on the order desk. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class LATransferInfoActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // Every test here starts as a logged-in carrier with these openings and grants; some tests
        // add more of their own before building their screens.
        backend.start().logIn("carrier").openApp("1100", "1")
                .grant("0", "1100").grant("1100", "110001").grant("110001", "11000101");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The chosen partner is shown with 更换企业 and 确定 on a phone-sized screen; the pay parts must add up to the transfer fee; the transfer goes to that partner, then the order desk opens and lists the orders; a row with four buttons folds all but 配车 into 更多. */
    @Test
    public void aConsignOrderIsTransferredToTheChosenPartner() {
        // The partner's nichen, 赵六, is what the contact field must show.
        BizEntInfo partner = new Gson().fromJson("{\"coopEntId\":\"CE1\",\"coopEntName\":\"顺达物流\",\"nichen\":\"赵六\","
                + "\"mobilePhoneNumber\":\"13600000000\"}", BizEntInfo.class);
        // With collectPayment 0, the form is expected to keep the collection fee hidden.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"C1\","
                + "\"consignOrderFeeVo\":{\"collectPayment\":0,\"isReceipt\":0}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, false, is the plain waybill case; the break-bulk test below passes
        // true.
        AppRouterTool.goToTransferInfo(home, "C1", partner, 0, false);
        LATransferInfoActivity activity = Robolectric.buildActivity(LATransferInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/bizorder/biz/consignorder/consignOrderDetail.htm");
        // Idling runs the handling of the detail answer on the main thread before the views are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("赵六", ((TextView) activity.findViewById(R.id.tvLinkmanName)).getText().toString());
        assertFalse(activity.findViewById(R.id.tvCollectionFee).isShown());
        // 更换企业 (the title's right button) and 确定 must both be reachable on the small screen.
        assertTrue(OrderJobsBackend.reachable(activity.findViewById(R.id.titlerightbtn)));
        assertTrue(OrderJobsBackend.reachable(activity.findViewById(R.id.btnConfirm)));

        ((EditText) activity.findViewById(R.id.etVehicleCost)).setText("500");
        // The total is 500 but the pay fare is 300; since 300 ≠ 500, 确定 is refused with the sum
        // toast and nothing is sent.
        activity.findViewById(R.id.cbPayFare).performClick();
        ((EditText) activity.findViewById(R.id.etPayFare)).setText("300");
        activity.findViewById(R.id.btnConfirm).performClick();
        // Idling first makes sure any toast queued by the click is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("车辆总费用必须等于不同付款方式费用之和", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etPayFare)).setText("500");
        // Now 500 = 500, so the sum rule passes and the transfer request goes out.
        activity.findViewById(R.id.btnConfirm).performClick();
        String form = java.net.URLDecoder.decode(backend.awaitRequest("/bizorder/biz/consignorder/transferConsignOrder.htm")
                .getBody().readUtf8(), java.nio.charset.StandardCharsets.UTF_8);
        // CE1 and C1 come from the router arguments; the 500 fee goes out as transitFee and, since
        // all of it is pay fare, also as nowPay.
        assertTrue(form, form.contains("baseEntId=E1&baseUserId=P1&coopEntId=CE1&consignOrderGuid=C1&transitFee=500.0&nowPay=500.0&"));
        // The pay-fare option is sent as payType=101, the same value the send-car form sends as
        // payMethod.
        assertTrue(form, form.contains("payType=101&"));

        Intent[] next = new Intent[1];
        // The form starts the next screen only once the transfer's answer has been handled, so the
        // test waits on the next started Intent.
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "nothing opened");
        // That next screen is the order desk, and its Intent is reused below to build it.
        assertEquals(LATabOrderActivity.class.getName(), next[0].getComponent().getClassName());

        // The order desk lists the carrier's consign orders; a tapped one opens its details.
        backend.answer("/bizorder/biz/order/orderApplist.htm", "[{\"consignOrderId\":\"C1\",\"transportOrderId\":\"T1\",\"orderState\":1,"
                + "\"originatingSite\":\"江苏省,苏州市,工业园区\",\"destination\":\"浙江省,杭州市,西湖区\",\"buttonVo\":{\"showCall\":true,"
                + "\"showSendCar\":true,\"showMarkSend\":true,\"showFollowing\":true}}]");
        backend.answer("/unicron/api/getEntStatus", "{\"entPackageFunction\":false,\"entAuditStatus\":2,\"personAuditStatus\":2}");
        backend.grant("11000103", "50468"); // the desk's send-car right
        // The desk is built from the Intent the transfer form started, with the order answer and
        // the send-car grant already in place.
        LATabOrderActivity desk = Robolectric.buildActivity(LATabOrderActivity.class, next[0]).setup().get();
        // Tapping the origin district's text opens the order; the Intent carries C1 under
        // consignOrderId.
        OrderJobsBackend.tap(desk, "工业园区");
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(desk).getNextStartedActivity()) != null, "no order opened");
        assertEquals(ConsignOrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("C1", next[0].getStringExtra("consignOrderId"));

        // Four buttons: 配车 stays on the row, the others fold into 更多, whose list leads to their confirm.
        assertEquals(null, OrderJobsBackend.findText(desk.getWindow().getDecorView(), "跟踪"));
        OrderJobsBackend.awaitText(desk, "配车");
        OrderJobsBackend.tap(desk, "更多");
        // 更多 opens an AlertDialog whose list holds the folded buttons: 跟踪 first, 打电话 third, and
        // the mark-send entry between them.
        android.widget.ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("跟踪", items.getAdapter().getItem(0));
        assertEquals("打电话", items.getAdapter().getItem(2));
        // Clicking position 1 picks the mark-send entry, which raises the 确认标记发车？ confirm.
        items.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        android.view.View message = OrderJobsBackend.findText(confirm.getWindow().getDecorView(), "确认标记发车？");
        android.view.View ok = confirm.findViewById(R.id.dialog_ok);
        // getLocationOnScreen fills x and then y; the message's bottom is its y plus its height.
        int[] at = new int[2];
        message.getLocationOnScreen(at);
        int messageBottom = at[1] + message.getHeight();
        ok.getLocationOnScreen(at);
        // Both views must have a height, and the message must end at or above the top of OK, so
        // the button does not cover the question.
        assertTrue(message.getHeight() > 0 && messageBottom <= at[1] && ok.getHeight() > 0);
        assertEquals("确定", ((TextView) ok).getText().toString());
        ok.performClick();
        // The departure is marked by the row's transport order id T1, not by the consign order C1.
        assertEquals("/bizorder/biz/shipping/manualDeparture.htm?shipGuid=T1",
                backend.awaitRequest("/bizorder/biz/shipping/manualDeparture.htm").getPath());
    }

    /** A break-bulk waybill with a collection on delivery: the transfer form shows it and sends it with the transfer. */
    @Test
    public void aBreakBulkTransferSendsTheCollectionOnDelivery() {
        BizEntInfo partner = new Gson().fromJson("{\"coopEntId\":\"CE1\",\"coopEntName\":\"顺达物流\"}", BizEntInfo.class);
        // freight 500 with collectPayment 200 describes a break-bulk waybill that collects on
        // delivery.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"B1\","
                + "\"consignOrderFeeVo\":{\"freight\":500,\"collectPayment\":200,\"isReceipt\":0}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, true, is what differs from the plain transfer above, alongside a
        // nonzero collectPayment.
        AppRouterTool.goToTransferInfo(home, "B1", partner, 0, true);
        LATransferInfoActivity activity = Robolectric.buildActivity(LATransferInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        backend.awaitRequest("/bizorder/biz/consignorder/consignOrderDetail.htm");
        ShadowLooper.idleMainLooper();
        // startsWith allows for any unit text after the 200.
        assertTrue(((TextView) activity.findViewById(R.id.tvCollectionFee)).getText().toString().startsWith("200"));

        ((EditText) activity.findViewById(R.id.etVehicleCost)).setText("300");
        activity.findViewById(R.id.cbPayFare).performClick();
        // Only the box is checked and no pay-fare amount is typed; the test still expects the
        // transfer with the 300 total to go out.
        activity.findViewById(R.id.btnConfirm).performClick();
        String form = java.net.URLDecoder.decode(backend.awaitRequest("/bizorder/biz/consignorder/transferConsignOrder.htm")
                .getBody().readUtf8(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(form, form.contains("consignOrderGuid=B1&transitFee=300.0&"));
        // The collection from the detail is sent as collectFee 200.0 along with the fee.
        assertTrue(form, form.contains("collectFee=200.0"));
    }

    /** The order desk's break-bulk waybills and its dispatch (assembly) orders are listed, and a tap on an order's text opens it. */
    @Test
    public void theDeskOpensATappedBreakbulkAndAssemblyOrder() {
        // These openings and grants are added for this test only, before the desk is built, for
        // the 零担 and 派车管理 tabs it taps.
        backend.openApp("1100", "1,2").openApp("900", "1").grant("1100", "110002").grant("110002", "11000201")
                .grant("0", "900").grant("900", "90001");
        backend.answer("/unicron/api/getEntStatus", "{\"entPackageFunction\":false,\"entAuditStatus\":2,\"personAuditStatus\":2}");
        backend.answer("/bizorder/biz/order/scrappyOrderApplist.htm", "[{\"orderId\":\"B1\",\"orderState\":1,"
                + "\"originatingSite\":\"广东省,广州市,天河区\",\"destination\":\"湖南省,长沙市,岳麓区\"}]");
        backend.answer("/bizorder/biz/shipping/findShippingList.htm", "[{\"guid\":\"S1\",\"number\":\"PZ001\",\"state\":1,"
                + "\"originatingSite\":\"四川省,成都市,武侯区\",\"destination\":\"重庆市,重庆市,渝中区\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAssemblyOrderMain(home);
        LATabOrderActivity desk = Robolectric.buildActivity(LATabOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Tab 零担 lists the break-bulk answer; the origin district 天河区 is the text that is tapped.
        OrderJobsBackend.tap(desk, "零担");
        OrderJobsBackend.tap(desk, "天河区");
        Intent[] next = new Intent[1];
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(desk).getNextStartedActivity()) != null, "no break-bulk order opened");
        assertEquals(LABreakBulkConsignDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        // Break-bulk details receive the id under bizOrderId, while the dispatch details below use
        // assemblyOrderId.
        assertEquals("B1", next[0].getStringExtra("bizOrderId"));

        // The same array is reused: getNextStartedActivity removes each Intent it returns, so the
        // wait below sees only the new one.
        OrderJobsBackend.tap(desk, "派车管理");
        OrderJobsBackend.tap(desk, "武侯区");
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(desk).getNextStartedActivity()) != null, "no assembly order opened");
        assertEquals(LAAssemblyOrderDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("S1", next[0].getStringExtra("assemblyOrderId"));
    }

    /** A waybill's transfer button opens the carrier list through the router; the tapped carrier comes back and opens the transfer form for it. */
    @Test
    public void theTransferButtonPicksACarrierForTheTransferForm() {
        // Waiting for a car (42), the waybill offers transfer to a user with that right; the carrier list needs its menu.
        backend.grant("110001", "11000103").grant("11000103", "50470").grant("0", "1");
        // The agreed user's app has set up its image loader, with which the carrier rows show logos.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core
                .ImageLoaderConfiguration.createDefault(org.robolectric.RuntimeEnvironment.getApplication()));
        backend.answer("/unicron/api/getEntStatus", "{\"entPackageFunction\":false,\"entAuditStatus\":2,\"personAuditStatus\":2}");
        // orderState 42 with showTransfer true is what gives the row its transfer button.
        backend.answer("/bizorder/biz/order/orderApplist.htm", "[{\"consignOrderId\":\"C1\",\"orderState\":42,"
                + "\"originatingSite\":\"江苏省,苏州市,工业园区\",\"destination\":\"浙江省,杭州市,西湖区\",\"buttonVo\":{\"showTransfer\":true}}]");
        // The carrier list's search answers with one partner, CE1.
        backend.answer("/bizorder/biz/order/searchCooperatEnt.htm", "[{\"coopEntId\":\"CE1\",\"coopEntName\":\"顺达物流\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToBizOrderMain(home);
        LATabOrderActivity desk = Robolectric.buildActivity(LATabOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // awaitText returns the matched text view, not its row.
        android.view.View row = OrderJobsBackend.awaitText(desk, "工业园区");
        // Climbs from the text through its parents until a view holding the transfer button is
        // reached; if none holds it, the loop ends the test with an exception rather than an
        // assertion.
        while (row.findViewById(R.id.btnShowTransfer) == null) {
            row = (android.view.View) row.getParent();
        }
        android.view.View transfer = row.findViewById(R.id.btnShowTransfer);
        assertTrue(transfer.isShown());
        transfer.performClick();
        Intent[] next = new Intent[1];
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(desk).getNextStartedActivity()) != null, "no carrier list opened");
        assertEquals(LACarrierActivity.class.getName(), next[0].getComponent().getClassName());
        LACarrierActivity carriers = Robolectric.buildActivity(LACarrierActivity.class, next[0]).setup().get();
        OrderJobsBackend.tap(carriers, "顺达物流");
        // Tapping a carrier finishes the list at once, with the choice in its result Intent.
        assertTrue(carriers.isFinishing());

        // The list's result is handed back to the desk for the Intent that started the list, as
        // the system would do on return.
        shadowOf(desk).receiveResult(next[0], Activity.RESULT_OK, shadowOf(carriers).getResultIntent());
        Intent[] form = new Intent[1];
        OrderJobsBackend.idleUntil(() -> (form[0] = shadowOf(desk).getNextStartedActivity()) != null, "no transfer form opened");
        assertEquals(LATransferInfoActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals("C1", form[0].getStringExtra("consignOrderId"));
        // The chosen partner travels as a serializable under EntInfo and carries CE1.
        assertEquals("CE1", ((BizEntInfo) form[0].getSerializableExtra("EntInfo")).getCoopEntId());
    }
}
