/*
 * Taps workbench tiles by routing a hand-built AllApplyVO through IndexAppRouterTool. Each tap
 * must open SingleFlutterActivity with the expected pageName. The demand-order tile also queries
 * the channel-agent list and turns the answer into the isChannelAgency argument. The test
 * therefore answers that path twice with different lists and checks "1", then "0". Every tap
 * starts from the same host activity created in setUp.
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

import java.util.HashMap;

/** The demand-order, business-manager, deal and settlement tiles open their Flutter pages. */
@RunWith(RobolectricTestRunner.class)
public class DemandOrderTilesTest {

    /**
     * Backend for this test, logged in as a consignor in setUp and stopped in tearDown.
     */
    private final OrderJobsBackend backend = new OrderJobsBackend();
    /**
     * The activity the tiles start from; its shadow records each intent started from it.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Builds a tile with the given code and isOpen 1 through Gson, routes it, and polls until the
     * host records a started intent. The assignment inside the condition keeps the intent that
     * ended the wait.
     */
    private Intent tap(String code) {
        AllApplyVO tile = new Gson().fromJson("{\"code\":\"" + code + "\",\"isOpen\":1}", AllApplyVO.class);
        IndexAppRouterTool.indexAppRouter(home, tile);
        Intent[] next = new Intent[1];
        OrderJobsBackend.idleUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, "tile " + code + " opened nothing");
        assertEquals(SingleFlutterActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The demand-order tile asks whether the enterprise is a channel agent (product CPBB01, state 2) and tells the page. */
    @Test
    public void theDemandOrderTileTellsThePageWhetherTheEnterpriseIsAChannelAgent() throws Exception {
        // The list holds CPBB01 at state 2, which should make the tile report an agent, next to an
        // unrelated product entry.
        backend.answer("/account/api/channel/agent/entCanApplyList", "[{\"number\":\"XX01\",\"state\":2},{\"number\":\"CPBB01\",\"state\":2}]");
        Intent page = tap("y34");
        assertEquals("/DemandOrderListPage", page.getStringExtra("pageName"));
        assertEquals("1", ((HashMap<?, ?>) page.getSerializableExtra("arguments")).get("isChannelAgency"));
        // The query body must contain the enterprise id E1 as a quoted JSON string, so it is made
        // for the logged-in enterprise.
        assertEquals(true, backend.awaitRequest("/account/api/channel/agent/entCanApplyList").getBody().readUtf8().contains("\"E1\""));

        // Answering CPBB01 at state 1 must turn the argument to "0", so the second tap has to
        // query again rather than reuse the first result.
        backend.answer("/account/api/channel/agent/entCanApplyList", "[{\"number\":\"CPBB01\",\"state\":1}]");
        page = tap("y34");
        assertEquals("0", ((HashMap<?, ?>) page.getSerializableExtra("arguments")).get("isChannelAgency"));
    }

    /** The business-manager, deal and settlement tiles open their own pages. */
    @Test
    public void theManagementTilesOpenTheirPages() {
        // Tile codes y35, y36 and y37 map to these three page routes in turn.
        assertEquals("/BusinessManagerPage", tap("y35").getStringExtra("pageName"));
        assertEquals("/TransactionManageListPage", tap("y36").getStringExtra("pageName"));
        assertEquals("/SettlementManagerPage", tap("y37").getStringExtra("pageName"));
    }
}
