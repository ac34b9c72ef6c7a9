package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** A carrier opens the enterprise wallet and reads its balance. */
@RunWith(RobolectricTestRunner.class)
public class EntPurseActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A carrier's available balance is the trade deposit plus the balance; the frozen amount shows beside it. */
    @Test
    public void theWalletShowsTheEnterpriseBalance() throws Exception {
        backend.route("/account/openAccount/accountBalance.htm",
                "{\"tradeDepositAmt\":\"100\",\"balanceAmt\":\"20.5\",\"freezeBalanceAmt\":\"8\"}");
        backend.route("/account/openAccount/openAccountInfo.htm", "{\"userType\":\"01\",\"withdrawalCardState\":\"2\"}");
        EntPurseActivity activity = Robolectric.buildActivity(EntPurseActivity.class).setup().get();

        RecordedRequest balance = backend.takeRequest("/account/openAccount/accountBalance.htm");
        assertEquals(LoggedInBackend.ENT_ID, balance.getRequestUrl().queryParameter("id"));
        TextView available = activity.findViewById(R.id.tvBalance);
        LoggedInBackend.idleUntil("the balance shows", () -> available.getText().toString().startsWith("120.5"));
        TextView frozen = activity.findViewById(R.id.tvFreezeBalance);
        assertTrue(frozen.getText().toString(), frozen.getText().toString().startsWith("冻结金额8"));
        // Without the withdraw and top-up rights their buttons' section is hidden, and the buttons with it.
        LoggedInBackend.idleUntil("the withdraw button is hidden", () -> !activity.findViewById(R.id.lltWithdraw).isShown());
    }
}
