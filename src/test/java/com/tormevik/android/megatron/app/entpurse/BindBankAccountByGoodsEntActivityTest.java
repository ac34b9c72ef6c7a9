/*
 * Checks that the goods-enterprise bank-account form forgets a chosen branch when the bank is
 * changed afterwards, so pressing OK warns about the branch and sends no binding request. Each
 * picker is driven by tapping its row and feeding its result back to the screen. The shared
 * backend records every request path, which is how the test shows the binding call never went out.
 */
package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.bean.entpurse.BranchBankListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;

/** Binding a goods enterprise's corporate bank account to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class BindBankAccountByGoodsEntActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        // Enterprise type code "2" is what start stores through UserInfoUtil for this login.
        backend.start("2");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A branch picked under one bank is not bound with another bank picked after it: the form asks for the branch again. */
    @Test
    public void changingTheBankDropsTheBranchOfTheOldBank() throws Exception {
        // The binding path is routed so that a request, if one were sent, would succeed like a
        // real one; the dispatcher records its path either way.
        backend.route("/account/openAccount/bindOrUpdateCard.htm", "null");
        AppRouterTool.goToBindBankAccountByGoodsEnt(backend.app);
        BindBankAccountByGoodsEntActivity activity = Robolectric.buildActivity(BindBankAccountByGoodsEntActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();
        activity.<EditText>findViewById(R.id.edtCardNumber).setText("6222020200112233445");

        // Gson fills the beans straight from JSON; the bank ICBC with code 102 is picked first.
        pick(activity, R.id.lltBankName, "bankListVO", new Gson().fromJson("{\"name\":\"ICBC\",\"code\":\"102\"}", BankListVO.class));
        Bundle city = new Bundle();
        city.putSerializable("city", new Gson().fromJson("{\"code\":\"330100\",\"parentCode\":\"330000\",\"detailsName\":\"浙江省,杭州市\"}", City.class));
        activity.findViewById(R.id.lltCity).performClick();
        // The city row is opened by hand rather than through pick because its result wraps the
        // city in a Bundle under the "bundle" extra.
        Intent cityPick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(cityPick, Activity.RESULT_OK, new Intent().putExtra("bundle", city));
        pick(activity, R.id.lltBranchBank, "branchBankListVO",
                new Gson().fromJson("{\"bankBranchName\":\"ICBC Hangzhou Branch\",\"interBankNo\":\"102331000001\"}", BranchBankListVO.class));
        // The user changes the bank after the branch.
        pick(activity, R.id.lltBankName, "bankListVO", new Gson().fromJson("{\"name\":\"CCB\",\"code\":\"105\"}", BankListVO.class));

        // After CCB replaces ICBC the branch label is blank, showing the earlier branch was
        // cleared.
        assertEquals("", activity.<TextView>findViewById(R.id.tvBranchBankName).getText().toString());
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals("请选择支行名称", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300); // a request, had one been sent, would have arrived by now
        // With true as the condition, idleUntil idles the main looper once and returns, so any
        // answer to a stray request is processed before the paths check.
        LoggedInBackend.idleUntil("the looper ran", () -> true);
        assertFalse("no card is bound with the other bank's branch", backend.paths.contains("/account/openAccount/bindOrUpdateCard.htm"));
    }

    /** Taps the row and hands back what its picker screen returns. */
    private static void pick(Activity activity, int row, String key, Serializable picked) {
        // Moves Robolectric's clock one second before every tap so that successive taps are spaced
        // apart as the screen's clock sees them.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(row).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked value goes back under the key the screen reads for that row, as a
        // Serializable extra with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(key, picked));
    }
}
