/*
 * Tests the enterprise safety-index screen and the vehicle screens it leads to, each against a
 * LoggedInBackend started with "carrier" before a test and stopped after it. Every test routes a
 * canned JSON answer to one index endpoint, opens the screen through AppRouterTool from the
 * application, builds the activity from the intent that was recorded, and waits until the fetched
 * values are drawn. The id given to the router must come back as a query parameter of the request,
 * and the enterprise's id and name must be carried on to the vehicles' screen. Scores are shown
 * rounded to whole numbers.
 */
package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The safety index of the enterprise, and from it the vehicles' safety index. */
@RunWith(RobolectricTestRunner.class)
public class EntSafetyIndexActivityTest {

    /**
     * A new backend is made for each test instance, so routes and recorded requests don't carry
     * over between tests.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The enterprise's index shows rounded with its grade; the vehicles card opens the vehicles' index of the same enterprise. */
    @Test
    public void theIndexShowsAndLeadsToTheVehicles() throws Exception {
        // 87.5 must show as "88", so the score is rounded half up rather than cut off. The grade
        // text comes from showName.
        backend.route("/unicron/api/getEntSafetyIndex", "{\"entSafetyIndex\":87.5,\"showName\":\"优秀\",\"gradeColorBackground\":\"#33AA55\","
                + "\"gradeColorShape\":\"#228844\",\"exceedRatio\":85,\"carTotalScore\":100,\"carSafetyIndex\":80}");
        // The router only records the start on the application. The intent is read back from its
        // shadow and handed to buildActivity to create the screen.
        AppRouterTool.goToEntSafetyIndexActivity(backend.app, LoggedInBackend.ENT_ID, "Test Logistics");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        EntSafetyIndexActivity activity = Robolectric.buildActivity(EntSafetyIndexActivity.class, intent).setup().get();

        // The entId given to the router must reach the backend as the entId query parameter.
        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/unicron/api/getEntSafetyIndex").getRequestUrl().queryParameter("entId"));
        TextView index = activity.findViewById(R.id.tvEntIndex);
        // The answer arrives asynchronously, so the test waits for the rounded text instead of
        // asserting right after setup.
        LoggedInBackend.idleUntil("the index shows", () -> "88".contentEquals(index.getText()));
        assertEquals("优秀", activity.<TextView>findViewById(R.id.tvIndexLevel).getText().toString());

        OrderJobsBackend.tap(activity.findViewById(R.id.tvCarSafetyIndex));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The vehicles card opens CarSafetyIndexActivity and passes the same enterprise id under
        // the "entId" extra.
        assertEquals(CarSafetyIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoggedInBackend.ENT_ID, next.getStringExtra("entId"));
        CarSafetyIndexActivity cars = Robolectric.buildActivity(CarSafetyIndexActivity.class, next).setup().get();
        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/unicron/api/getCarSafetyIndex").getRequestUrl().queryParameter("entId"));
        // The greeting uses the name given to the first router call, which shows that the name
        // travels through both intents.
        assertEquals("Hi, Test Logistics", cars.<TextView>findViewById(R.id.tvEntName).getText().toString());
    }

    /** An index whose grade comes without a color still shows, with its grade. */
    @Test
    public void anIndexWithoutAGradeColorShows() throws Exception {
        // The answer has neither gradeColorBackground nor gradeColorShape. The grade and the score
        // (72.4 shown as "72") must still be set.
        backend.route("/unicron/api/getEntSafetyIndex", "{\"entSafetyIndex\":72.4,\"showName\":\"良好\",\"exceedRatio\":60}");
        AppRouterTool.goToEntSafetyIndexActivity(backend.app, LoggedInBackend.ENT_ID, "Test Logistics");
        EntSafetyIndexActivity activity = Robolectric.buildActivity(EntSafetyIndexActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();

        TextView level = activity.findViewById(R.id.tvIndexLevel);
        // The test waits on the grade, then reads the score, which is filled in the same pass.
        LoggedInBackend.idleUntil("the grade shows", () -> "良好".contentEquals(level.getText()));
        assertEquals("72", activity.<TextView>findViewById(R.id.tvEntIndex).getText().toString());
    }

    /** A grade color that Color.parseColor can't read leaves the default colors; the index still shows. */
    @Test
    public void anIndexWithAnUnreadableGradeColorShows() throws Exception {
        // "33AA55" has no leading '#', so Color.parseColor rejects it. The screen keeps its
        // default colors and still shows the values.
        backend.route("/unicron/api/getEntSafetyIndex", "{\"entSafetyIndex\":72.4,\"showName\":\"良好\",\"gradeColorBackground\":\"33AA55\",\"exceedRatio\":60}");
        AppRouterTool.goToEntSafetyIndexActivity(backend.app, LoggedInBackend.ENT_ID, "Test Logistics");
        EntSafetyIndexActivity activity = Robolectric.buildActivity(EntSafetyIndexActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();

        TextView level = activity.findViewById(R.id.tvIndexLevel);
        LoggedInBackend.idleUntil("the grade shows", () -> "良好".contentEquals(level.getText()));
        assertEquals("72", activity.<TextView>findViewById(R.id.tvEntIndex).getText().toString());
    }

    /** A vehicle's index shows rounded under its plate, on a grade label as wide as the score and 5dp more. */
    @Test
    public void aVehiclesIndexShowsOnItsLabel() throws Exception {
        // The single-vehicle answer carries its score in safetyIndex, not entSafetyIndex; 91.2
        // shows as "91".
        backend.route("/unicron/api/getCarSafetyIndex", "{\"safetyIndex\":91.2,\"showName\":\"优秀\",\"gradeColorBackground\":\"#33AA55\",\"exceedRatio\":90}");
        AppRouterTool.goToSingleCarSafetyIndexActivity(backend.app, LoggedInBackend.ENT_ID, "CC1", "沪A12345");
        SingleCarSafetyIndexActivity activity = Robolectric.buildActivity(SingleCarSafetyIndexActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();

        // The vehicle id passed to the router is sent as entCoopCarId. The plate is only shown,
        // not sent.
        assertEquals("CC1", backend.takeRequest("/unicron/api/getCarSafetyIndex").getRequestUrl().queryParameter("entCoopCarId"));
        TextView index = activity.findViewById(R.id.tvEntIndex);
        LoggedInBackend.idleUntil("the index shows", () -> "91".contentEquals(index.getText()));
        // findText returns null when no view shows that text, so the placeholder for a missing
        // index must be absent once a score exists.
        assertNull(LoggedInBackend.findText(activity.getWindow().getDecorView(), "暂无安全指数"));
        View label = activity.findViewById(R.id.indexView);
        // The label's width is set only after the score has been measured, so the test waits for a
        // positive width.
        LoggedInBackend.idleUntil("the label is sized", () -> label.getLayoutParams().width > 0);
        // Width = measured score width + 5dp converted by dip2px. For example, at density 2 a 40px
        // score gives a 50px label.
        assertEquals(index.getMeasuredWidth() + DensityUtils.dip2px(activity, 5f), label.getLayoutParams().width);
    }
}
