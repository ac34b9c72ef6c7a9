/*
 * Opens order management from the y6 tile and checks that the user's rights travel with each
 * screen. The backend grants right y6a1 under tile y6, which reaches the list intent as an
 * authorityMap of y6a1 to "1". Given a goToOrderDetails call, the list activity passes that same
 * map, with the orderId, to the detail screen. The y12 tile, tapped from the same home, opens the
 * Flutter waybill page.
 */
package com.tormevik.android.megatron.app.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import io.flutter.plugin.common.MethodCall;

/** Order management and invoicing in Flutter, opened from the workbench tiles. */
@RunWith(RobolectricTestRunner.class)
public class OrderManageListActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // Gives the consignor right y6a1 under tile y6; the maps asserted below must hold exactly
        // that one entry.
        backend.start().logIn("consignor").grant("y6", "y6a1");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Polls until the activity's shadow has a started intent and returns it; the message goes with
     * a wait that never ends.
     */
    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "nothing opened");
        return next[0];
    }

    /** The order tile hands the user's order rights to the list, whose detail request opens the detail with them; invoicing opens /WaybillPage. */
    @Test
    public void theOrderTileOpensTheListWithTheUsersRightsAndTheListOpensADetail() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IndexAppRouterTool.indexAppRouter(home, new Gson().fromJson("{\"code\":\"y6\",\"isOpen\":1}", AllApplyVO.class));
        Intent list = next(home);
        assertEquals(OrderManageListActivity.class.getName(), list.getComponent().getClassName());
        // Map equality with a singleton map means the extra must hold only y6a1 mapped to "1".
        assertEquals(Collections.singletonMap("y6a1", "1"), list.getSerializableExtra("authorityMap"));

        OrderManageListActivity activity = Robolectric.buildActivity(OrderManageListActivity.class, list).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        args.put("orderId", "O9");
        // Calls the handler directly, as a Dart invocation would reach it, with a null result;
        // orderId O9 must come out on the detail intent.
        activity.onAndroidMethodCall(new MethodCall("goToOrderDetails", args), null);
        Intent detail = next(activity);
        assertEquals(OrderManageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O9", detail.getStringExtra("orderId"));
        assertEquals(Collections.singletonMap("y6a1", "1"), detail.getSerializableExtra("authorityMap"));

        // next already took the list intent from home's queue, so the next intent started from
        // home is the invoicing page.
        IndexAppRouterTool.indexAppRouter(home, new Gson().fromJson("{\"code\":\"y12\",\"isOpen\":1}", AllApplyVO.class));
        Intent invoices = next(home);
        assertEquals(SingleFlutterActivity.class.getName(), invoices.getComponent().getClassName());
        assertEquals("/WaybillPage", invoices.getStringExtra("pageName"));
    }
}
