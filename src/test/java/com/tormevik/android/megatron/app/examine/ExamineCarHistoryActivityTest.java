package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** Looking up the approval (inspection) history of one vehicle. */
@RunWith(RobolectricTestRunner.class)
public class ExamineCarHistoryActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The history is titled with the plate, and the vehicle's totals and requests are asked for by its id. */
    @Test
    public void theVehiclesTotalsAreShown() throws Exception {
        backend.route("/workflow/api/examine/list/suite/count", "{\"name\":\"Repairs\",\"times\":\"3\",\"totalAmount\":\"1200\"}");
        backend.route("/workflow/api/examine/list", "[]");
        AppRouterTool.goToExamineCarHistoryActivity(backend.app, "car-8", "粤B12345");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        ExamineCarHistoryActivity activity = Robolectric.buildActivity(ExamineCarHistoryActivity.class, intent).setup().get();

        assertEquals("粤B12345记录", activity.<TextView>findViewById(R.id.tvTitle).getText().toString());
        // The totals and the list are asked for at once, in either order: take both as they come.
        java.util.Map<String, RecordedRequest> sent = new java.util.HashMap<>();
        for (int i = 0; i < 150 && sent.size() < 2; i++) {
            RecordedRequest request = backend.server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (request != null && request.getRequestUrl().encodedPath().startsWith("/workflow/api/examine/list")) {
                sent.put(request.getRequestUrl().encodedPath(), request);
            }
        }
        assertEquals("car-8", sent.get("/workflow/api/examine/list/suite/count").getRequestUrl().queryParameter("entCarId"));
        assertEquals("car-8", sent.get("/workflow/api/examine/list").getRequestUrl().queryParameter("entCarId"));
        TextView times = activity.findViewById(R.id.tvTimes);
        LoggedInBackend.idleUntil("the totals show", () -> "3次".contentEquals(times.getText()));
        assertEquals("1200元", activity.<TextView>findViewById(R.id.tvTotalAmount).getText().toString());
        // No time range is picked: the range row is hidden with its text.
        assertFalse(activity.findViewById(R.id.tvTimeFilter).isShown());
    }
}
