package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.megatron.app.bill.OrderJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the expected car (type and length) for a business order. */
@RunWith(RobolectricTestRunner.class)
// The dictionary stays stored between the cases, and the first case awaits its download.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LAExpectCarActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The options come from the backend's dictionary with the order's length preselected; the chosen type goes back with that length and its unit. */
    @Test
    public void theChosenCarTypeGoesBackWithThePreselectedLength() {
        backend.answer("/unicron/api/getDictData", "[{\"DictType\":7,\"Name\":\"厢式\"},{\"DictType\":7,\"Name\":\"高栏\"},"
                + "{\"DictType\":10,\"Name\":\"4.2米\"},{\"DictType\":10,\"Name\":\"9.6米\"}]");
        // As AppRouterTool.goToExpectCar puts them.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LAExpectCarActivity.class)
                .putExtra("carType", "高栏").putExtra("carLength", "9.6米");
        LAExpectCarActivity activity = Robolectric.buildActivity(LAExpectCarActivity.class, intent).setup().get();

        backend.awaitRequest("/unicron/api/getDictData");
        OrderJobsBackend.awaitText(activity, "9.6");
        // The cell of the option: its name and the tap area the adapter listens on.
        ((android.view.View) OrderJobsBackend.awaitText(activity, "厢式").getParent())
                .findViewById(com.tormevik.android.megatron.app.R.id.lltName).performClick();
        OrderJobsBackend.awaitText(activity, "确定").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("厢式", result.getStringExtra("carType"));
        assertEquals("9.6米", result.getStringExtra("carLength"));
    }

    /** A new order has no length yet: with a short dictionary every length is offered, and the tapped one goes back with its unit. */
    @Test
    public void withNoLengthYetTheTappedLengthGoesBack() {
        // The dictionary stays stored from the case above; it is answered the same in case it is not.
        backend.answer("/unicron/api/getDictData", "[{\"DictType\":7,\"Name\":\"厢式\"},{\"DictType\":7,\"Name\":\"高栏\"},"
                + "{\"DictType\":10,\"Name\":\"4.2米\"},{\"DictType\":10,\"Name\":\"9.6米\"}]");
        // As AppRouterTool.goToExpectCar puts them for an order with no car chosen.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LAExpectCarActivity.class)
                .putExtra("carType", (String) null).putExtra("carLength", (String) null);
        LAExpectCarActivity activity = Robolectric.buildActivity(LAExpectCarActivity.class, intent).setup().get();

        ((android.view.View) OrderJobsBackend.awaitText(activity, "4.2").getParent())
                .findViewById(com.tormevik.android.megatron.app.R.id.lltName).performClick();
        OrderJobsBackend.awaitText(activity, "确定").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("4.2米", shadowOf(activity).getResultIntent().getStringExtra("carLength"));
    }
}
