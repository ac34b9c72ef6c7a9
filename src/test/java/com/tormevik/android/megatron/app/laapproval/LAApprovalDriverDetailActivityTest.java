package com.tormevik.android.megatron.app.laapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.ActivityAction;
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

/** Job 64: a carrier opens a new driver's approval request from the approval list. */
@RunWith(RobolectricTestRunner.class)
public class LAApprovalDriverDetailActivityTest {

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

    private LAApprovalDriverDetailActivity open(String approvalId) {
        AppRouterTool.goToApprovalDriverDetail(backend.app, approvalId);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        return Robolectric.buildActivity(LAApprovalDriverDetailActivity.class, intent).setup().get();
    }

    /** The approval list (opened by its action) shows a driver's pending request; tapping it opens the detail, which shows the applying driver. */
    @Test
    public void theRequestedDriverIsShown() throws Exception {
        backend.route("/unicron/api/entApprovalList", "[{\"guid\":\"apr-7\",\"approvalType\":1,\"approvalStatus\":1,"
                + "\"personInfo\":{\"name\":\"Li Si\",\"mobile\":\"13900000000\"}}]");
        backend.route("/unicron/api/approvalDriverDetail", "{\"personName\":\"Li Si\",\"personMobile\":\"13900000000\"}");
        LAApprovalMainActivity list = Robolectric.buildActivity(LAApprovalMainActivity.class,
                new Intent(ActivityAction.LAApprovalMainActivity)).setup().get();
        backend.takeRequest("/unicron/api/entApprovalList");
        LoggedInBackend.idleUntil("the request is listed", () -> LoggedInBackend.findText(list.getWindow().getDecorView(), "Li Si") != null);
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
