package com.tormevik.android.megatron.app.laapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 64: a carrier opens a new driver's approval request. */
@RunWith(RobolectricTestRunner.class)
public class LAApprovalDriverDetailActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private LAApprovalDriverDetailActivity open(String approvalId) {
        AppRouterTool.goToApprovalDriverDetail(backend.app, approvalId);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        return Robolectric.buildActivity(LAApprovalDriverDetailActivity.class, intent).setup().get();
    }

    /** The detail screen asks for the request the router names and shows the applying driver. */
    @Test
    public void theRequestedDriverIsShown() throws Exception {
        backend.route("/unicron/api/approvalDriverDetail", "{\"personName\":\"Li Si\",\"personMobile\":\"13900000000\"}");
        LAApprovalDriverDetailActivity activity = open("apr-7");

        RecordedRequest request = backend.takeRequest("/unicron/api/approvalDriverDetail");
        assertEquals("apr-7", request.getRequestUrl().queryParameter("approvalId"));
        TextView name = activity.findViewById(R.id.tvDriverName);
        LoggedInBackend.idleUntil("the driver's name shows", () -> "Li Si".contentEquals(name.getText()));
    }

    /** A user allowed to approve drivers (y4a4) refuses a pending driver: an opinion is required and goes to the backend. */
    @Test
    public void aRefusalNeedsAnOpinionAndIsSent() throws Exception {
        new EntMenuButtonAuthorityDao(backend.app).create(new Gson().fromJson("{\"code\":\"y4a4\"}", EntMenuButtonAuthority.class));
        backend.route("/unicron/api/approvalDriverDetail", "{\"guid\":\"apr-7\",\"personName\":\"Li Si\",\"approvalStatus\":1}");
        backend.route("/unicron/api/approval", "null");
        LAApprovalDriverDetailActivity activity = open("apr-7");
        LoggedInBackend.idleUntil("the approval bar shows",
                () -> activity.findViewById(R.id.lltBottomOperate).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btnRefuse).performClick();
        LoggedInBackend.idleUntil("the refusal dialog opens", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edtApprovalOpinion) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());

        dialog.<EditText>findViewById(R.id.edtApprovalOpinion).setText("Licence expired");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btnConfirm).performClick();
        RecordedRequest refusal = backend.takeRequest("/unicron/api/approval");
        assertEquals("apr-7", refusal.getRequestUrl().queryParameter("approvalId"));
        assertEquals("3", refusal.getRequestUrl().queryParameter("status"));
        assertEquals("Licence expired", refusal.getRequestUrl().queryParameter("approvalOpinion"));
        assertEquals(LoggedInBackend.PERSON_ID, refusal.getRequestUrl().queryParameter("personId"));
        assertEquals(LoggedInBackend.ENT_ID, refusal.getRequestUrl().queryParameter("entId"));
    }

    /** A request the driver has withdrawn (code 10002) is announced, and confirming closes the screen. */
    @Test
    public void aWithdrawnRequestClosesTheScreen() throws Exception {
        backend.refuse("/unicron/api/approvalDriverDetail", "10002", "revoked");
        LAApprovalDriverDetailActivity activity = open("apr-8");

        backend.takeRequest("/unicron/api/approvalDriverDetail");
        LoggedInBackend.idleUntil("the withdrawal is announced", () -> ShadowDialog.getLatestDialog() != null
                && LoggedInBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审批申请已被撤回") != null);
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok);
        assertNotNull(ok);
        ok.performClick();
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }
}
