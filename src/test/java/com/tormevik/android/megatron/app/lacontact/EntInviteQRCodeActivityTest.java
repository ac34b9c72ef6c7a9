package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting employees by QR code or link. */
@RunWith(RobolectricTestRunner.class)
public class EntInviteQRCodeActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // The app's start sets up the image loader the QR code is shown with (LogisAPPApplication.asyncInit, with the
        // other SDKs); a default configuration stands in for it here.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The invitation for a department is registered, its QR code asked for the invite page, and SMS sharing opens. */
    @Test
    public void anInvitationIsMadeForTheDepartmentAndSharedBySms() {
        backend.answer("/unicron/api/addUrl", "\"INV9\"")
                .answer("/unicron/api/getMyIndex", "{\"entName\":\"Acme Logistics\",\"personName\":\"Li Lei\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToEntInviteQRCodeActivity(from, "O1");
        Activity screen = Robolectric.buildActivity(EntInviteQRCodeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        String invite = Uri.parse(backend.request("/unicron/api/addUrl").getRequestUrl().toString()).getQueryParameter("addUrlStr");
        assertEquals("yunMai56/qrCode/invite?entId=E1&orgId=O1&recommenderId=P1", invite);
        String page = backend.request("/unicron/api/getQRCodeImage").getRequestUrl().queryParameter("urlPath");
        assertEquals(backend.server.url("/") + "sbtinvitestaff/index.html#/pages/index/index?id=INV9", page);
        TextView entName = screen.findViewById(R.id.tvEntName);
        LoggedInBackend.idleUntil(() -> "Acme Logistics".equals(entName.getText().toString()));
        assertEquals("Acme Logistics", entName.getText().toString());

        OrderJobsBackend.tap(screen, "短信");
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.hasExtra("sms_body"));
    }

    /**
     * On a phone: 分享 snapshots the invitation card (which has its size) and opens the image share screen. The
     * snapshot copies the view's drawing cache, which a device copies and the host would hand back recycled.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp", shadows = CopyingBitmapShadow.class)
    public void shareOpensTheCardAsAnImage() {
        backend.answer("/unicron/api/addUrl", "\"INV9\"")
                .answer("/unicron/api/getQRCodeImage", "\"" + backend.server.url("/qr.png") + "\"")
                .answer("/unicron/api/getMyIndex", "{\"entName\":\"Acme Logistics\",\"personName\":\"Li Lei\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToEntInviteQRCodeActivity(from, "O1");
        Activity screen = Robolectric.buildActivity(EntInviteQRCodeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        backend.request("/unicron/api/getQRCodeImage");
        View card = screen.findViewById(R.id.fltShare);
        // The loading dialog closes once the QR code's answer is in.
        LoggedInBackend.idleUntil(() -> card.getVisibility() == View.GONE && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);

        TextView shareButton = screen.findViewById(R.id.tvShare);
        assertEquals("分享", shareButton.getText().toString());
        shareButton.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertNotEquals("保存图片失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(MyShareImageActivity.class.getName(), share.getComponent().getClassName());
    }
}
