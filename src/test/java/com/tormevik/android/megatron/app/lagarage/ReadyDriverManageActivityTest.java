/*
 * Checks two timing cases of the driver-permit screen in list mode 2, where it loads the root
 * organization with getOrg when it starts. One test lets that load fail and then brings the screen
 * back while a refresh event is pending. The other holds the getOrg answer on the server thread
 * until the user has switched to the single list, so the answer arrives late.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyListRefeshEvent;
import com.tormevik.android.megatron.app.lagarage.util.ReadyDriverManageUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The driver-permit management screen. */
@RunWith(RobolectricTestRunner.class)
public class ReadyDriverManageActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** In the level-bar mode, a refresh on return while the root organization failed to load leaves the screen open. */
    @Test
    public void aRefreshWithoutTheRootOrganizationKeepsTheScreen() throws Exception {
        // The mode is set before the activity is built, so the screen starts in it and sends
        // getOrg.
        ReadyDriverManageUtil.setListViewMode(2);
        // A failure envelope: suc is false and the message is what the test expects to see as a
        // toast.
        server.enqueue(new MockResponse().setBody("{\"suc\":false,\"errCode\":\"1\",\"message\":\"组织加载失败\"}"));
        ActivityController<ReadyDriverManageActivity> controller = Robolectric.buildActivity(ReadyDriverManageActivity.class).setup();
        // Only the part before the query is compared, so getOrg's parameters are not checked.
        assertEquals("/car/api/vechile/getOrg", LoggedInBackend.next(server).getPath().split("\\?")[0]);
        assertTrue(LoggedInBackend.idleUntil(() -> "组织加载失败".equals(ShadowToast.getTextOfLatestToast())));

        // Pausing, posting and resuming stands for leaving the screen and coming back; the event
        // is posted while paused, so the refresh is pending when the screen resumes.
        controller.pause();
        EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
        controller.resume();

        // An empty lltFragment container shows that the refresh added no list without a root
        // organization.
        assertNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.lltFragment));
    }

    /** A root organization that arrives after the user switched to the single list adds no second list under it. */
    @Test
    public void aLateRootOrganizationAfterASwitchAddsNoSecondList() throws Exception {
        ReadyDriverManageUtil.setListViewMode(2);
        CountDownLatch switched = new CountDownLatch(1);
        // The dispatcher runs on the server's own thread, so blocking there delays only the getOrg
        // answer; every other request gets a bare success.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/car/api/vechile/getOrg")) {
                    switched.await();
                    return LoggedInBackend.ok("{\"orgList\":[{\"guid\":\"O1\",\"name\":\"总部\"}]}");
                }
                return new MockResponse().setBody("{\"suc\":true}");
            }
        });
        ActivityController<ReadyDriverManageActivity> controller = Robolectric.buildActivity(ReadyDriverManageActivity.class).setup();
        // The title button switches to the single list; counting down only after the click
        // releases getOrg once the switch has happened.
        controller.get().findViewById(R.id.btnTitleRight).performClick();
        switched.countDown();

        // Under assertFalse, idleUntil runs the full 5 s, checking each frame that lltFragment
        // never holds more than one fragment.
        assertFalse(LoggedInBackend.idleUntil(() -> controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.lltFragment).count() > 1));
    }
}
