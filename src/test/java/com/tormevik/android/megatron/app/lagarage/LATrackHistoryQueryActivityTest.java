/*
 * Tests the vehicle track screen, LACarHistoryTrackActivity, and its period chooser,
 * LATrackHistoryQueryActivity, against a mock backend that records each path it is asked for.
 * getCarHistoryGps answers with URLs on this same server, so the screen's follow-up fetches of the
 * points file and the totals file also pass through the dispatcher. openTrack starts the screen
 * the way the vehicle screens do, for the last hour, and waits until the totals are shown and the
 * loading view is gone. slide sends a synthetic drag so the panel can be expanded and collapsed.
 * One test sends the chooser's result back to the track screen and checks that the track reloads
 * from yesterday's midnight.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.HistoryTrackQuery;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Showing a vehicle's past track, and choosing its period. */
@RunWith(RobolectricTestRunner.class)
public class LATrackHistoryQueryActivityTest {

    /** When the car's event was added: 1 May 2024, 10:30. */
    private static final long EVENT_ADDED = new GregorianCalendar(2024, Calendar.MAY, 1, 10, 30).getTimeInMillis();

    private MockWebServer server;
    /**
     * Safe to read from the test while the server's thread appends to it.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                if (path.startsWith("/car/api/vechile/getCarHistoryGps")) {
                    // server.url gives absolute addresses on this same server, so the screen's
                    // fetches of /oss/gps-1 and /oss/total-1 come back to this dispatcher.
                    return LoggedInBackend.ok("{\"gpsUrls\":[\"" + server.url("/oss/gps-1") + "\"],\"totalUrls\":[\"" + server.url("/oss/total-1") + "\"]}");
                }
                if (path.startsWith("/moments/unicron/dynamic/carpointdynamic.htm")) {
                    // A single event whose addTime is EVENT_ADDED in milliseconds, so the events
                    // list gets exactly one row.
                    return LoggedInBackend.ok("[{\"action\":30,\"lat\":30.28,\"lng\":120.16,\"time\":\"2024-05-01 10:30:00\","
                            + "\"addTime\":" + EVENT_ADDED + ",\"content\":\"前方拥堵\",\"address\":\"文三路口\"}]");
                }
                if (path.equals("/oss/gps-1")) {
                    // The fetched files are plain JSON bodies, not wrapped by LoggedInBackend.ok
                    // like the API answers. There are two points, 1 s apart.
                    return new MockResponse().setBody("[{\"latitude\":30.27,\"longitude\":120.15,\"millisTime\":1000,\"speed\":40},"
                            + "{\"latitude\":30.30,\"longitude\":120.20,\"millisTime\":2000,\"speed\":50}]");
                }
                if (path.equals("/oss/total-1")) {
                    // A totalDis of 12.34 shows on screen as 12.3, which openTrack waits for.
                    return new MockResponse().setBody("{\"totalDis\":12.34,\"totalDriverTime\":3600000}");
                }
                return LoggedInBackend.ok("null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the last hour's track of car C9 as the vehicle screens do, and waits for its totals. */
    private LACarHistoryTrackActivity openTrack() throws Exception {
        // A CommonActivity hosts the router call, so the intent it starts can be read from its
        // shadow.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        Calendar from = Calendar.getInstance();
        // The period runs from one hour before now until now.
        from.add(Calendar.HOUR, -1);
        AppRouterTool.carHistoryTrack(host, "C9", "浙A12345", from, Calendar.getInstance(), true);
        Intent open = shadowOf(host).getNextStartedActivity();
        LACarHistoryTrackActivity track = Robolectric.buildActivity(LACarHistoryTrackActivity.class, open).setup().get();

        TextView distance = track.findViewById(R.id.tvTotalDis);
        // Both waits must pass, so every test starts with the totals drawn and the loading view
        // gone.
        assertTrue(LoggedInBackend.idleUntil(() -> "12.3".contentEquals(distance.getText())));
        assertTrue(LoggedInBackend.idleUntil(() -> track.findViewById(R.id.lltLoading).getVisibility() == View.GONE));
        return track;
    }

