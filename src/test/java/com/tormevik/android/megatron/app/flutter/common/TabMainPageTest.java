/*
 * Checks how home moves between the Flutter /tabMainPage and the native tabs. The first test
 * routes home after login and builds the SingleFlutterActivity. It lets main-looper time pass,
 * then takes the last initPage call sent on commonBase and checks the enterprise fields and that
 * httpUrl is the backend server's root. The second test opens the native tabs on My and taps the
 * all-enterprises entry to reach LAChangeEntActivity. It then taps the first tab button and
 * expects an intent back to /tabMainPage.
 */
package com.tormevik.android.megatron.app.flutter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LASetFragment;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;
import com.tormevik.android.megatron.app.laset.LAChangeEntActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

/** The home dashboard is the Flutter page /tabMainPage, started with the logged-in user's enterprise and host. */
@RunWith(RobolectricTestRunner.class)
public class TabMainPageTest {

    /**
     * Made fresh in setUp for each test and shut down after it; its server root is what the
     * dashboard must receive as httpUrl.
     */
    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The home route opens /tabMainPage, which receives initPage with the enterprise, the person and the API host. */
    @Test
    public void theHomeRouteOpensTheDashboardPageWithTheLoggedInEnterprise() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToFlutterTabMain(login, true);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), home.getComponent().getClassName());

        SingleFlutterActivity page = Robolectric.buildActivity(SingleFlutterActivity.class, home).setup().get();
        // The route is read from the engine, so this checks what the page actually starts on, not
        // only the intent extra.
        assertEquals("/tabMainPage", page.getFlutterEngine().getInitialRoute());
        // initPage is checked only after setup plus 300 ms of main-looper time, so the call must
        // have been sent by then.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        List<MethodCall> sent = page.getFlutterEngine().getDartExecutor().getSentCalls("commonBase");
        MethodCall init = null;
        // Keeps the last initPage if several were sent. If none was, init stays null and reading
        // its arguments throws.
        for (MethodCall call : sent) {
            if ("initPage".equals(call.method)) {
                init = call;
            }
        }
        Map<String, Object> params = init.arguments();
        assertEquals("E1", params.get("entId"));
        assertEquals("Acme Logistics", params.get("entName"));
        assertEquals(backend.server.url("/").toString(), params.get("httpUrl"));
    }

    /** On the native tabs (Find, To-do, My) the Home tab leads back to the dashboard page; the My tab's enterprises entry opens the switch. */
    @Test
    public void theHomeTabOfTheNativeTabsGoesBackToTheDashboard() {
        // Answers the to-do count request with a count of zero.
        backend.answer("/unicron/api/getUpcomingCount", "{\"dealing\":0}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToTabMain(from, LATabMainActivity.TAB_TYPE_MY);
        LATabMainActivity tabs = Robolectric.buildActivity(LATabMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View my = null;
        // Takes the view of the LASetFragment as the My page; my stays null if no such fragment
        // was added.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof LASetFragment) {
                my = f.getView();
            }
        }
        assertTrue("the My tab shows its page", my.isShown() && my.getHeight() > 0);
        // The "all enterprises" words take the tap to their entry, which opens the enterprise switch.
        View allEnt = LoggedInBackend.findText(my, "全部企业");
        // Climbs from the text to its nearest clickable ancestor, where the click is handled; a
        // cast exception ends the climb if none is found below the root.
        while (!allEnt.isClickable()) {
            allEnt = (View) allEnt.getParent();
        }
        allEnt.performClick();
        assertEquals(LAChangeEntActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // The first child of commonTabLayout holds the tab buttons in order, so child 0 is Home.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.commonTabLayout)).getChildAt(0);
        tabRow.getChildAt(0).performClick();
        Intent home = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("/tabMainPage", home.getStringExtra("pageName"));
    }
}
