package com.tormevik.android.megatron.app.bizorderrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 56: viewing a freight rate product as the carrier set it. */
@RunWith(RobolectricTestRunner.class)
public class RateDetailActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The rate detail loads the product by its id and shows its name, business type and pricing. */
    @Test
    public void theRateDetailShowsTheProductAsSet() {
        backend.answer("/bill/api/getProductDetail", "{\"productName\":\"杭沪专线\",\"businessType\":2,\"priceType\":1,\"addressList\":[]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToRateDetail(home, "R1");
        RateDetailActivity activity = Robolectric.buildActivity(RateDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("/bill/api/getProductDetail?productId=R1", backend.awaitRequest("/bill/api/getProductDetail").getPath());
        OrderJobsBackend.awaitText(activity, "杭沪专线");
        OrderJobsBackend.awaitText(activity, "零担计价");
        OrderJobsBackend.awaitText(activity, "合同运价");
    }
}