    /** The panel of totals slides up over the map under the finger, squaring its corners, and back down, rounding its top. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thePanelOfTotalsSlidesUpAndDown() throws Exception {
        LACarHistoryTrackActivity track = openTrack();
        SlidingUpPanelLayout panel = track.findViewById(R.id.slidingLayout);
        View totals = track.findViewById(R.id.rltCount);
        assertTrue(totals.isShown());

        // A drag from the panel's handle to the top of the window (y 0) expands the panel.
        slide(track, totals, 0);
        assertTrue(LoggedInBackend.idleUntil(() -> panel.getPanelState() == PanelState.EXPANDED));
        GradientDrawable shape = (GradientDrawable) totals.getBackground();
        // new float[8] is all zeros, so every corner of the expanded panel must be square.
        assertArrayEquals(new float[8], shape.getCornerRadii(), 0f);
        // A drag to one pixel above the window's bottom collapses the panel, and its top-left
        // radius becomes positive again.
        slide(track, totals, track.getWindow().getDecorView().getHeight() - 1);
        assertTrue(LoggedInBackend.idleUntil(() -> panel.getPanelState() == PanelState.COLLAPSED));
        assertTrue(shape.getCornerRadii()[0] > 0);
    }

    /** The car's events load with its track; on the 车辆动态 tab a tap on one shows when it was added, and its close hides it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anEventOfTheCarShowsWhenItWasAdded() throws Exception {
        LACarHistoryTrackActivity track = openTrack();
        // The events request is made together with the track, with carId C9 as its first query
        // parameter.
        assertTrue(asked.stream().anyMatch(p -> p.startsWith("/moments/unicron/dynamic/carpointdynamic.htm?carId=C9&")));
        SlidingUpPanelLayout panel = track.findViewById(R.id.slidingLayout);
        slide(track, track.findViewById(R.id.rltCount), 0);
        assertTrue(LoggedInBackend.idleUntil(() -> panel.getPanelState() == PanelState.EXPANDED));

        track.findViewById(R.id.btnCarDynamic).performClick();
        // The events list lives inside the ViewPager that the 车辆动态 tab shows.
        ListView events = track.findViewById(R.id.viewPager).findViewById(R.id.lvNews);
        assertTrue(LoggedInBackend.idleUntil(() -> events.getChildCount() == 1));
        // The tap goes to the row's location area, not to the whole row.
        events.getChildAt(0).findViewById(R.id.lltLocation).performClick();
        ShadowLooper.idleMainLooper();

        ViewGroup event = track.findViewById(R.id.lltDynamicPointBottom);
        assertTrue(event.isShown());
        assertEquals("05月01日 10:30", ((TextView) track.findViewById(R.id.tvDynamicTime)).getText().toString());
        assertEquals("文三路口", ((TextView) track.findViewById(R.id.tvDynamicAddress)).getText().toString());
        // The bottom panel's first child acts as its close control.
        event.getChildAt(0).performClick();
        assertEquals(View.GONE, event.getVisibility());
    }

    /** A finger laid on the handle, moved to the window's height toY, and lifted. */
    private static void slide(Activity activity, View handle, float toY) {
        // The finger goes down at the handle's horizontal centre, 5 px below its top. It then
        // makes ten moves 10 ms apart, each covering one tenth of the way to toY. For example,
        // from y 600 to toY 0 the fifth move is at y 300. The finger lifts at toY after 110 ms.
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + 5;
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The track screen draws the car's track and its totals; picking "yesterday" reloads it from yesterday 00:00 to today 00:00. */
    @Test
    public void theTrackShowsAndYesterdayRunsFromMidnightToMidnight() throws Exception {
        LACarHistoryTrackActivity track = openTrack();
        // The points file was fetched, so the track came from the URL that getCarHistoryGps
        // returned.
        assertTrue(asked.contains("/oss/gps-1"));
        // The map takes the screen above the collapsed panel of totals.
        assertTrue(track.findViewById(R.id.mapView).getHeight() > 0);

        track.findViewById(R.id.imvDateSelect).performClick();
        // The date button opens the chooser for a result. The same intent is reused later to
        // deliver that result back.
        Intent choose = shadowOf(track).getNextStartedActivityForResult().intent;
        LATrackHistoryQueryActivity activity = Robolectric.buildActivity(LATrackHistoryQueryActivity.class, choose).setup().get();

        ListView ranges = activity.findViewById(R.id.lvHistorySeach);
        // The fifth range, at position 4, is 昨天.
        assertEquals("昨天", ranges.getAdapter().getItem(4));
        // The click passes no row view, only the position and an id equal to it.
        ranges.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HistoryTrackQuery chosen = (HistoryTrackQuery) shadowOf(activity).getResultIntent().getSerializableExtra("OBJECT");
        assertEquals("C9", chosen.getCarId());
        assertEquals("浙A12345", chosen.getPlateNumber());
        // The expected end is today at 00:00:00.000 local time, and the start is exactly one day
        // earlier.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), chosen.getToTime().getTimeInMillis());
        midnight.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(midnight.getTimeInMillis(), chosen.getFromTime().getTimeInMillis());

        // Sends the chooser's result code and intent back to the track screen, as the system would
        // when the chooser finishes.
        shadowOf(track).receiveResult(choose, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(midnight.getTime());
        // The reload is found by parsing each getCarHistoryGps query string and comparing its
        // fromTimeStr with yesterday's midnight, formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.stream().anyMatch(p -> p.startsWith("/car/api/vechile/getCarHistoryGps")
                && yesterday.equals(LoggedInBackend.fields(p.substring(p.indexOf('?') + 1)).get("fromTimeStr")))));
    }
}
