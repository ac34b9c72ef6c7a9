/*
 * Runs RolePermissionUtil's wallet entry check on a bare FragmentActivity against a
 * LoggedInBackend that answers each routed path with a fixed JSON body, then follows the screens
 * the refusal leads to. Both tests go through checkWallet, which routes the enterprise status,
 * runs the check, asserts the status request carried the logged-in enterprise and person ids, and
 * waits until only the failure callback has fired. What the refusal does depends on the status
 * body: one case starts the opening guide and then the wallet form, the other shows a review
 * notice. The backend starts and RolePermissionUtil is cleared before every test.
 */
package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The wallet's entry check (RolePermissionUtil) keeps an enterprise without an opened wallet out and leads it to the opening. */
@RunWith(RobolectricTestRunner.class)
public class PurseOpenAccountGuideActivityTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own backend.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
        // Runs after the backend has started, so every test's check begins from the same cleared
        // state.
        RolePermissionUtil.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so the server started in setUp is always stopped.
        backend.stop();
    }

    /** Runs the wallet's entry check on a screen, with the backend reporting the given enterprise state. */
    private void checkWallet(FragmentActivity screen, String entStatusJson) throws Exception {
        // Routed before the check runs, because the check asks for this path itself.
        backend.route("/unicron/api/getEntStatus", entStatusJson);
        // A two-slot array, because the anonymous callback may not assign local variables: slot 0
        // marks success and slot 1 marks failure, and both start false.
        boolean[] outcome = new boolean[2];
        RolePermissionUtil.judgeClickEntPurse(screen, new RolePermissionUtil.RolePermissionCallBack() {
            @Override
            public void onRolePermissionSuccess() {
                outcome[0] = true;
            }

            @Override
            public void onRolePermissionFailed() {
                outcome[1] = true;
            }
        });
        // Blocks until the check's status request reaches the backend.
        RecordedRequest request = backend.takeRequest("/unicron/api/getEntStatus");
        assertEquals(LoggedInBackend.ENT_ID, request.getRequestUrl().queryParameter("entId"));
        assertEquals(LoggedInBackend.PERSON_ID, request.getRequestUrl().queryParameter("personId"));
        // The callbacks fire only once the reply is handled on the main looper, so the looper is
        // run until the failure slot is set.
        LoggedInBackend.idleUntil("the wallet is refused", () -> outcome[1]);
        // A refusal must not also report success.
        assertFalse(outcome[0]);
    }

    /**
     * A verified user whose enterprise never opened a wallet is refused the wallet and led to the opening guide, whose
     * "open" button opens the wallet-only form, filled from the enterprise's verification.
     */
    @Test
    public void anUnopenedWalletIsRefusedAndTheGuideOpensTheWalletOnlyForm() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // openAccountStatus "1" with openAccountSign "0" is the unopened case that leads to the
        // guide; the second test differs only in openAccountSign "2".
        checkWallet(screen, "{\"personAuditStatus\":2,\"entAuditStatus\":2,\"entPackageFunction\":true,"
                + "\"openAccountStatus\":\"1\",\"openAccountSign\":\"0\"}");

        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurseOpenAccountGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check.
        assertEquals(2, guide.getIntExtra("verifyType", 0));

        // Built from the exact intent the check started, so the guide sees its extras.
        PurseOpenAccountGuideActivity guideScreen = Robolectric.buildActivity(PurseOpenAccountGuideActivity.class, guide).setup().get();
        assertNull(LoggedInBackend.findText(guideScreen.getWindow().getDecorView(), "货主钱包开通提示"));
        guideScreen.findViewById(R.id.btnImmediatelyOpen).performClick();
        Intent open = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(OpenAccountVerificationActivity.class.getName(), open.getComponent().getClassName());

        // Routed before the form is built, because the form asks for the enterprise's verification
        // as it starts.
        backend.route("/unicron/api/getEntAudit", "{\"entName\":\"Test Logistics\",\"ownerName\":\"Li Si\","
                + "\"ownerIdCardNumber\":\"330102199001011234\",\"merchantType\":\"01\"}");
        OpenAccountVerificationActivity form = Robolectric.buildActivity(OpenAccountVerificationActivity.class, open).setup().get();
        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/unicron/api/getEntAudit").getRequestUrl().queryParameter("entId"));
        // The owner's name appearing shows the reply has reached the views before the fields below
        // are read.
        LoggedInBackend.idleUntil("the wallet form shows the enterprise", () -> LoggedInBackend.findText(
                form.getWindow().getDecorView(), "Li Si") != null);
        assertEquals("钱包开户", ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Test Logistics", ((TextView) form.findViewById(R.id.tvEntName)).getText().toString());
        // The qualification container being visible is what marks the wallet-only form here.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lltQualificationVerifyFragment).getVisibility());
    }

    /** While the wallet's opening is still under review the wallet stays closed and the user is told so; nothing opens. */
    @Test
    public void aWalletUnderReviewIsRefused() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        checkWallet(screen, "{\"personAuditStatus\":2,\"entAuditStatus\":2,\"entPackageFunction\":true,"
                + "\"openAccountStatus\":\"1\",\"openAccountSign\":\"2\"}");

        // Waits until the latest dialog exists and holds the review text; the dialog may not exist
        // yet when waiting starts.
        LoggedInBackend.idleUntil("the review notice shows", () -> ShadowDialog.getLatestDialog() != null && LoggedInBackend.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开户认证还在审核中") != null);
        // No intent was started, so the refusal opened no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
