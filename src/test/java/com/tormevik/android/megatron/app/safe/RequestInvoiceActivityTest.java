/*
 * Walks through requesting an invoice. The screen opens for product type 1 with two purchased
 * services and fills its form from the enterprise's billing details. It refuses to submit while
 * the e-mail is malformed, and after a valid address it posts the request and moves on to the
 * invoice list. The backend routes one answer for the billing query and a null answer for the
 * apply call. The test reads each request back to check what the screen sent.
 */
package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Requesting an invoice for purchased services. */
@RunWith(RobolectricTestRunner.class)
public class RequestInvoiceActivityTest {

    private static final String QUERY = "/account/api/safeFee/billingInfo/queryEntBillingInfo";
    private static final String APPLY = "/account/api/safeFee/invoiceManage/applyInvoicing";

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The form is filled from the enterprise's billing details; a bad e-mail is refused, a good one sends the request for the chosen services. */
    @Test
    public void theInvoiceIsRequestedForTheChosenServices() throws Exception {
        // The stored e-mail is deliberately malformed, so the first submit must be refused before
        // any request is sent.
        backend.route(QUERY, "{\"invoiceTitle\":\"Test Logistics\",\"dutyParagraph\":\"91330000X\",\"mobilePhone\":\"13800000000\","
                + "\"emailAddress\":\"bad-address\",\"invoiceType\":\"普通发票\",\"invoiceContent\":\"Service fee\"}");
        // A literal null body is enough for the apply call to count as answered.
        backend.route(APPLY, "null");
        ArrayList<CanBillingVO> services = new ArrayList<>();
        // Gson sets only guid and fee, the only fields the request uses.
        services.add(new Gson().fromJson("{\"guid\":\"s-1\",\"fee\":100}", CanBillingVO.class));
        services.add(new Gson().fromJson("{\"guid\":\"s-2\",\"fee\":50}", CanBillingVO.class));
        AppRouterTool.gotoRequestInvoiceActivity(backend.app, 1, services);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        RequestInvoiceActivity activity = Robolectric.buildActivity(RequestInvoiceActivity.class, intent).setup().get();

        // The product type given to the router is sent as the query text "1".
        assertEquals("1", backend.takeRequest(QUERY).getRequestUrl().queryParameter("productType"));
        EditText title = activity.findViewById(R.id.edtInvoiceTitle);
        LoggedInBackend.idleUntil("the billing details fill the form", () -> "Test Logistics".contentEquals(title.getText()));
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写正确邮箱地址", ShadowToast.getTextOfLatestToast());
        // An absent request can't be waited for, so the test sleeps briefly and then checks that
        // the apply path was never hit.
        Thread.sleep(300); // a request, had one been sent, would have arrived by now
        assertFalse(backend.paths.contains(APPLY));

        activity.<EditText>findViewById(R.id.edtRecipientMail).setText("finance@example.com");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnSubmit).performClick();
        JsonObject body = JsonParser.parseString(backend.takeRequest(APPLY).getBody().readUtf8()).getAsJsonObject();
        // The chosen services' guids are joined with commas in list order: s-1 then s-2 gives
        // "s-1,s-2".
        assertEquals("s-1,s-2", body.get("purchaseServiceId").getAsString());
        assertEquals("Test Logistics", body.get("invoiceTitle").getAsString());
        assertEquals("91330000X", body.get("dutyParagraph").getAsString());
        assertEquals("finance@example.com", body.get("emailAddress").getAsString());
        // In the body the product type is a number, while in the billing query it was text.
        assertEquals(1, body.get("productType").getAsInt());
        // After the apply answer, the screen finishes and starts InvoiceManageListActivity.
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
        assertEquals(InvoiceManageListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
