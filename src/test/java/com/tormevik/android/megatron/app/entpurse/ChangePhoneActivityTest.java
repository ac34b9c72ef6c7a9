/*
 * Covers the wallet phone change: sending a code to a new number, verifying it and updating the
 * number, refusing the number the wallet already has, and the face check's request for a face id.
 * A shared helper opens the screen with the wallet's current number routed, enters the new number
 * and taps for a code. Each test then routes what later steps need and reads requests off the
 * backend in the order the screen sends them.
 */
package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Changing the phone number the wallet is bound to. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    /**
     * Serves both as the number typed in and, in the refusal test, as the wallet's current number,
     * which makes the two equal.
     */
    private static final String NEW_PHONE = "13912345678";

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private ChangePhoneActivity openAndAskForCode(String walletPhone) throws Exception {
        // The wallet's current number comes back in principalMobile and is weighed against the
        // typed number before any code is asked for.
        backend.route("/account/openAccount/openAccountInfo.htm", "{\"principalMobile\":\"" + walletPhone + "\"}");
        // msg-1 is the message id that the verify request must later echo back.
        backend.route("/account/common/api/smsCode/getBankBandCode", "{\"msgId\":\"msg-1\"}");
        AppRouterTool.goToChangePhoneActivity(backend.app);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();
        activity.<EditText>findViewById(R.id.edtPhone).setText(NEW_PHONE);
        activity.findViewById(R.id.btnCode).performClick();
        // takeRequest discards any requests to other paths that it pulls from the server, so the
        // info request has to be taken here, before the code request is looked for.
        backend.takeRequest("/account/openAccount/openAccountInfo.htm");
        return activity;
    }

    /** A new number gets a code by SMS; once the code checks out, the wallet's number is changed and the success page opens. */
    @Test
    public void aVerifiedNewNumberReplacesTheOldOne() throws Exception {
        ChangePhoneActivity activity = openAndAskForCode("13800000000");
        RecordedRequest code = backend.takeRequest("/account/common/api/smsCode/getBankBandCode");
        assertEquals(NEW_PHONE, code.getRequestUrl().queryParameter("mobile"));
        // Routes are read when each request arrives, so adding these after the code was sent still
        // covers the verify and update calls.
        backend.route("/account/common/api/smsCode/bankBandCodeVerify", "true");
        backend.route("/account/openAccount/updatePhoneNumber.htm", "null");
        // Any toast counts as the sign that the code request was answered.
        LoggedInBackend.idleUntil("the code is on its way", () -> ShadowToast.getLatestToast() != null);

        activity.<EditText>findViewById(R.id.edtCode).setText("123456");
        activity.findViewById(R.id.btnEnter).performClick();
        String verify = backend.takeRequest("/account/common/api/smsCode/bankBandCodeVerify").getBody().readUtf8();
        // The verify body is form-encoded and must carry both the typed code and the msgId from
        // the code answer.
        assertTrue(verify, verify.contains("code=123456") && verify.contains("msgId=msg-1"));
        String update = backend.takeRequest("/account/openAccount/updatePhoneNumber.htm").getBody().readUtf8();
        // The update body is compared whole, so its field order, the phone number and then ymid
        // set to the enterprise id, is part of what is checked.
        assertEquals("phoneNumber=" + NEW_PHONE + "&ymid=" + LoggedInBackend.ENT_ID, update);
        // The screen finishing marks the update answer as handled; only then is the started
        // success screen read.
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
        assertEquals(ChangePhoneSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The number the wallet already uses is refused and no code is sent. */
    @Test
    public void theCurrentNumberIsRefused() throws Exception {
        openAndAskForCode(NEW_PHONE);
        // The refusal shows as a toast once the two numbers are found equal.
        LoggedInBackend.idleUntil("the refusal shows", () -> "该手机号与当前手机号相同".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.paths.contains("/account/common/api/smsCode/getBankBandCode"));
    }

    /** Before the number can be changed, the face check asks for a face id with the user's hand-held ID photo. */
    @Test
    public void theFaceCheckSendsTheHandHeldIdPhoto() throws Exception {
        MockBackend.agreed();
        // A 40 by 40 bitmap compressed to JPEG at quality 90 gives real image bytes for the
        // download.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MockWebServer fileHost = new MockWebServer();
        // The file host answers every path with the same JPEG.
        fileHost.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(jpeg.toByteArray()));
            }
        });
        fileHost.start();
        // The audit answer points the hand-held ID photo at the file host, so the screen downloads
        // it from there.
        backend.route("/unicron/api/getPersonAudit", "{\"handIdCardPic\":\"" + fileHost.url("/id/p-1.jpg") + "\"}");
        backend.route("/unicron/api/getTencentOcrSign", "\"SIGN1\"");
        AppRouterTool.goToFaceAuthenticationActivity(backend.app);
        FaceAuthenticationActivity activity = Robolectric.buildActivity(FaceAuthenticationActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.btnStartAuth).performClick();
        // The face-id path is not routed and gets a 404, but the dispatcher still queues the
        // request, which is all this test needs; its imageBase64 parameter shows the photo was
        // attached.
        RecordedRequest faceId = backend.takeRequest("/unicron/api/getTencentOcrFaceId");
        assertNotNull(faceId.getRequestUrl().queryParameter("imageBase64"));
        fileHost.shutdown();
    }
}
