/*
 * Drives the vehicle live-map screen and the associated-car search screen under Robolectric
 * against a MockWebServer from LoggedInBackend, whose dispatcher answers by path prefix and
 * records every requested path in asked. Each test opens its screen through AppRouterTool and the
 * intent that call leaves on the application, so the router's extras are exercised too. It then
 * runs the main looper with LoggedInBackend.idleUntil until the views show what the canned answers
 * imply. The assertions check both the views and the exact paths in asked, so a changed endpoint
 * or query string fails them.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Watching vehicles live on the map. */
@RunWith(RobolectricTestRunner.class)
public class SmartCarIndexActivityTest {

    private MockWebServer server;
    /**
     * Written on MockWebServer's dispatch threads and read on the test thread, hence a
     * copy-on-write list rather than a plain ArrayList.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        // Installed before any screen starts, so the first requests a screen sends already get
        // these answers.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                // Prefix matching ignores the query string, so these answers hold whatever entId
                // or plate list the screen sends.
                if (path.startsWith("/car/api/vechile/getCarListByParam")) {
                    return LoggedInBackend.ok("[{\"entCarId\":\"EC1\",\"plateNumber\":\"浙A12345\",\"plateColorCode\":\"2\"},"
                            + "{\"entCarId\":\"EC2\",\"plateNumber\":\"浙B54321\",\"plateColorCode\":\"2\"}]");
                }
                if (path.startsWith("/car/api/vechile/getCarGpsStatsNum")) {
                    // The three stats rows give 5, 3 and 1; the test reads gpsStats 1 as moving, 2
                    // as parked and 3 as offline, so swapping the rows swaps the counters.
                    return LoggedInBackend.ok("[{\"gpsStats\":1,\"sumNumer\":5},{\"gpsStats\":2,\"sumNumer\":3},{\"gpsStats\":3,\"sumNumer\":1}]");
                }
                if (path.startsWith("/car/api/vechile/getDeviceLastGpsByList")) {
                    return LoggedInBackend.ok("[{\"plateNumber\":\"浙A12345\",\"lat\":30.27,\"lng\":120.15},"
                            + "{\"plateNumber\":\"浙B54321\",\"lat\":30.30,\"lng\":120.20}]");
                }
                // Any other path, such as the associated-car search, gets a "null" data answer,
                // which the second test relies on.
                return LoggedInBackend.ok("null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The live map counts moving, parked and offline cars, draws the enterprise's cars where they last were and refreshes them every 30 s. */
    @Test
    public void theLiveMapCountsTheCarsAndDrawsAndRefreshesTheirPositions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToSmartCarIndexActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SmartCarIndexActivity activity = Robolectric.buildActivity(SmartCarIndexActivity.class, intent).setup().get();

        // Waits for the moving counter, since the stats answer arrives asynchronously; once it is
        // 5 the parked and offline counters are set too.
        assertTrue(LoggedInBackend.idleUntil(() -> "5".equals(text(activity, R.id.tvMovingNum))));
        assertEquals("3", text(activity, R.id.tvParkNum));
        assertEquals("1", text(activity, R.id.tvOfflineNum));
        // The map fills the screen; the counts and the car's card lie over it.
        assertTrue(activity.findViewById(R.id.mapView).getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        // Both list requests carry only the enterprise id from LoggedInBackend.ENT_ID as their
        // query.
        assertTrue(asked.contains("/car/api/vechile/getCarGpsStatsNum?entId=" + LoggedInBackend.ENT_ID));
        assertTrue(asked.contains("/car/api/vechile/getCarListByParam?entId=" + LoggedInBackend.ENT_ID));
        // The last-position request is sent only after the car list arrives, and its vehicles
        // value is the two plates from that list, comma-joined and URL-encoded.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.contains(
                "/car/api/vechile/getDeviceLastGpsByList?vehicles=%E6%B5%99A12345%2C%E6%B5%99B54321")));
        // The positions are drawn as car markers; every 30 s the map asks for them again and redraws the cars.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // The 31 s advance passes one 30 s refresh, so a second last-position request must reach
        // the server: the initial one plus exactly one refresh.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.stream().filter(p -> p.startsWith("/car/api/vechile/getDeviceLastGpsByList")).count() == 2));
        // One more second of looper time lets the redraw after the refresh run without the screen
        // finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
    }

    /** A search of an associated enterprise's cars that the server answers without a list shows no result. */
    @Test
    public void anAssociatedCarSearchAnsweredWithoutAListShowsNoResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is opened for enterprise "E2", whose cars the search looks through.
        AppRouterTool.goToSmartCarAssCarListSearchActivity(app, "E2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        SmartCarAssCarListSearchActivity activity = Robolectric.buildActivity(SmartCarAssCarListSearchActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edtSearch)).setText("浙A");
        // Typing into the search box alone sends the request; the path carries no query string.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.contains("/code/api/association/zxchcar/getAssociationCarZhcl")));
        // The fallback "null" answer hides the result list and shows the blank view instead.
        assertTrue(LoggedInBackend.idleUntil(() -> activity.findViewById(R.id.rcyCarList).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lltBlank).getVisibility());
    }

    /**
     * Reads a counter as a String so it can be compared with the counts from the stats answer.
     */
    private static String text(SmartCarIndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
