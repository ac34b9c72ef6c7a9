/*
 * One test drives the membership-fee ledger screen against a MockWebServer that MockBackend starts
 * and answers. It logs in, answers the rule list and the ledger statistics, and opens the screen
 * through the router. It then checks that the shown rule's id goes into the statistics query, that
 * the figures fill their rows, and that the free-members row opens the details list with that
 * cycle. A phone-sized qualifier sets the screen size the layout is measured against.
 */
package com.tormevik.android.megatron.app.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeCycleVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;

/** The membership-fee ledger statistics. */
@RunWith(RobolectricTestRunner.class)
public class LedgerManageActivityTest {

    /**
     * The server is kept in a field so that the test can read the requests it received and
     * tearDown can shut it down.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "物流协会", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** On a phone-sized screen the shown cycle's figures fill their rows, and the last row (free members) opens that cycle's ledger of free members. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theLedgerRowsShowTheirFiguresAndOpenTheirDetails() throws Exception {
        // The single rule has isShow 1, which makes R1 the cycle whose statistics are requested.
        // Both ratios in the statistics give 75%: a received fee of 750 out of 1000, and 30
        // received members out of 40.
        MockBackend.answer(server,
                "/unicron/association/rule/list", "[{\"ruleId\":\"R1\",\"startTime\":\"2026-01-01\",\"endTime\":\"2026-12-31\",\"isShow\":1}]",
                "/unicron/association/ledger/statistics", "{\"receivableFee\":1000,\"receivedFee\":750,\"waitFee\":250,"
                        + "\"receivableMemberNum\":40,\"receivedMemberNum\":30,\"waitMemberNum\":10,\"freeMemberNum\":3}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToLedgerManageActivity(app);
        LedgerManageActivity screen = Robolectric.buildActivity(LedgerManageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The recorded path includes the query, so this checks that the cycle's id is sent as
        // ruleId.
        assertEquals("/unicron/association/ledger/statistics?ruleId=R1",
                MockBackend.takeTo(server, "/unicron/association/ledger/statistics").getPath());
        TextView free = screen.findViewById(R.id.tvFreeMemberNum);
        // The free count is the figure this test waits on; once it shows 3, the percentage is read
        // from the same reply.
        MockBackend.idleUntil(() -> "3".contentEquals(free.getText()));
        assertEquals("75%", ((TextView) screen.findViewById(R.id.tvPercentage)).getText().toString());

        View row = screen.findViewById(R.id.lltFreeMemberNum);
        // A positive height shows that the row fits and is laid out on a 360-by-740 dp screen, not
        // merely present in the view tree.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(LedgerDetailsListActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole cycle as "OBJECT" and a filter dto whose isFree of
        // 1 selects free members.
        assertEquals("R1", ((MembershipFeeCycleVO) details.getSerializableExtra("OBJECT")).getRuleId());
        assertEquals(Integer.valueOf(1), ((LedgerDetailsListDTO) details.getSerializableExtra("dto")).getIsFree());
    }
}
