/*
 * Drives the feedback form and the image upload service under Robolectric against one
 * MockWebServer that answers both the backend calls and the file-storage calls. Each test gets a
 * server from setUp that already has a logged-in user and a storage answer, and tearDown shuts it
 * down. The first test goes through the screen. It writes a PNG, routes to the feedback form,
 * submits, and then reads the recorded requests in order: credentials, storage PUT, feedback. The
 * other tests start UploadImageService directly with intents from upload() and watch for its
 * self-stop or for its finished events, which the Finished subscriber collects.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The screenshot feedback uploads its picture to the file storage and sends the picture's URL. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotFeedbackUploadTest {

    /**
     * setUp replaces this server before every test, so requests taken from it belong to the
     * current test only.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // One server plays the backend (the storage credentials, the feedback) and the file storage.
        server = MockBackend.start();
        // The login and agreement state are set before any activity is built, so the screens read
        // them when they are created.
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
        // The storage answer function is given each object path and returns "null" for every one
        // of them.
        MockBackend.playStorage(server, path -> "null");
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down releases its port; otherwise requests left over could be
        // answered in the next test.
        server.shutdown();
    }

    /** The screenshot is put into the storage with the credentials the backend issued, and the feedback carries its URL. */
    @Test
    public void theScreenshotIsUploadedAndTheFeedbackCarriesItsUrl() throws Exception {
        // The screenshot is written under the app's files directory, so the app can read it
        // through the plain path passed to the router.
        Application app = RuntimeEnvironment.getApplication();
        File screenshot = new File(app.getFilesDir(), "Screenshot_20261214_093000.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            // A real 8x8 PNG gives the file a nonzero length, which the PUT body size is compared
            // against later.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // gotoFeedback starts the activity through the application, and getNextStartedActivity
        // picks up that exact intent, so the screen is built with the routed screenshot path.
        AppRouterTool.gotoFeedback(app, screenshot.getPath(), 0);
        LAFeedbackActivity screen = Robolectric.buildActivity(LAFeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The form shows the screenshot beside the add button.
        ViewGroup photos = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.lltPhotos)).getChildAt(0);
        // The thumbnail is added only after queued work runs, so the test polls until the row
        // holds both children instead of asserting at once.
        MockBackend.idleUntil(() -> photos.getChildCount() == 2);

        ((EditText) screen.findViewById(R.id.edtContent)).setText("截图里的轨迹回放偶尔卡顿");
        // Advancing the main looper by two seconds of fake time lets pending delayed work from
        // setup and typing run before the submit click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Robolectric does not run a started service on its own, so the upload started by the
        // submit has to be run here before any storage request exists.
        MockBackend.runStartedUpload(app);

        // Requests are taken in arrival order: the storage credentials must be fetched before the
        // picture can be put.
        assertEquals("/oss/sts/token", MockBackend.take(server).getPath());
        RecordedRequest put = MockBackend.take(server);
        assertEquals("PUT", put.getMethod());
        // The object path starts with the bucket segment "/tormevik/" and ends in ".jpg".
        assertTrue(put.getPath(), put.getPath().startsWith("/tormevik/") && put.getPath().endsWith(".jpg"));
        // The authorization carries the STS key id that the credentials answer issued, so the PUT
        // used the backend's credentials and not stored ones.
        assertTrue(put.getHeader("Authorization"), put.getHeader("Authorization").startsWith("OSS STS.k1:"));
        // The body size equals the file's length, so the whole screenshot was sent.
        assertEquals(screenshot.length(), put.getBodySize());

        RecordedRequest sent = MockBackend.takeTo(server, "/unicron/api/submitFeedback");
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals("截图里的轨迹回放偶尔卡顿", body.get("content").getAsString());
        String url = body.getAsJsonArray("images").get(0).getAsString();
        // The feedback URL must end with the object key. For a PUT path "/tormevik/x/y.jpg",
        // dropping the bucket prefix leaves "x/y.jpg", and the URL has to end with that.
        assertTrue(url, url.endsWith(put.getPath().substring("/tormevik/".length())));
        // The screen finishes only after the feedback answer is handled, so waiting for it also
        // waits for the toast below.
        MockBackend.idleUntil(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    /** The system may destroy the upload service before any start command with an intent came: it stops without an error. */
    @Test
    public void theUploadServiceStopsBeforeAnyUploadStarted() {
        // Without any startCommand, onDestroy runs on a service that never received an intent; the
        // test passes as long as nothing throws.
        Robolectric.buildService(UploadImageService.class).create().destroy();
    }

    /** Started again after its first upload, the upload service reports the second upload too. */
    @Test
    public void aSecondStartOfTheUploadServiceIsReportedToo() throws Exception {
        // Registering on the default bus means the subscriber must be unregistered at the end, or
        // later tests would keep feeding it.
        Finished finished = new Finished();
        EventBus.getDefault().register(finished);
        // Start id 1 is given for the first intent; the second start reuses this controller, so
        // the same service instance handles both uploads.
        ServiceController<UploadImageService> service =
                Robolectric.buildService(UploadImageService.class, upload(false)).create().startCommand(0, 1);
        // The first event has to arrive before the second start, so each count belongs to one
        // start.
        MockBackend.idleUntil(() -> finished.events.size() == 1);
        // withIntent swaps in a fresh picture, and start id 2 marks a new start of the running
        // service.
        service.withIntent(upload(false)).startCommand(0, 2);
        MockBackend.idleUntil(() -> finished.events.size() == 2);
        EventBus.getDefault().unregister(finished);
    }

    /** Started for a picture that was uploaded already, the upload service stops at once. */
    @Test
    public void theUploadServiceStopsWhenAllPicturesWereUploaded() throws Exception {
        // With the only picture already marked uploaded, nothing is left to send.
        UploadImageService service = Robolectric.buildService(UploadImageService.class, upload(true))
                .create().startCommand(0, 1).get();
        // isStoppedBySelf is true only if the service called stopSelf during that start command.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The start of the upload service for one picture, already uploaded or not. */
    private static Intent upload(boolean uploaded) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A temp file in the files directory gives each call its own name, so object keys never
        // collide between starts.
        File picture = File.createTempFile("pic", ".jpg", app.getFilesDir());
        // Three bytes are enough for a nonempty file to read and upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        UploadImageInfo image = new UploadImageInfo();
        image.setLocalFilePath(picture.getPath());
        image.setBucketName("tormevik");
        // The object key is "test/" plus the file name, for example "test/pic123.jpg".
        image.setOssObjectKey("test/" + picture.getName());
        image.setUploaded(uploaded);
        // The service reads its pictures as a one-element ArrayList under "OBJECT", alongside a
        // "sourceFrom" tag.
        return new Intent(app, UploadImageService.class).putExtra("sourceFrom", "test")
                .putExtra("OBJECT", new ArrayList<>(Collections.singletonList(image)));
    }

    /** Collects the upload service's finished events. */
    public static class Finished {
        /**
         * EventBus's default POSTING mode runs the subscriber on the posting thread, which may not
         * be the test thread polling the size, so a thread-safe list is used.
         */
        final List<UploadImageService.UploadImagesFinishedEvent> events = new CopyOnWriteArrayList<>();

        /**
         * Only UploadImagesFinishedEvent posts reach this method; other event types are not
         * recorded.
         */
        @Subscribe
        public void onFinished(UploadImageService.UploadImagesFinishedEvent event) {
            events.add(event);
        }
    }
}
