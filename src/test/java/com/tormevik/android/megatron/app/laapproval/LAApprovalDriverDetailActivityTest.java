/*
 * Follows a carrier through driver approval requests: opening one from the approval list, a
 * request the driver has withdrawn, and approving one into a fleet. The backend is started as a
 * carrier for each test and its routes are set before the screen opens, because the screen fetches
 * its detail while it starts. Tests wait on the main looper until the expected text or dialog
 * shows, and then read the recorded requests to check which approval id, status and fleet were
 * sent. Approving runs through the agree button, a dialog, a fleet picker whose result is fed
 * back, and the dialog's confirm, after which the screen finishes.
 */
package com.tormevik.android.megatron.app.laapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/** A carrier opens a new driver's approval request from the approval list. */
@RunWith(RobolectricTestRunner.class)
public class LAApprovalDriverDetailActivityTest {

    /**
     * Built with each test instance, which JUnit 4 creates per test, so every test starts a fresh
     * backend.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
        // A logged-in user has accepted the agreement, after which the app sets up its image loader (the list shows logos).
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(backend.app));
        }
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Opens the detail through the router, so the intent carries what the app's own navigation
     * puts in it; the started intent is read from the application's shadow because it was started
     * from the application context.
     */
    private LAApprovalDriverDetailActivity open(String approvalId) {
        AppRouterTool.goToApprovalDriverDetail(backend.app, approvalId);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        return Robolectric.buildActivity(LAApprovalDriverDetailActivity.class, intent).setup().get();
    }

    /** The approval list (opened by its action) shows a driver's pending request; tapping it opens the detail, which shows the applying driver. */
    @Test
    public void theRequestedDriverIsShown() throws Exception {
        // One listed request of approvalType 1 and approvalStatus 1; its guid apr-7 is the
        // approvalId the detail screen later asks for.
        backend.route("/unicron/api/entApprovalList", "[{\"guid\":\"apr-7\",\"approvalType\":1,\"approvalStatus\":1,"
                + "\"personInfo\":{\"name\":\"Li Si\",\"mobile\":\"13900000000\"}}]");
        backend.route("/unicron/api/approvalDriverDetail", "{\"personName\":\"Li Si\",\"personMobile\":\"13900000000\"}");
        LAApprovalMainActivity list = Robolectric.buildActivity(LAApprovalMainActivity.class,
                new Intent(ActivityAction.LAApprovalMainActivity)).setup().get();
        // Waits until the list has been fetched before looking for its rows.
        backend.takeRequest("/unicron/api/entApprovalList");
        LoggedInBackend.idleUntil("the request is listed", () -> LoggedInBackend.findText(list.getWindow().getDecorView(), "Li Si") != null);
        // Taps the driver approval row, which starts the detail screen with that request's id.
        list.findViewById(R.id.lltDriverApproval).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        LAApprovalDriverDetailActivity activity = Robolectric.buildActivity(LAApprovalDriverDetailActivity.class, intent).setup().get();

        RecordedRequest request = backend.takeRequest("/unicron/api/approvalDriverDetail");
        assertEquals("apr-7", request.getRequestUrl().queryParameter("approvalId"));
        TextView name = activity.findViewById(R.id.tvDriverName);
        LoggedInBackend.idleUntil("the driver's name shows", () -> "Li Si".contentEquals(name.getText()));
        // No ID card came with the request: its photos are hidden.
        assertFalse(activity.findViewById(R.id.imvIDCardLicenseFront).isShown());
    }

    /** A request the driver has withdrawn (code 10002) is announced, and confirming closes the screen. */
    @Test
    public void aWithdrawnRequestClosesTheScreen() throws Exception {
        // The detail call fails with code 10002 and message revoked; the test looks for the app's
        // own withdrawal text, not for the server's message.
        backend.refuse("/unicron/api/approvalDriverDetail", "10002", "revoked");
        LAApprovalDriverDetailActivity activity = open("apr-8");

        backend.takeRequest("/unicron/api/approvalDriverDetail");
        LoggedInBackend.idleUntil("the withdrawal is announced", () -> ShadowDialog.getLatestDialog() != null
                && LoggedInBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审批申请已被撤回") != null);
        // The dialog's confirm button; tapping it is what finishes the screen.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok);
        assertNotNull(ok);
        ok.performClick();
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }

    /**
     * On a phone: a pending driver with the two ID card photos and the licence photo; 同意 below them is on
     * the screen, and the dialog's 确定 sends the approval with the fleet picked in it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aDriverWithThreePhotosIsApprovedIntoAFleet() throws Exception {
        // Stores the button authority y4a4 in the local database before the screen opens, so it is
        // already present while the screen starts.
        new EntMenuButtonAuthorityDao(backend.app).create(new Gson().fromJson("{\"code\":\"y4a4\"}", EntMenuButtonAuthority.class));
        // Points all three photo URLs at the mock server, so the screen's image loads go there.
        String photo = backend.server.url("/photo.png").toString();
        backend.route("/unicron/api/approvalDriverDetail", "{\"guid\":\"apr-9\",\"personName\":\"Li Si\",\"approvalStatus\":1,"
                + "\"identityCard\":{\"idCardNumber\":\"330100199001010011\",\"idCardFrontPic\":\"" + photo + "\",\"idCardBackPic\":\"" + photo + "\"},"
                + "\"drivingLicense\":{\"driverLicenseNumber\":\"330100199001010011\",\"driverLicensePic\":\"" + photo + "\"}}");
        // The approval call is answered with a JSON null body.
        backend.route("/unicron/api/approval", "null");
        LAApprovalDriverDetailActivity activity = open("apr-9");
        TextView agree = activity.findViewById(R.id.btnAgree);
        TextView name = activity.findViewById(R.id.tvDriverName);
        LoggedInBackend.idleUntil("the driver shows", () -> "Li Si".contentEquals(name.getText()));
        assertTrue(activity.findViewById(R.id.imvDrivingLicenseFront).isShown() && activity.findViewById(R.id.imvIDCardLicenseBack).isShown());
        // Advances the main looper 100 ms so work posted during layout runs before the button's
        // size and place are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("同意", agree.getText().toString());
        // A height above zero and a true visible rect mean the button is laid out and inside the
        // 360 by 740 dp window.
        assertTrue(agree.getHeight() > 0 && agree.getGlobalVisibleRect(new Rect()));

        agree.performClick();
        LoggedInBackend.idleUntil("the approval dialog opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opens the fleet picker; the next line hands back fleet F1 as its result under
        // carRanksListVO.
        dialog.findViewById(R.id.lltSelectOrg).performClick();
        CarRanksListVO fleet = new Gson().fromJson("{\"guid\":\"F1\",\"carRanksName\":\"一车队\"}", CarRanksListVO.class);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("carRanksListVO", fleet));
        TextView confirm = dialog.findViewById(R.id.btnConfirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();

        RecordedRequest sent = backend.takeRequest("/unicron/api/approval");
        assertEquals("apr-9", sent.getRequestUrl().queryParameter("approvalId"));
        // Agreeing sends status 2, and allotCarRanksId is the fleet picked in the dialog.
        assertEquals("2", sent.getRequestUrl().queryParameter("status"));
        assertEquals("F1", sent.getRequestUrl().queryParameter("allotCarRanksId"));
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }
}
