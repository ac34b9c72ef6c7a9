/*
 * Checks the driving-behaviour dashboard and its drill-down into alarm lists. One dispatcher,
 * installed in setUp, answers the dashboard, ranking and behaviour-list endpoints by path suffix.
 * It records every path asked for and the body of each behaviour-list request. The first test
 * reads the counts and ranking and the intent a kind's label starts. The second opens one alarm
 * from a kind's list, then moves to another kind's page and checks that its list request does not
 * carry the opened alarm's code.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The driving-behaviour dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DrivingBehaviorActivityTest {

    private MockWebServer server;
    /**
     * The dispatcher runs on the server's thread while the test reads on the main thread, so both
     * collections are thread-safe.
     */
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private final List<String> listBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The encoded path leaves out any query string, so suffix checks and recorded
                // paths match the bare endpoint.
                String path = request.getRequestUrl().encodedPath();
                asked.add(path);
                if (path.endsWith("/driverBehaviorDashboard")) {
                    // Each count is distinct, so every label in the first test can only match its
                    // own field.
                    return LoggedInBackend.ok("{\"badDrivingHabitsNum\":5,\"activeSafetyNum\":4,\"speedDependentNum\":3,"
                            + "\"otherNum\":1,\"alarmDriverNum\":2,\"totalDriverNum\":9,\"deadline\":\"2026-12-14 20:00\"}");
                }
                if (path.endsWith("/rankingStatistics")) {
                    return LoggedInBackend.ok("[{\"ymDriverId\":\"Y1\",\"ymDriverName\":\"张三\",\"alarmNumber\":8},"
                            + "{\"ymDriverId\":\"Y2\",\"ymDriverName\":\"李四\",\"alarmNumber\":5}]");
                }
                if (path.endsWith("/behaviorList")) {
                    // Bodies are kept in arrival order so a test can look at a particular later
                    // request.
                    listBodies.add(request.getBody().readUtf8());
                    return LoggedInBackend.ok("[{\"alarmCode\":\"A7\",\"alarmName\":\"疲劳驾驶\",\"number\":3,\"driverTimes\":2}]");
                }
                // Any other endpoint gets a JSON null, so screens that ask for more than these
                // three still get an answer.
                return LoggedInBackend.ok("null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The dashboard shows driverBehaviorDashboard's alarm counts and rankingStatistics' drivers; a tapped alarm kind opens its alarms. */
    @Test
    public void theDashboardShowsTheAlarmCountsAndTheRanking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToDrivingBehaviorActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        DrivingBehaviorActivity activity = Robolectric.buildActivity(DrivingBehaviorActivity.class, intent).setup().get();

        // The first count appearing means the dashboard response was bound; the other fields are
        // read only after that.
        assertTrue(LoggedInBackend.idleUntil(() -> "5".equals(text(activity, R.id.tvBadAlarmNum))));
        assertEquals("4", text(activity, R.id.tvSafeAlarmNum));
        assertEquals("3", text(activity, R.id.tvSpeedAlarmNum));
        assertEquals("2", text(activity, R.id.tvAlarmDriverNum));
        assertEquals("9", text(activity, R.id.tvTotalAlarmDriverNum));
        // The deadline is shown after a fixed label prefix.
        assertEquals("统计时间截止：2026-12-14 20:00", text(activity, R.id.tvDeadTime));

        RecyclerView ranking = activity.findViewById(R.id.rcyPersonList);
        // The adapter holding the two ranked drivers is the signal that the ranking response
        // arrived.
        assertTrue(LoggedInBackend.idleUntil(() -> ranking.getAdapter().getItemCount() == 2));
        // The list sits below the fold of the test screen: lay it out on its own to read its rows.
        ranking.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ranking.layout(0, 0, 1080, 1920);
        // The first row is the driver with 8 alarms, the order the server sent.
        assertEquals("张三", ((TextView) ranking.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("8", ((TextView) ranking.getChildAt(0).findViewById(R.id.tvAlarmNum)).getText().toString());
        assertTrue(asked.contains("/car/api/vechile/driverBehaviorDashboard"));

        // A tap on an alarm kind's words opens that kind's alarms.
        OrderJobsBackend.tap(activity, "驾驶陋习");
        Intent bad = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingBehaviorDetailsActivity.class.getName(), bad.getComponent().getClassName());
        // The bad-driving-habits kind is passed as type 1; the default of 0 would show the extra
        // was never set.
        assertEquals(1, bad.getIntExtra("type", 0));
    }

    /** After an alarm in one kind's list is opened, the next kind's list still asks for all its alarms. */
    @Test
    public void anOpenedAlarmDoesNotNarrowTheOtherLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToDrivingBehaviorActivity(app);
        DrivingBehaviorActivity dashboard = Robolectric.buildActivity(DrivingBehaviorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The dashboard is given time to load before its label is tapped.
        assertTrue(LoggedInBackend.idleUntil(() -> "5".equals(text(dashboard, R.id.tvBadAlarmNum))));
        OrderJobsBackend.tap(dashboard, "驾驶陋习");
        DrivingBehaviorDetailsActivity details = Robolectric.buildActivity(DrivingBehaviorDetailsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();

        // Tapping an alarm name in the list opens the per-code driver screen, which records this
        // code as opened.
        OrderJobsBackend.tap(details, "疲劳驾驶");
        assertEquals(DrivingBehaviorCodeDriverActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Two bodies: the details screen's first list request and the one made after switching
        // pages.
        assertTrue(LoggedInBackend.idleUntil(() -> listBodies.size() == 2));
        // The later request must not carry the A7 code of the alarm opened before, so that page
        // still asks for all its alarms.
        assertFalse(listBodies.get(1), listBodies.get(1).contains("A7"));
    }

    /**
     * Reads a text field of the dashboard by view id.
     */
    private static String text(DrivingBehaviorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
