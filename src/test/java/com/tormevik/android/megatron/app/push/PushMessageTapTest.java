/*
 * Checks that tapping an "apply to be a partner" push notification leads, through the main screen,
 * to the approvals screen. The test sends the broadcast the push SDK's receiver gets on a click
 * and waits for the first activity it starts. It then builds that main screen from the started
 * intent and reads the intent the main screen starts in turn.
 */
package com.tormevik.android.megatron.app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tormevik.android.megatron.app.laapproval.LAApprovalMainActivity;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.umeng.message.NotificationProxyBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/** A tapped push notification opens the screen of its message type. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTapTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        // A logged-in, agreed user is set up before the broadcast, so the main screen can forward
        // to the approvals.
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A tapped "new partner application" notification opens the main screen, which opens the approvals. */
    @Test
    public void aTappedPartnerApplicationOpensTheApprovals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the push SDK's notification hands its receiver when the user taps it.
        app.sendBroadcast(new Intent(app, NotificationProxyBroadcastReceiver.class)
                .putExtra(NotificationProxyBroadcastReceiver.EXTRA_KEY_ACTION, NotificationProxyBroadcastReceiver.EXTRA_ACTION_CLICK)
                .putExtra(NotificationProxyBroadcastReceiver.EXTRA_KEY_MSG, "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                        + "\"body\":{\"title\":\"新的伙伴申请\",\"text\":\"顺丰物流申请成为您的伙伴\",\"after_open\":\"go_custom\","
                        + "\"custom\":\"New_Friend\"}}"));
        // A one-element array lets the lambda store the intent it polls for, so the loop can read
        // it afterwards.
        Intent[] opened = new Intent[1];
        // The receiver handles the broadcast asynchronously, so the test polls until an activity
        // has been started.
        MockBackend.idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LATabMainActivity.class.getName(), opened[0].getComponent().getClassName());

        // Built from the pushed intent itself, the main screen sees the message's extras and
        // starts the next screen.
        LATabMainActivity main = Robolectric.buildActivity(LATabMainActivity.class, opened[0]).setup().get();
        Intent approvals = shadowOf(main).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether it names
        // its class or only an action.
        assertEquals(LAApprovalMainActivity.class.getName(), app.getPackageManager().resolveActivity(approvals, 0).activityInfo.name);
    }
}
