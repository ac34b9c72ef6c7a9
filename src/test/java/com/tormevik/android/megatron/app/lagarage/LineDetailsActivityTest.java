/*
 * Runs the line-management flow end to end: the line list, a line's detail, recording a trajectory
 * from simulated device positions, then the confirmed delete. A path-based mock backend answers
 * checkCarLineSurvey with 0, checkCarLineExist with 1, the line list with a single line L1, and
 * getCarLineInfo with LINE. Two button-authority rows are stored so the detail offers its
 * trajectory and delete actions. The survey is started directly through LineSurveyUtil at the
 * depot, and the location service is then built from the service intent the recording screen
 * started. GPS fixes are fed to it until the screen reports that the destination area has been
 * reached.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.services.LineSurveyLocationService;
import com.tormevik.android.megatron.app.ui.linemanage.AddLineTrajectoryActivity;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The fixed lines, a line's detail, recording its trajectory by driving it, and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class LineDetailsActivityTest {

    private MockWebServer server;
    /**
     * Appended from the server's thread and read by the test and in failure messages, hence a
     * copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // Matched with contains, so any path holding this segment gets 0, whatever its
                // prefix.
                if (request.getPath().contains("/checkCarLineSurvey")) {
                    return LoggedInBackend.ok("0");
                }
                if (request.getPath().startsWith("/car/api/vechile/getCarLineList")) {
                    return LoggedInBackend.ok("[{\"carLineId\":\"L1\",\"lineName\":\"杭州-上海\"}]");
                }
                if (request.getPath().contains("/checkCarLineExist")) {
                    return LoggedInBackend.ok("1");
                }
                if (request.getPath().contains("/getCarLineInfo")) {
                    return LoggedInBackend.ok(LINE);
                }
                // Every other path, deleteCarLine included, gets the JSON literal null.
                return LoggedInBackend.ok("null");
            }
        });
        // The user's role grants the line's add-trajectory and delete buttons.
        for (String code : new String[]{"y29a2", "y29a4"}) {
            new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication())
                    .create(new Gson().fromJson("{\"code\":\"" + code + "\"}", EntMenuButtonAuthority.class));
        }
    }

    /** Line L1, from a depot to a yard about 11 km north, each with a 1 km area. */
    private static final String LINE = "{\"carLineId\":\"L1\",\"lineName\":\"北线\","
            + "\"sendAddressInfo\":{\"name\":\"仓库\",\"lat\":30.20,\"lng\":120.20,\"radius\":1000},"
            + "\"arriveAddressInfo\":{\"name\":\"堆场\",\"lat\":30.30,\"lng\":120.20,\"radius\":1000}}";

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The line list shows the lines and a tapped line opens its detail; adding a trajectory opens the
     * recording; the points the device reports while the user drives reach the map, up to the destination's area;
     * the confirmed delete then calls deleteCarLine and closes the detail.
     */
    @Test
    public void aDrivenTrajectoryIsRecordedAndAConfirmedDeleteRemovesTheLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToLineManageIndexActivity(app);
        // The list screen is built from the intent the router started from the application.
        LineManageIndexActivity lines = Robolectric.buildActivity(LineManageIndexActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(lines.getWindow().getDecorView(), "杭州-上海") != null));
        View row = LoggedInBackend.withText(lines.getWindow().getDecorView(), "杭州-上海");
        // Climbs to the direct child of the RecyclerView, which is the item view that takes the
        // tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The detail is started only after the tap has been handled, so the test waits until a
        // started activity is queued.
        assertTrue(LoggedInBackend.idleUntil(() -> shadowOf(lines).peekNextStartedActivity() != null));
        Intent intent = shadowOf(lines).getNextStartedActivity();
        LineDetailsActivity activity = Robolectric.buildActivity(LineDetailsActivity.class, intent).setup().get();

        View delete = activity.findViewById(R.id.lltDeleteLine);
        // The detail asks for the line id L1 that the tapped row carries.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.contains("/car/api/vechile/getCarLineInfo?carLineId=L1")));
        assertTrue(LoggedInBackend.idleUntil(delete::isShown));
        // The details' answer builds the tabs; adding a trajectory before it only says the details are missing.
        assertTrue(LoggedInBackend.idleUntil(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null));

        OrderJobsBackend.tap(activity.findViewById(R.id.tvAddTrajectory));
        // On failure, the message gives the latest toast and every requested path, showing why no
        // recording screen was started.
        assertTrue("toast " + ShadowToast.getTextOfLatestToast() + ", asked " + asked,
                LoggedInBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent recording = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLineTrajectoryActivity.class.getName(), recording.getComponent().getClassName());
        // The start as its button leaves it at the depot (that button's fix needs AMap's online reverse geocoding).
        GpsShortInfo depot = new GpsShortInfo();
        depot.setLat(30.20);
        depot.setLng(120.20);
        // Records a survey that starts at the depot's coordinates, 30.20, 120.20, the same point
        // as LINE's send address.
        LineSurveyUtil.startLineSurvey(app, LineSurveyUtil.getLineSurveyRecord(), depot);

        // The recording screen starts the location service on resume, as every screen does while a survey runs.
        AddLineTrajectoryActivity screen = Robolectric.buildActivity(AddLineTrajectoryActivity.class, recording).setup().get();
        // The service intent that the recording screen started is then built with create() only.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LineSurveyLocationService.class.getName(), service.getComponent().getClassName());
        // Location permissions are granted before the service is created, so they are in place
        // when the service sets itself up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceController<LineSurveyLocationService> locating = Robolectric.buildService(LineSurveyLocationService.class, service).create();

        // The device's GPS reports the drive north to the yard, a fix a second as a moving receiver gives it (the service
        // takes one each 5 s).
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        TextView tip = screen.findViewById(R.id.tvTopTip);
        Bundle satellites = new Bundle();
        satellites.putInt("satellites", 9);
        // Sends at most 150 fixes and stops early once the tip reports the destination area.
        // Latitude rises by 0.001 per fix and is capped at i 100, which is 30.30, the yard's
        // latitude; fix 90, for example, is at 30.29. The fixed longitude, 120.195, stays just
        // west of the line.
        for (int i = 0; i < 150 && !"您已进入目的地区域".contentEquals(tip.getText()); i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.20 + Math.min(i, 100) * 0.001);
            fix.setLongitude(120.195);
            fix.setAltitude(12);
            fix.setSpeed(15);
            fix.setAccuracy(5);
            fix.setExtras(satellites);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            // Each fix advances the main looper's clock by one second, so 150 fixes cover 150 s of
            // sampling. The short sleep gives real time to work running off the main looper
            // between fixes.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertEquals("您已进入目的地区域", tip.getText().toString());
        // On arrival, the finish button appears and the loading indicator is hidden.
        assertTrue(screen.findViewById(R.id.btnSurveyFinished).isShown());
        assertFalse(screen.findViewById(R.id.imvSurveyingLoading).isShown());
        // The location service is destroyed before the delete, so no further fixes are handled.
        locating.destroy();

        // The delete is on the detail screen, which stays built while the recording screen is
        // used.
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该线路？", ((android.widget.TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        LoggedInBackend.withText(confirm.getWindow().getDecorView(), "确定").performClick();

        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
        // The detail asks checkCarLineSurvey as well as deleteCarLine. The list of requested paths
        // serves as the failure message for both checks.
        assertTrue(asked.toString(), asked.contains("/car/api/vechile/checkCarLineSurvey"));
        assertTrue(asked.toString(), asked.contains("/car/api/vechile/deleteCarLine?carLineId=L1"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
