/*
 * Robolectric tests open the order form as the edit of an existing order and as new orders for a
 * consignor and a carrier, against the local backend. The edit case checks the title and the save
 * button in place of placing an order. The other cases answer the carrier's business areas and
 * getEntPrivacy with flag values, then check which rows show and that a typed manual number is
 * sent to the repeat check. The backend keeps running across logins, so one case can open the form
 * as two users in turn.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.breakbulk.LACreateOrderMainActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Editing a carload order on the order form. */
@RunWith(RobolectricTestRunner.class)
public class LACreateOrderFragmentTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** 修改 on an order (as the order list and details open it) shows the form as 修改订单 with 保存修改 and no 下单. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theEditFormSavesTheChangeAndPlacesNoOrder() {
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the form for order O1 with BizGoodsOrderSearchType.WAIT_ORDER, the way the edit
        // action does; the form then loads that order.
        AppRouterTool.goToUpdateOrder(orders, "O1", BizGoodsOrderSearchType.WAIT_ORDER);
        LACreateOrderMainActivity form = Robolectric.buildActivity(LACreateOrderMainActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();

        backend.awaitRequest("/bizorder/biz/order/orderinfo.htm");
        OrderJobsBackend.awaitText(form, "修改订单");
        // The save button must be reachable on the phone-sized screen while the order button stays
        // hidden.
        assertTrue(OrderJobsBackend.reachable(OrderJobsBackend.awaitText(form, "保存修改")));
        assertFalse(form.findViewById(R.id.btnOrder).isShown());
    }

    /** The shipper and manual-number rows show only on a carrier's form (mode 6), each when its getEntPrivacy flag is "1". */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theShipperAndManualNumberRowsFollowTheEnterprisesPrivacy() {
        // The consignor from setUp opens the form with an empty default-point answer; neither
        // privacy row may show for it.
        backend.grant("0", "190001").answer("/unicron/api/getDefaultPoint", "[]");
        LACreateOrderMainActivity goodsOwners = OrderJobsBackend.openOrderForm();
        OrderJobsBackend.awaitView(goodsOwners, R.id.lvRoute);
        assertFalse(goodsOwners.findViewById(R.id.lltShipper).isShown());
        assertFalse(goodsOwners.findViewById(R.id.lltInputNumber).isShown());

        // The same backend logs in again as a carrier; isConsign "1" with isInputNumber "0" must
        // show the shipper row and hide the number row.
        backend.logIn("carrier").answer("/unicron/api/getBusinessAreaList", "{\"verification\":\"v1\",\"regionList\":[]}")
                .answer("/unicron/api/getEntPrivacy", "{\"isConsign\":\"1\",\"isInputNumber\":\"0\"}");
        LACreateOrderMainActivity carriers = OrderJobsBackend.openOrderForm();
        // The rows are judged only after the getEntPrivacy request arrives and its answer shows
        // the shipper row.
        backend.awaitRequest("/unicron/api/getEntPrivacy");
        OrderJobsBackend.awaitView(carriers, R.id.lltShipper);
        assertFalse(carriers.findViewById(R.id.lltInputNumber).isShown());
    }

    /** With the enterprise's repeat check on (getEntPrivacy isRepeat "1"), a typed manual number goes to the server's repeat check. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aTypedManualNumberIsCheckedWhenTheEnterpriseForbidsRepeats() {
        backend.logIn("carrier").answer("/unicron/api/getBusinessAreaList", "{\"verification\":\"v1\",\"regionList\":[]}")
                .answer("/unicron/api/getDefaultPoint", "[]")
                .answer("/unicron/api/getEntPrivacy", "{\"isConsign\":\"0\",\"isInputNumber\":\"1\",\"isRepeat\":\"1\"}");
        LACreateOrderMainActivity form = OrderJobsBackend.openOrderForm();
        backend.awaitRequest("/unicron/api/getEntPrivacy");
        EditText number = (EditText) OrderJobsBackend.awaitView(form, R.id.edtInputNumber);
        number.setText("M001");
        // Moves the clock one second so a check that waits after typing can go out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The check body is a form, so the number is found as inputNumber=M001.
        String sent = backend.awaitRequest("/bizorder/biz/consignorder/verificationInputNumber.htm").getBody().readUtf8();
        assertTrue(sent, sent.contains("inputNumber=M001"));
    }
}
