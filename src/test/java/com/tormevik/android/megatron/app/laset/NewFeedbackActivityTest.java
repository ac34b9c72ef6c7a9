package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.tormevik.android.common.resource.widget.PictureLoaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Feedback from the My tab (rating, text and a problem picture, sent to the backend). */
@RunWith(RobolectricTestRunner.class)
public class NewFeedbackActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** An incomplete form is refused with the first missing item; a complete one is sent with rating, text and picture url and the screen closes. */
    @Test
    public void aCompleteFeedbackIsSentAndTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToNewFeedbackActivity(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        NewFeedbackActivity screen = Robolectric.buildActivity(NewFeedbackActivity.class, open).setup().get();

        submit(screen);
        assertEquals("请选择体验感受", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rbFeelLevel)).setRating(4);
        // The picture the picker and the compressor (device steps) hand back, already uploaded.
        UploadImageInfo picture = new UploadImageInfo();
        picture.setRemoteUrl("https://oss.example/feedback/1.jpg");
        picture.setUploaded(true);
        ((PictureLoaderView) screen.findViewById(R.id.plvErrorPhoto)).addPictureList(Collections.singletonList(picture));
        submit(screen);
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edtContent)).setText("轨迹回放偶尔卡顿");
        server.enqueue(MockBackend.ok("null"));
        submit(screen);

        RecordedRequest sent = MockBackend.take(server);
        assertEquals("/unicron/api/addFeedback", sent.getPath());
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals("轨迹回放偶尔卡顿", body.get("opinion").getAsString());
        assertEquals(4, body.get("experienceLevel").getAsInt());
        assertEquals("https://oss.example/feedback/1.jpg", body.get("urls").getAsString());
        assertEquals("p1", body.get("personId").getAsString());
        MockBackend.idleUntil(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps submit; the button ignores a second tap within a short time, so the clock moves on first. */
    private static void submit(NewFeedbackActivity screen) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.btnSubmit).performClick();
    }
}
