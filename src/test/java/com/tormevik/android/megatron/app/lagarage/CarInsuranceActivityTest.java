/*
 * Checks the vehicle insurance screen and the alarm-history screen reached from the vehicle
 * detail's affair tab. The insurance test queues one answer and reads the single request it must
 * make; the history test installs a dispatcher that answers every request with an empty list.
 * Screens are started through the router from the application context, and each started intent is
 * built with Robolectric.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The vehicle detail's insurance tab and alarm history. */
@RunWith(RobolectricTestRunner.class)
public class CarInsuranceActivityTest {

    /**
     * Started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The insurance screen asks guaranteeInfo for the car and shows an approved policy. */
    @Test
    public void anApprovedPolicyIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts from the application, so the intent is read from the application's
        // shadow.
        AppRouterTool.goToCarInsuranceActivity(app, "C9");
        Intent intent = shadowOf(app).getNextStartedActivity();

        // Queued before the screen is built, because the screen asks for the policy while it is
        // being set up.
        server.enqueue(LoggedInBackend.ok("{\"auditStatus\":2,\"guaranteeUnit\":\"平安保险\",\"guaranteeNo\":\"BD001\","
                + "\"plateNumber\":\"浙A12345\",\"approvedPassenger\":\"2\",\"approvedQuality\":\"18000\","
                + "\"guaranteeStartTime\":\"2026-01-01\",\"guaranteeEndTime\":\"2026-12-31\"}"));
        CarInsuranceActivity activity = Robolectric.buildActivity(CarInsuranceActivity.class, intent).setup().get();

        RecordedRequest request = LoggedInBackend.next(server);
        // The car id goes in the JSON body rather than the path.
        assertEquals("/car/api/vechile/guaranteeInfo", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"carId\":\"C9\""));

        // The policy number appearing is the sign that the response was bound; the fields below
        // are read only after that.
        assertTrue(LoggedInBackend.idleUntil(() -> "BD001".equals(text(activity, R.id.tvGuaranteeNo))));
        // An audit status of 2 counts as approved here: the info block is shown and the
        // empty-state text is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lltCarInsuranceInfo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvCarInsuranceNone).getVisibility());
        assertEquals("平安保险", text(activity, R.id.tvGuaranteeUnit));
        // The approved mass is shown with a unit suffix after the number.
        assertEquals("18000千克", text(activity, R.id.tvApprovedQuality));
        // Start and end dates are joined with a separator and a line break.
        assertEquals("2026-01-01至\n2026-12-31", text(activity, R.id.tvGuaranteeTime));
    }

    /** The affair tab's "all affairs" opens the vehicle's alarm history, which asks for that vehicle of its enterprise. */
    @Test
    public void theAlarmHistoryAsksForTheVehicle() throws Exception {
        // A dispatcher answers every request, so the detail and history screens can make any
        // number of calls without running out of queued answers.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return LoggedInBackend.ok("[]");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        OnGoToCarLocationDetail car = new OnGoToCarLocationDetail();
        car.setVehicle("浙A12345");
        car.setEntId("E7");
        // The affair tab is chosen up front so its "all affairs" entry is present when the detail
        // is built.
        AppRouterTool.goToSmartCarActivity(app, car, null, SmartCarActivity.TAB_AFFAIR);
        SmartCarActivity detail = Robolectric.buildActivity(SmartCarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        detail.findViewById(R.id.lltAllAffair).performClick();
        CarHistoryAffairActivity history = Robolectric.buildActivity(CarHistoryAffairActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The history title shows the plate with a middle dot after its first two characters.
        assertEquals("浙A·12345 历史报警事件", text(history, R.id.tvTitle));

        // The affair tab's query of today, then the history's: both for the vehicle of its enterprise.
        for (int found = 0; found < 2; ) {
            RecordedRequest request = LoggedInBackend.next(server);
            if (request.getPath().equals("/car/api/vechile/getListByCar")) {
                String body = request.getBody().readUtf8();
                // Both queries must name the plate as carBrand and the enterprise id from the
                // router.
                assertTrue(body, body.contains("\"carBrand\":\"浙A12345\"") && body.contains("\"entId\":\"E7\""));
                found++;
            }
        }
    }

    /**
     * Works for any activity, so the same helper reads both the insurance screen and the history
     * screen.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
