/*
 * Checks the driving-record screens that a mini-program opens through the plugin module: the list
 * of cars and one car's trips. A dispatcher answers the statistics endpoint and the trip list of
 * one car, matched by the car id in the body. Every other request gets a JSON null. The test calls
 * the module's open method with a plain activity as host, builds the screen from the started
 * intent, taps the first car and builds the trips screen it starts.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.uniapp.module.UniAppPluginModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.feature.uniapp.UniSDKInstance;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The driving records the mini-program opens (onGoToDrivingRecordMain), and a car's trips. */
@RunWith(RobolectricTestRunner.class)
public class DrivingCarRecordActivityTest {

    /**
     * Started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/recordStatistics")) {
                    return LoggedInBackend.ok("{\"totalCar\":2,\"deadlineTime\":\"2026-01-05 20:00\",\"recordList\":["
                            + "{\"carGuid\":\"C9\",\"plateNumber\":\"浙A12345\",\"times\":2},{\"carGuid\":\"C8\",\"plateNumber\":\"浙A54321\",\"times\":1}]}");
                }
                // Only car C9 gets trips; the trip list of any other car falls through to the null
                // answer.
                if (path.endsWith("/recordCarTimeList") && request.getBody().readUtf8().contains("\"carGuid\":\"C9\"")) {
                    // The second trip has no end time, to show how an unfinished trip appears.
                    return LoggedInBackend.ok("{\"carGuid\":\"C9\",\"plateNumber\":\"浙A12345\",\"times\":2,\"infoList\":["
                            + "{\"startTime\":\"2026-01-05 08:00:00\",\"endTime\":\"2026-01-05 09:30:00\"},{\"startTime\":\"2026-01-05 13:00:00\"}]}");
                }
                return LoggedInBackend.ok("null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The records list a row per car; a car's row opens its trips, each a row with its start and end. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theRecordsListTheCarsAndACarsTrips() throws Exception {
        // Built with the method's screen size so the car rows are laid out on screen and isShown
        // can be checked.
        Activity miniProgram = Robolectric.buildActivity(Activity.class).setup().get();
        UniAppPluginModule module = new UniAppPluginModule();
        // A UniSDKInstance around the plain activity gives the module a host, so the activity the
        // module starts is recorded on that activity's shadow.
        module.mUniSDKInstance = new UniSDKInstance(miniProgram);
        JSONObject params = new JSONObject();
        params.put("personId", "D1");
        params.put("dailyTime", "2026-01-05");
        // The person id and day given here are the parameters the mini-program passes; the null
        // second argument means no callback is given.
        module.onGoToDrivingRecordMain(params, null);
        Intent open = shadowOf(miniProgram).getNextStartedActivity();
        DrivingCarRecordActivity records = Robolectric.buildActivity(DrivingCarRecordActivity.class, open).setup().get();

        RecyclerView cars = records.findViewById(R.id.rcyCarList);
        // Two children means both cars of the statistics response were bound.
        assertTrue(LoggedInBackend.idleUntil(() -> cars.getChildCount() == 2));
        View first = cars.getChildAt(0);
        assertTrue(first.isShown());
        // The plate is shown with a middle dot after its first two characters.
        assertEquals("浙A·12345", ((TextView) first.findViewById(R.id.tvPlatNumber)).getText().toString());
        // Tapping the first car opens C9's trips, the only car with stubbed trips.
        first.performClick();

        Intent trips = shadowOf(records).getNextStartedActivity();
        CarDrivingRecordTimeActivity carTrips = Robolectric.buildActivity(CarDrivingRecordTimeActivity.class, trips).setup().get();
        View screen = carTrips.getWindow().getDecorView();
        // The trips screen is searched by text; the first trip's end time appearing shows its
        // trips have loaded.
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(screen, "09:30:00") != null));
        assertTrue(LoggedInBackend.withText(screen, "13:00:00").isShown());
        // The trip without an end time shows a placeholder where its end would be.
        assertTrue(LoggedInBackend.withText(screen, "无").isShown());
    }
}
