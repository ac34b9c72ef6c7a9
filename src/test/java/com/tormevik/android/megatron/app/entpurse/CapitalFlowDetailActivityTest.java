package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The wallet's capital flow, one entry of it and its electronic receipt. */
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

    /** A withdrawal is shown under its bank as money going out, and its electronic receipt opens for the same entry and asks for the name to apply. */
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

        OrderJobsBackend.tap(activity, "电子回单");
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicReceiptPreviewActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("cap-11", receipt.getStringExtra("capitalNo"));

        // Applying for the receipt asks for the payer's name before the (here long) suffix the backend gives back;
        // a suffix wider than the dialog's room narrows the name field to 47dp.
        String suffix = "有限公司物流运输服务分公司".repeat(16);
        backend.route("/trade/electronicreceipt/apply", "\"" + suffix + "\"");
        ElectronicReceiptPreviewActivity preview = Robolectric.buildActivity(ElectronicReceiptPreviewActivity.class, receipt).setup().get();
        preview.findViewById(R.id.btnApply).performClick();
        assertEquals("cap-11", backend.takeRequest("/trade/electronicreceipt/apply").getRequestUrl().queryParameter("capitalNo"));
        LoggedInBackend.idleUntil("the name dialog shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvName) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(suffix, ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        assertEquals(DensityUtils.dip2px(preview, 47), dialog.findViewById(R.id.edtLastName).getLayoutParams().width);
    }

    /** On a phone-sized screen the capital flow lists the enterprise's entries, each a row whose information opens the entry. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theCapitalFlowListsItsEntriesAndOpensOne() throws Exception {
        backend.route("/trade/capital/list", "[{\"capitalNo\":\"cap-11\",\"title\":\"Withdrawal\",\"amount\":\"80\",\"applyTime\":\"2026-12-01 08:00:00\"},"
                + "{\"capitalNo\":\"cap-12\",\"title\":\"Top-up\",\"amount\":\"500\",\"applyTime\":\"2026-12-02 08:00:00\"}]");
        AppRouterTool.goToCapitalFlowList(backend.app);
        CapitalFlowListActivity activity = Robolectric.buildActivity(CapitalFlowListActivity.class, shadowOf(backend.app).getNextStartedActivity()).setup().get();

        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/trade/capital/list").getRequestUrl().queryParameter("baseId"));
        RecyclerView rows = activity.findViewById(R.id.rcyCapitalFlowList);
        LoggedInBackend.idleUntil("both entries are laid out", () -> rows.getChildCount() == 2);
        // A tap on the entry's title reaches the row's click target around it.
        View tapped = LoggedInBackend.findExactText(rows.getChildAt(1), "Top-up");
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(CapitalFlowDetailActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("cap-12", entry.getStringExtra("capitalNo"));
    }
}
