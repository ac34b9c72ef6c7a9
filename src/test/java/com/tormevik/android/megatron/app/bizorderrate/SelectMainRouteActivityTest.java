/*
 * Drives the route picker against a test backend that answers the main-line list with one line,
 * guid L1 and code L01, running through 杭州 and 上海. Each test opens the picker through
 * openAndPickTheRoute, which waits for the list request and taps that line's row, and keeps the
 * controller in a field so tearDown can take the page down. One test checks the count text and the
 * list returned on submit; the other rebuilds the page and checks that the count survives.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Picking a rate's business routes from the carrier's main routes. */
@RunWith(RobolectricTestRunner.class)
public class SelectMainRouteActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();
    /**
     * Set only by openAndPickTheRoute and used by tearDown, so each test has to open the page
     * through that helper.
     */
    private ActivityController<SelectMainRouteActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("carrier");
        backend.answer("/unicron/api/getMainLineList", "[{\"guid\":\"L1\",\"lineCode\":\"L01\","
                + "\"wayPointDTOList\":[{\"wayPointShortCity\":\"杭州\"},{\"wayPointShortCity\":\"上海\"}]}]");
    }

    @After
    public void tearDown() throws Exception {
        // Leaving the page drops its picks, so the next test starts with none.
        controller.pause().stop().destroy();
        backend.stop();
    }

    private ActivityController<SelectMainRouteActivity> openAndPickTheRoute() {
        // As AppRouterTool.goToSelectMainRouteActivity starts it from the rate form.
        controller = Robolectric.buildActivity(SelectMainRouteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectMainRouteActivity.class)).setup();
        // Waits for the list request first, so the tap can find the row built from the answered
        // line.
        backend.awaitRequest("/unicron/api/getMainLineList");
        OrderJobsBackend.tap(controller.get(), "编码 L01");
        return controller;
    }

    /** A tapped route counts as picked, and submitting returns it. */
    @Test
    public void aTappedRouteIsCountedAndReturned() {
        SelectMainRouteActivity activity = openAndPickTheRoute().get();

        OrderJobsBackend.awaitText(activity, "已选: 1线路");
        activity.findViewById(R.id.btnSubmit).performClick();
        List<MainRouteInfo> chosen = (List<MainRouteInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("mainRouteList");
        // L1 is the guid from the answered JSON, not the L01 code shown on the row.
        assertEquals("L1", chosen.get(0).getGuid());
    }

    /** The picks outlive a rotation, which rebuilds the page. */
    @Test
    public void thePicksOutliveARotation() {
        openAndPickTheRoute();
        OrderJobsBackend.awaitText(controller.get(), "已选: 1线路");

        controller.recreate();
        // controller.get() is read again because recreate swaps in a new activity; a reference
        // kept from before would point at the destroyed page.
        OrderJobsBackend.awaitText(controller.get(), "已选: 1线路");
    }
}
