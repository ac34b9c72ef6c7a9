package com.tormevik.android.megatron.app.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.dialog.RefuseJoinOrExitApplyDialog;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An association refuses a person's application to join, with a reason. The details screen that opens this
 * dialog (AssociationPersonApplyDetailsActivity) needs its real layout, so the dialog is opened as that screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuseJoinApplicationTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("association");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The refusal goes to the backend with the application, the refusing verdict and the trimmed reason, then the dialog closes. */
    @Test
    public void theRefusalIsSentWithItsReason() throws Exception {
        backend.route("/unicron/api/requestAssociationExamine", "null");
        FragmentActivity details = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RefuseJoinOrExitApplyDialog dialog = new RefuseJoinOrExitApplyDialog(details, "apply-6", 1);
        dialog.show();

        dialog.<EditText>findViewById(R.id.edtReason).setText(" Incomplete papers ");
        dialog.findViewById(R.id.btnConfirm).performClick();
        JsonObject body = JsonParser.parseString(
                backend.takeRequest("/unicron/api/requestAssociationExamine").getBody().readUtf8()).getAsJsonObject();
        assertEquals("apply-6", body.get("applyId").getAsString());
        assertEquals(2, body.get("type").getAsInt());
        assertEquals(1, body.get("applyType").getAsInt());
        assertEquals("Incomplete papers", body.get("reason").getAsString());
        LoggedInBackend.idleUntil("the dialog closes", () -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}
