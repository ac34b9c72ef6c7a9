/*
 * Opens the add-warehouse screen in add mode through the navigator. It then submits the form while
 * it is still empty and checks that a toast asks for the detailed address. Each test starts its
 * own mock server, logs in, marks agreement and hands the server to the backend's answers. The
 * server is shut down afterward.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

/** Adding a warehouse from the warehouse list. */
@RunWith(RobolectricTestRunner.class)
public class LAddNetworkTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Started before logging in, so the session created next refers to this server's backend.
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
        MockBackend.answer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Submitting the empty add form asks for the address instead of closing the screen. */
    @Test
    public void submittingTheEmptyAddFormAsksForTheAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The navigator starts the screen from the application. The action constant selects the
        // add form rather than an edit.
        LaResourceNavigator.goToAddNetwork(app, LAddNetwork.ACTION_ADD_NETWORK);
        LAddNetwork screen = Robolectric.buildActivity(LAddNetwork.class, shadowOf(app).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.btnBottom).performClick();
        // The toast may appear only after posted work runs, so the looper is idled until one
        // exists. The assertion below then checks its text.
        MockBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());
    }
}
