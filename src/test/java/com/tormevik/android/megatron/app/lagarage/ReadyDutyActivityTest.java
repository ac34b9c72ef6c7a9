/*
 * Opens a vehicle's duty screen the way the router does, with a car that Gson builds from JSON,
 * and checks the carReadyList request and how two returned drivers fill the seats. The answer is
 * queued before the activity is built because the request is sent during creation. The test then
 * runs the main looper until the first seat shows the on-duty driver.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A vehicle's on-duty drivers. */
@RunWith(RobolectricTestRunner.class)
public class ReadyDutyActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The duty screen loads carReadyList for the car and puts the on-duty driver in the first seat. */
    @Test
    public void theOnDutyDriverTakesTheFirstSeat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gson fills only the id, plate and plate colour fields given to the router; the other
        // fields keep their defaults.
        CarReadyDutyVO car = new Gson().fromJson(
                "{\"carId\":\"C9\",\"entCarId\":\"EC9\",\"plateNumber\":\"浙A12345\",\"plateColorCode\":\"2\"}", CarReadyDutyVO.class);
        AppRouterTool.goToReadyDutyActivity(app, car, LoggedInBackend.ENT_ID, "测试物流");
        Intent intent = shadowOf(app).getNextStartedActivity();

        // R1 has onDuty 1 and handleType 3, while R2 has onDuty 2; the test expects only R1 to
        // take a seat.
        server.enqueue(LoggedInBackend.ok("[{\"guid\":\"R1\",\"personId\":\"D1\",\"dutyDriverName\":\"张三\",\"onDuty\":1,\"workItem\":1,\"handleType\":3},"
                + "{\"guid\":\"R2\",\"personId\":\"D2\",\"dutyDriverName\":\"李四\",\"onDuty\":2,\"workItem\":0}]"));
        ReadyDutyActivity activity = Robolectric.buildActivity(ReadyDutyActivity.class, intent).setup().get();

        RecordedRequest request = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/carReadyList", request.getPath());
        // The body is JSON, so the ids are checked as substrings rather than as form fields; the
        // body itself is the failure message.
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"carId\":\"C9\"") && body.contains("\"entId\":\"" + LoggedInBackend.ENT_ID + "\""));

        assertTrue(LoggedInBackend.idleUntil(() -> "张三".equals(text(activity, R.id.tvDriverName1))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lltDriverInfo1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imvOnDuty).getVisibility());
        // handleType 3 is expected to be shown as 扫码.
        assertEquals("扫码", text(activity, R.id.tvHandleType1));
        // The off-duty driver takes no seat: the second seat still offers to add one.
        assertEquals(View.GONE, activity.findViewById(R.id.lltDriverInfo2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAddHint2).getVisibility());
        // With a driver returned, the blank view is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lltBlank).getVisibility());
    }

    /**
     * Reads a view's text as a String; the cast assumes the id names a TextView.
     */
    private static String text(ReadyDutyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
