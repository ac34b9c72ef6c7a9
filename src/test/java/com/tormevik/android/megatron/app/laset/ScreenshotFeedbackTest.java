/*
 * Checks that a screenshot taken while the logged-in home is running leads to a feedback
 * thumbnail, and that tapping it opens the feedback form. A fake media store provider stands in
 * for the device and always reports one fresh picture. The test starts services by hand, because
 * Robolectric only records the services the app starts. setUp prepares the backend answers, the
 * session and a static download flag, and tearDown resets that flag. The flag is static, so
 * leaving it set would affect later tests in the same process.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.util.TabMainUtil;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.vector.update_app.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import okhttp3.mockwebserver.MockWebServer;

/** A screenshot taken in the logged-in app offers a feedback thumbnail, and a tap on it opens the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotFeedbackTest {

    /**
     * The path the fake media store reports, and also the imagePath the feedback form must
     * receive.
     */
    private static final String SCREENSHOT = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20261214_093000.png";

    /** The device's media store: the latest picture is the screenshot just taken. */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor latest = new MatrixCursor(projection);
            // The row holds four values, and MatrixCursor rejects a row whose length differs from
            // the column count. So the caller's projection must ask for exactly four columns in
            // this order. The current time makes the picture look newly taken.
            latest.addRow(new Object[]{SCREENSHOT, System.currentTimeMillis(), 100, 200});
            return latest;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A separate server is started for each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        // The user has seen the home guide already and is not verified yet.
        MockBackend.answer(server, "/unicron/api/checkGuide", "true", "/unicron/api/getPersonAudit", "{\"personAuditStatus\":1}");
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
        // An update download is already running, so the home's first open makes no version check on the update host.
        DownloadService.isRunning = true;
        TabMainUtil.updateFirstOpenFlutterIndex(false);
    }

    @After
    public void tearDown() throws Exception {
        // Reset first, so the static flag is cleared even if shutting the server down throws.
        DownloadService.isRunning = false;
        server.shutdown();
    }

    /** The system's part: runs the services the program started. */
    private static void runStartedServices() throws Exception {
        // Each pass takes the next recorded service start and builds that service. It then runs
        // onCreate and onStartCommand with flags 0 and start id 1. The loop ends when the queue is
        // empty, so it also handles services started while running earlier ones.
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
    }

    /** After the logged-in home starts, a screenshot shows the thumbnail; tapping it opens the feedback form (once) with that picture. */
    @Test
    public void aScreenshotOffersTheFeedbackThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered under the media store authority, so the app's queries and observers for
        // images reach the fake provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // Granting overlay permission lets the app add the thumbnail as its own window through the
        // window manager.
        ShadowSettings.setCanDrawOverlays(true);
        AppRouterTool.goToFlutterTabMain(app, true);
        SingleFlutterActivity home = Robolectric.buildActivity(SingleFlutterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Stands in for the Dart side calling tabMainInit on the commonBase channel. That call
        // starts what watches for screenshots.
        home.getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "tabMainInit", null, null);
        runStartedServices();

        // The user takes a screenshot: the system files it in the media store.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View[] thumbnail = new View[1];
        // Each pass first runs any newly started services, then looks through every window added
        // to the window manager for the feedback view. The wait ends once that view has been
        // found.
        MockBackend.idleUntil(() -> {
            try {
                runStartedServices();
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so a failure inside it is rethrown
                // as an assertion error.
                throw new AssertionError(e);
            }
            for (View window : windows.getViews()) {
                if (window.findViewById(R.id.lltFeedback) != null) {
                    thumbnail[0] = window.findViewById(R.id.lltFeedback);
                }
            }
            return thumbnail[0] != null;
        });

        thumbnail[0].performClick();
        MockBackend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertNotNull(feedback);
        assertEquals(LAFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(SCREENSHOT, feedback.getStringExtra("imagePath"));
        // Only one form may start from the tap, so the queue must be empty after the first intent
        // is taken.
        assertNull("one feedback form only", shadowOf(app).getNextStartedActivity());
    }
}
