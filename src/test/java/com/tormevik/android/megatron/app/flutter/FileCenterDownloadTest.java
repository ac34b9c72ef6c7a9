/*
 * Follows a download from the file-centre Flutter page to the file on storage. The test plays the
 * Dart side by invoking downloadFile on the commonBase channel. It plays the system's part by
 * running each service the app starts, through runStartedServices. The polling loop runs both
 * steps until the multipleDownloadFile events reported for the URL reach status 5. The test then
 * checks the request path the server recorded and that the reported local file holds the served
 * body.
 */
package com.tormevik.android.megatron.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.model.MultipleDownloadFileInfo;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The file centre downloads a file through FileDownloader, and the Flutter page hears it is done. */
@RunWith(RobolectricTestRunner.class)
public class FileCenterDownloadTest {

    /**
     * Created in setUp and shut in tearDown; its dispatcher is set by the test itself.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The system's part: runs each service the program started, as the manifest declares it (the download service, then FileDownloader's). */
    private static void runStartedServices() {
        Intent started;
        // Drains the started-service queue in a loop, since running one service can start another.
        // Each pass takes the next service until none is left.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0);
            // Resolving against the manifest makes a service that is started but not declared fail
            // the test instead of running anyway.
            assertNotNull("not in the manifest: " + started.getComponent(), declared);
            try {
                Class<? extends Service> service = Class.forName(declared.serviceInfo.name).asSubclass(Service.class);
                // Each service is created and given a single start command with startId 1.
                Robolectric.buildService(service, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Scans every call sent to Dart on commonBase and keeps sendEventHandel events of type
     * multipleDownloadFile. It parses their fileList JSON and returns the last entry with the
     * matching url, so later progress overrides earlier. The result is null until some event names
     * the URL.
     */
    private static MultipleDownloadFileInfo lastReported(SingleFlutterActivity page, String url) {
        MultipleDownloadFileInfo last = null;
        for (MethodCall call : page.getFlutterEngine().getDartExecutor().getSentCalls("commonBase")) {
            Map<String, Object> event = call.arguments();
            if ("sendEventHandel".equals(call.method) && "multipleDownloadFile".equals(event.get("type"))) {
                String json = (String) ((Map<?, ?>) event.get("arguments")).get("fileList");
                List<MultipleDownloadFileInfo> files = new Gson().fromJson(json, new TypeToken<List<MultipleDownloadFileInfo>>() {
                }.getType());
                for (MultipleDownloadFileInfo file : files) {
                    if (url.equals(file.getUrl())) {
                        last = file;
                    }
                }
            }
        }
        return last;
    }

    /** A download asked for on the file centre page completes into the file, and the page gets status 5 with its path. */
    @Test
    public void aDownloadCompletesAndTheFileCentreHearsOfIt() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same small PDF body, whatever its path; the path is
                // checked afterwards.
                return new MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 waybill");
            }
        });
        String url = server.url("/files/waybill.pdf").toString();
        // A device with shared storage, on which the user has allowed the app all-files access.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToSingleFlutterActivity(my, "/FileCenterPage", null);
        SingleFlutterActivity page = Robolectric.buildActivity(SingleFlutterActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        MultipleDownloadFileInfo file = new MultipleDownloadFileInfo();
        file.setUrl(url);
        Map<String, Object> args = new HashMap<>();
        // maxSameDownloadCount is sent with the file; this test only follows the single download.
        args.put("maxSameDownloadCount", 3);
        // The file goes as a JSON string of MultipleDownloadFileInfo with only the url set.
        args.put("downloadFile", new Gson().toJson(file));
        // The page (the Dart side) asks for the download as its download button does.
        page.getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "downloadFile", args, null);

        // Each poll first runs the services started so far, because the test must start them
        // itself. It then checks the latest reported status for the URL.
        MockBackend.idleUntil(() -> {
            runStartedServices();
            MultipleDownloadFileInfo reported = lastReported(page, url);
            return reported != null && reported.getStatus() == 5;
        });
        // Read once more after the wait, so done is the final report and carries the local path.
        MultipleDownloadFileInfo done = lastReported(page, url);
        // takeRequest returns the first request the server recorded; the download is expected to
        // be that request.
        assertEquals("/files/waybill.pdf", server.takeRequest().getPath());
        // Reads the written file as UTF-8 and compares it with the served body, so a partial or
        // empty write fails.
        assertEquals("%PDF-1.4 waybill", new String(Files.readAllBytes(new File(done.getLocalFilePath()).toPath()), StandardCharsets.UTF_8));
    }
}
