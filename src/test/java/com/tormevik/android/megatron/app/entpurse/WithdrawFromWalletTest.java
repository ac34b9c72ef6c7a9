/*
 * Drives the wallet screens against a LoggedInBackend that answers each routed path with a fixed
 * JSON body. Each test routes its replies first, opens a screen either directly or through
 * AppRouterTool, building the activity from the intent the app received, then checks that the
 * screen's request carries the enterprise id. It then runs the main looper until the reply shows
 * in the views, taps, and checks the intent or request that results. The tests cover a withdrawal
 * refused for an unverified card, the amount limit on the withdrawal form, opening a top-up
 * record, and asking again for a picked month.
 */
package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.HttpUrl;

/** Withdrawing from the wallet (EntPurseActivity, RechargeBalanceWithdrawActivity) and the top-up records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFromWalletTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own backend.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the screens' requests have a server to reach.
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed test, so every started server is stopped.
        backend.stop();
    }

    /** A hosted account whose bank card has not passed the payment check may not withdraw; the check is offered instead. */
    @Test
    public void anUnverifiedCardIsRefusedAndThePaymentCheckStarts() throws Exception {
        // A trade deposit of "100" is what the balance check below waits for.
        backend.route("/account/openAccount/accountBalance.htm", "{\"tradeDepositAmt\":\"100\",\"balanceAmt\":\"0\"}");
        // userType "03" with withdrawalCardState "1" is the hosted account with an unchecked card
        // that makes the withdraw tap ask for the payment check.
        backend.route("/account/openAccount/openAccountInfo.htm", "{\"userType\":\"03\",\"withdrawalCardState\":\"1\"}");
        // A "null" body is enough here: the test needs only the request sent and the screen moving
        // on.
        backend.route("/account/openAccount/makeMoneyApply.htm", "null");
        // The user holds the wallet's withdraw right, as the rights download stores it.
        new EntMenuButtonAuthorityDao(backend.app).create(new Gson().fromJson(
                "{\"code\":\"y0000\",\"parentCode\":\"y0000\"}", EntMenuButtonAuthority.class));
        // Built after the routes and the stored right exist, because the screen asks the backend
        // as it starts.
        EntPurseActivity activity = Robolectric.buildActivity(EntPurseActivity.class).setup().get();
        // Waits for the account info request before waiting on the balance.
        backend.takeRequest("/account/openAccount/openAccountInfo.htm");
        // Only the leading "100" is compared, so text shown after the number does not matter.
        LoggedInBackend.idleUntil("the balance shows", () -> activity.<TextView>findViewById(R.id.tvBalance)
                .getText().toString().startsWith("100"));

        OrderJobsBackend.tap(activity, "提现");
        LoggedInBackend.idleUntil("the payment check is asked for", () -> ShadowDialog.getLatestDialog() != null
                && LoggedInBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打款验证") != null);
        // Peeking leaves the queue as it is, so the intent taken after the dialog's confirmation
        // is the first one started.
        assertNull("no withdrawal screen opens", shadowOf(activity).peekNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Tapping OK sends the payment check request under baseEntId, not entId.
        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/account/openAccount/makeMoneyApply.htm")
                .getRequestUrl().queryParameter("baseEntId"));
        // The check screen starts only after the reply is handled, so the looper is run until an
        // intent is queued.
        LoggedInBackend.idleUntil("the payment check opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentVerifyMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The withdrawal form refuses an amount over the balance; an amount within it goes on to the SMS check. */
    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        // The card allows up to 1000, but the limit the form applies is the balance of 500.0
        // passed below: 600 is under the card's 1000 and is still refused.
        backend.route("/trade/withdraw/initialize", "{\"mobile\":\"13800000000\",\"bankInfo\":"
                + "[{\"bankName\":\"ICBC\",\"bankCardNo\":\"6222\",\"maxWithdrawAmount\":\"1000\"}]}");
        AppRouterTool.goToRechargeBalanceWithdrawActivity(backend.app, 500.0, "01");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        RechargeBalanceWithdrawActivity activity = Robolectric.buildActivity(RechargeBalanceWithdrawActivity.class, intent).setup().get();
        // The initialize request carries its parameters as a JSON body, so baseId is read from the
        // body, not the query.
        JsonObject init = JsonParser.parseString(backend.takeRequest("/trade/withdraw/initialize").getBody().readUtf8()).getAsJsonObject();
        assertEquals(LoggedInBackend.ENT_ID, init.get("baseId").getAsString());
        LoggedInBackend.idleUntil("the card is listed", () -> LoggedInBackend.findText(activity.getWindow().getDecorView(), "ICBC") != null);

        EditText amount = activity.findViewById(R.id.edtWithdrawBalance);
        // 600 is more than the balance of 500.0, so the form shows the over-balance toast and
        // starts nothing.
        amount.setText("600");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals("超出可提现余额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        amount.setText("300");
        // Moves the clock a second so the second tap on the same button is not too close to the
        // first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnOk).performClick();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // The amount is handed on as the typed text "300", and the phone comes from the initialize
        // reply's mobile field.
        assertEquals("300", verify.getStringExtra("amount"));
        assertEquals("13800000000", verify.getStringExtra("phone"));
    }

    /** The top-up records list the enterprise's top-ups, each a row whose information opens the top-up. */
    @Test
    public void theTopUpsAreListedAndOneOpens() throws Exception {
        // Two records in order; the second row, index 1, is "rc-2", so the extra checked below
        // ties the row to its record.
        backend.route("/trade/recharge/list", "[{\"rechargeNo\":\"rc-1\",\"bankName\":\"ICBC\",\"amount\":\"500\",\"dateTime\":\"2026-12-01 08:00:00\"},"
                + "{\"rechargeNo\":\"rc-2\",\"bankName\":\"CCB\",\"amount\":\"300\",\"dateTime\":\"2026-12-02 08:00:00\"}]");
        AppRouterTool.goToRechargeList(backend.app);
        RechargeListActivity activity = Robolectric.buildActivity(RechargeListActivity.class, shadowOf(backend.app).getNextStartedActivity()).setup().get();

        // The list request identifies the enterprise by the query parameter baseId.
        assertEquals(LoggedInBackend.ENT_ID, backend.takeRequest("/trade/recharge/list").getRequestUrl().queryParameter("baseId"));
        RecyclerView rows = activity.findViewById(R.id.rcyRechargeList);
        // Runs the looper until the RecyclerView has laid out both rows, so getChildAt(1) exists.
        LoggedInBackend.idleUntil("both top-ups are laid out", () -> rows.getChildCount() == 2);
        // A tap on the top-up's bank reaches the row's click target around it.
        View tapped = LoggedInBackend.findText(rows.getChildAt(1), "CCB");
        // Climbs from the bank's text to the nearest clickable ancestor, the view that carries the
        // row's click.
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent topUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeDetailActivity.class.getName(), topUp.getComponent().getClassName());
        // "rc-2" shows the second row opened its own record, not the first one.
        assertEquals("rc-2", topUp.getStringExtra("rechargeNo"));
    }

    /** A month taken in the top-up records' month picker asks for that month's top-ups. */
    @Test
    public void thePickedMonthsTopUpsAreAskedFor() throws Exception {
        // One record dated June 2025, the month the picker opens on.
        backend.route("/trade/recharge/list", "[{\"rechargeNo\":\"rc-1\",\"bankName\":\"ICBC\",\"amount\":\"500\",\"dateTime\":\"2025-06-10 08:00:00\"}]");
        AppRouterTool.goToRechargeList(backend.app);
        RechargeListActivity activity = Robolectric.buildActivity(RechargeListActivity.class, shadowOf(backend.app).getNextStartedActivity()).setup().get();
        // Takes the first list request, so the request taken after the pick is the month's own.
        backend.takeRequest("/trade/recharge/list");
        RecyclerView rows = activity.findViewById(R.id.rcyRechargeList);
        LoggedInBackend.idleUntil("the top-up is laid out", () -> rows.getChildCount() == 1);

        // The month over the top-up opens the picker on June 2025, which the user takes.
        rows.getChildAt(0).findViewById(R.id.tvMonth).performClick();
        // An exact match finds the confirm button itself, not a longer text that contains it.
        LoggedInBackend.idleUntil("the month picker opens", () -> ShadowDialog.getLatestDialog() != null
                && LoggedInBackend.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        LoggedInBackend.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        HttpUrl month = backend.takeRequest("/trade/recharge/list").getRequestUrl();
        // The range runs from the first day of the picked month to the first day of the next: June
        // 2025 gives 2025-06-01 to 2025-07-01.
        assertEquals("2025-06-01", month.queryParameter("startTime"));
        assertEquals("2025-07-01", month.queryParameter("endTime"));
    }
}
