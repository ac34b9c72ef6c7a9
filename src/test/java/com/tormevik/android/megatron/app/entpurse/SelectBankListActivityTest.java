package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banks a card can be bound at. */
@RunWith(RobolectricTestRunner.class)
public class SelectBankListActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend().start("1");
        // The rows show the banks' logos with the image loader the program sets up once the user agreed to the terms.
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The supported banks are listed without the blank page's hint under them. */
    @Test
    public void theSupportedBanksAreListedWithoutTheBlankHint() throws Exception {
        backend.route("/account/openAccount/bankNameList.htm", "[{\"name\":\"ICBC\",\"code\":\"102\"},{\"name\":\"CCB\",\"code\":\"105\"}]");
        AppRouterTool.goToSupportBankList(backend.app);
        Activity screen = Robolectric.buildActivity(SelectBankListActivity.class, shadowOf(backend.app).getNextStartedActivity()).setup().get();

        LoggedInBackend.idleUntil("the banks are listed", () -> LoggedInBackend.findText(screen.getWindow().getDecorView(), "CCB") != null);
        assertFalse(screen.findViewById(R.id.tvBlank).isShown());
    }
}
