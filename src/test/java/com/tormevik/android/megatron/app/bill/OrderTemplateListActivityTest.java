/*
 * Checks that the router-opened template list requests getAllTemplate from the MockWebServer and
 * shows the route of the one answered template. The answer is registered first and is served
 * whenever the request arrives.
 */
package com.tormevik.android.megatron.app.bill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The frequent-order template list. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateListActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The template list opened by the router loads getAllTemplate and shows each template's first and last address. */
    @Test
    public void theTemplateListShowsTheTemplatesRoute() {
        // One template, T1, with two passing points; the first and last addresses are what the row
        // shows.
        backend.answer("/bill/api/getAllTemplate", "[{\"templateId\":\"T1\",\"passingPointList\":"
                + "[{\"address\":\"杭州市西湖区\"},{\"address\":\"上海市浦东新区\"}]}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToOrderTemplateList(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        OrderTemplateListActivity activity = Robolectric.buildActivity(OrderTemplateListActivity.class, intent).setup().get();

        // Fails after five seconds, listing every path sent, if the list request never arrives.
        backend.awaitRequest("/bill/api/getAllTemplate");
        // awaitText lays the window out at 1080×1920 before searching, so rows that appear only
        // after layout are found.
        OrderJobsBackend.awaitText(activity, "杭州市西湖区");
        OrderJobsBackend.awaitText(activity, "上海市浦东新区");
    }
}
