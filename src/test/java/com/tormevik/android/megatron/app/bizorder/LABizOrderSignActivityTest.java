/*
 * A Robolectric test opens the sign screen for consign order C1 through AppRouterTool, against a
 * backend that answers the order detail with no receipt needed and no goods. It waits for the
 * detail request and for the loading dialog to close, types a signer, confirms in the dialog and
 * checks the JSON body of the signing request.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Signing for a delivered business order. */
@RunWith(RobolectricTestRunner.class)
public class LABizOrderSignActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // Runs as the consignor, logged in right after the backend starts.
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The sign screen loads the order, and confirming the signature sends its guid and the signer to handleSignConsignOrder. */
    @Test
    public void signingSendsTheOrderAndSigner() {
        // isReceipt 0 with an empty goods list leaves no receipt photo to add; the receipt sign
        // test answers isReceipt 1 instead.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"C1\","
                + "\"consignOrderFeeVo\":{\"isReceipt\":0},\"goodsListVo\":[]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToSignBizOrder(home, "C1", 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        LABizOrderSignActivity activity = Robolectric.buildActivity(LABizOrderSignActivity.class, intent).setup().get();

        backend.awaitRequest("/bizorder/biz/consignorder/consignOrderDetail.htm");
        // Runs the looper until no loading dialog shows, so the checks below see the screen after
        // the detail was applied.
        OrderJobsBackend.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), "loading never ended");
        // Nothing is to be paid on arrival: the actual-payment row is hidden.
        assertFalse(activity.findViewById(R.id.edtWholeActualPayment).isShown());
        ((EditText) activity.findViewById(R.id.edtWholeSignedPerson)).setText("李四");
        activity.findViewById(R.id.btnSign).performClick();
        // Signing opens a confirm dialog, whose OK button sends the request awaited below.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(OrderJobsBackend.findText(confirm.getWindow().getDecorView(), "确认签收") != null);
        confirm.findViewById(R.id.dialog_ok).performClick();

        String body = backend.awaitRequest("/bizorder/biz/consignorder/handleSignConsignOrder.htm").getBody().readUtf8();
        // The body must name the order and carry the typed signer.
        assertTrue(body, body.contains("\"consignOrderGuid\":\"C1\"") && body.contains("李四"));
    }
}
