/*
 * Walks the lost-phone recovery path across three screens, each built from the intent the previous
 * one started, against one AccountBackend queue. Because the queue answers requests strictly in
 * arrival order, each step queues its answers before the action that sends them, and the order of
 * answer and fail calls must match the order of requests. The phone screen checks the number and
 * its verification, the name screen checks phone, name and ID number together, and the face screen
 * fetches a hand-held ID photo from a second MockWebServer before asking for a sign and a face id.
 * HttpUrl.queryParameter is used to compare query values, since it decodes the percent-encoded
 * Chinese name.
 */
package com.tormevik.android.megatron.app.lalogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Recovering access by real name when the phone is lost (up to the face check the Tencent SDK runs). */
@RunWith(RobolectricTestRunner.class)
public class RealNameLoginInputPhoneActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * A registered, verified phone leads to the name and ID entry, whose match opens the face check with them;
     * the face check signs for a user and a nonce and asks the face id for that user (the face service is out of reach).
     */
    @Test
    public void aVerifiedPhoneLeadsThroughNameAndIdToTheFaceCheck() throws Exception {
        MockBackend.agreed();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RealNameLoginInputPhoneActivity.class).putExtra("phone", "13800138000");
        RealNameLoginInputPhoneActivity phoneScreen = Robolectric.buildActivity(RealNameLoginInputPhoneActivity.class, start).setup().get();
        // First queued answer, for checkMobile: a business failure with code "005", which this
        // flow treats as a registered phone.
        backend.fail("005", "already registered");
        // Second queued answer, "true", for the real-name verification check that follows.
        backend.answer("true");
        phoneScreen.findViewById(R.id.btnNext).performClick();

        assertEquals("/unicron/api/checkMobile?phoneText=13800138000", backend.take().getPath());
        // Waits for the second request to reach the server before taking it; the boolean result is
        // deliberately not asserted here.
        AccountBackend.idleUntil(() -> backend.server.getRequestCount() > 1);
        assertEquals("/unicron/api/isRealNameVerified?phone=13800138000", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null));
        Intent nameStep = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(RealNameLoginInputRealNameActivity.class.getName(), nameStep.getComponent().getClassName());

        RealNameLoginInputRealNameActivity nameScreen = Robolectric.buildActivity(RealNameLoginInputRealNameActivity.class, nameStep).setup().get();
        ((EditText) nameScreen.findViewById(R.id.edtName)).setText("李雷");
        ((EditText) nameScreen.findViewById(R.id.edtIDCardNumber)).setText("110101199003071234");
        // The name-and-ID match is answered "true", which leads on to the face check.
        backend.answer("true");
        nameScreen.findViewById(R.id.btnNext).performClick();

        // Parsed as an HttpUrl so each query value can be compared decoded rather than as encoded
        // text.
        HttpUrl check = backend.take().getRequestUrl();
        assertEquals("13800138000", check.queryParameter("phone"));
        assertEquals("李雷", check.queryParameter("name"));
        assertEquals("110101199003071234", check.queryParameter("idCardNumber"));
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(nameScreen).peekNextStartedActivity() != null));
        Intent face = shadowOf(nameScreen).getNextStartedActivity();
        assertEquals(RealNameLoginFaceVerifyActivity.class.getName(), face.getComponent().getClassName());
        // The phone, name and ID number travel as string extras to the face screen, which reads
        // them for its own requests.
        assertEquals("13800138000", face.getStringExtra("phone"));
        assertEquals("李雷", face.getStringExtra("name"));
        assertEquals("110101199003071234", face.getStringExtra("idCardNumber"));

        // The hand-held ID photo lives on the file host; the user allows the camera.
        MockWebServer fileHost = new MockWebServer();
        // A 40 by 40 bitmap compressed to JPEG at quality 90 gives real image bytes for the file
        // host to serve.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Every request to the file host, whatever its path, gets the same JPEG with an image/jpeg
        // content type.
        fileHost.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(jpeg.toByteArray()));
            }
        });
        fileHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Three answers queued before the face screen is built, since it sends its requests on
        // creation: the photo URL as a JSON string pointing at the file host, then the sign, then
        // the face id.
        backend.answer("\"" + fileHost.url("/id/13800138000.jpg") + "\"");
        backend.answer("\"SIGN1\"");
        backend.answer("\"FACE1\"");
        RealNameLoginFaceVerifyActivity faceScreen = Robolectric.buildActivity(RealNameLoginFaceVerifyActivity.class, face).setup().get();

        // The photo lookup comes first and is keyed by phone number.
        assertEquals("/unicron/api/getHandIdCardPic?phoneNumber=13800138000", backend.take().getPath());
        // The prefixed take skips any requests in between, such as the photo download's own
        // traffic to the backend, up to 20 of them.
        HttpUrl sign = backend.take("/unicron/api/getTencentOcrSign").getRequestUrl();
        HttpUrl faceId = backend.take("/unicron/api/getTencentOcrFaceId").getRequestUrl();
        assertEquals("Ent", sign.queryParameter("clientType"));
        // The nonce must be 32 lowercase hex characters.
        assertTrue(sign.queryParameter("nonce").matches("[0-9a-f]{32}"));
        // The sign and the face id are requested for the same generated user id.
        assertEquals(sign.queryParameter("userId"), faceId.queryParameter("userId"));
        assertTrue(faceId.queryParameter("orderNo").startsWith("faceVerify_orderNo"));
        // The sign sent with the face-id request is the "SIGN1" answer from the earlier request.
        assertEquals("SIGN1", faceId.queryParameter("sign"));
        assertEquals("2", faceId.queryParameter("sourcePhotoType"));
        // getText returns a CharSequence, hence contentEquals rather than equals.
        assertTrue(AccountBackend.idleUntil(() -> "人脸匹配失败".contentEquals(((TextView) faceScreen.findViewById(R.id.tvHint)).getText())));
        // The file host is shut down here, while the AccountBackend server is stopped by tearDown.
        fileHost.shutdown();
    }
}
