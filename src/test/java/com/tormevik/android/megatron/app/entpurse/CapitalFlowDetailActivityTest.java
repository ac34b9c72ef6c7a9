package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 72: one entry of the wallet's capital flow and its electronic receipt. */
@RunWith(RobolectricTestRunner.class)
public class CapitalFlowDetailActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A withdrawal is shown under its bank as money going out, and its electronic receipt opens for the same entry. */
    @Test
    public void aWithdrawalShowsAsOutgoingWithItsReceipt() throws Exception {
        backend.route("/trade/capital/query/info", "{\"categoryCode\":\"TX\",\"bankName\":\"ICBC\",\"title\":\"Withdrawal\",\"amount\":80,"
                + "\"inOutType\":\"2\",\"fee\":\"0\",\"isElectronic\":true}");
        AppRouterTool.goToCapitalFlowDetail(backend.app, "cap-11");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        CapitalFlowDetailActivity activity = Robolectric.buildActivity(CapitalFlowDetailActivity.class, intent).setup().get();

        RecordedRequest request = backend.takeRequest("/trade/capital/query/info");
        assertEquals(LoggedInBackend.ENT_ID, request.getRequestUrl().queryParameter("baseId"));
        assertEquals("cap-11", request.getRequestUrl().queryParameter("capitalNo"));
        TextView title = activity.findViewById(R.id.tvCapitalFlowTitle);
        LoggedInBackend.idleUntil("the entry shows", () -> "ICBC".contentEquals(title.getText()));
        assertEquals("-80.00", activity.<TextView>findViewById(R.id.tvAmount).getText().toString());

        activity.findViewById(R.id.lltElectronic).performClick();
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicReceiptPreviewActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("cap-11", receipt.getStringExtra("capitalNo"));
    }
}
