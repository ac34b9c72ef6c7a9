/*
 * Opens the purchase-record details screen for record "rec-3" against a LoggedInBackend and checks
 * how the audit status in the answer controls the upload area. The open helper routes the given
 * JSON to the details endpoint, starts the screen through AppRouterTool, checks the guid query
 * parameter, and waits until the seller's bank account is drawn, which shows the answer has been
 * applied. The two tests differ only in auditStatus, 1 or 3, and check whether the bottom bar with
 * the upload button shows.
 */
package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** A purchase record, paid by bank transfer, and its transfer voucher. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordDetailsActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Every record JSON passed in must include sellerBankAccount "6222 0000 1111". The wait at the
     * end looks for exactly that text and otherwise runs until it gives up.
     */
    private PurchaseRecordDetailsActivity open(String recordJson) throws Exception {
        backend.route("/account/api/safeFee/buyService/details", recordJson);
        AppRouterTool.goToPurchaseRecordDetailsActivity(backend.app, "rec-3");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        PurchaseRecordDetailsActivity activity = Robolectric.buildActivity(PurchaseRecordDetailsActivity.class, intent).setup().get();
        RecordedRequest request = backend.takeRequest("/account/api/safeFee/buyService/details");
        // The id given to the router must reach the backend as the guid query parameter.
        assertEquals("rec-3", request.getRequestUrl().queryParameter("guid"));
        TextView account = activity.findViewById(R.id.tvBankAccount);
        LoggedInBackend.idleUntil("the seller's account shows", () -> "6222 0000 1111".contentEquals(account.getText()));
        return activity;
    }

    /** A purchase whose transfer was not yet submitted shows where to pay, and the upload opens with the record. */
    @Test
    public void anUnpaidPurchaseAsksForTheTransferVoucher() throws Exception {
        PurchaseRecordDetailsActivity activity = open("{\"guid\":\"rec-3\",\"auditStatus\":1,\"buyNum\":2,\"fee\":300,"
                + "\"sellerEntName\":\"Safe Co\",\"sellerOpenBank\":\"ICBC\",\"sellerBankAccount\":\"6222 0000 1111\"}");

        // With auditStatus 1, the bottom bar holding the upload button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lltBottom).getVisibility());
        activity.findViewById(R.id.btnUpload).performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadTransferVoucherActivity.class.getName(), upload.getComponent().getClassName());
        // The upload screen receives the whole parsed record as a Serializable under "OBJECT", not
        // just its id. Its guid shows it is the same record.
        assertEquals("rec-3", ((PurchaseRecordDetailsVO) upload.getSerializableExtra("OBJECT")).getGuid());
    }

    /** Once the transfer has passed review, no further voucher can be uploaded. */
    @Test
    public void aPassedPurchaseOffersNoUpload() throws Exception {
        // auditStatus 3, with the seller's name and bank left out; only the account needed by the
        // wait in open is kept.
        PurchaseRecordDetailsActivity activity = open("{\"guid\":\"rec-3\",\"auditStatus\":3,\"buyNum\":2,\"fee\":300,"
                + "\"sellerBankAccount\":\"6222 0000 1111\"}");

        assertEquals(View.GONE, activity.findViewById(R.id.lltBottom).getVisibility());
        // isShown is false even if the button's own visibility is VISIBLE, because its GONE parent
        // bar hides it.
        assertFalse(activity.findViewById(R.id.btnUpload).isShown());
    }
}
