/*
 * Drives the discover-post detail screens through Robolectric against the MockWebServer that
 * MockBackend starts. Each test queues a canned JSON answer for one path and routes to the screen
 * through AppRouterTool. It then builds the started intent into a real activity, checks the exact
 * request path, and waits for the views to show the answer. Before each test, setUp logs in person
 * p1, so every expected query begins with personId=p1. The like and follow steps run in a fixed
 * order: load, then like, then follow, each taking its own request before the next.
 */
package com.tormevik.android.megatron.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

/** A post of the discover feed: like it and follow its service account. */
@RunWith(RobolectricTestRunner.class)
public class FindTrendsDetailsActivityTest {

    /**
     * Created in setUp and shut in tearDown, so each test gets its own server and recorded
     * requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        // The first argument, p1, is the person id that comes back as the personId query parameter
        // in each path asserted below.
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The post loads with its account and likes; a like is sent and counted, a follow is sent and shown. */
    @Test
    public void aPostIsLikedAndItsAccountFollowed() throws Exception {
        // The answer has totalLikes 7 with islikes 0 and isfollow 0. The screen should therefore
        // open at 7 likes with the unfollowed label, and one like should take it to 8.
        MockBackend.answer(server, "/unicron/api/getFindDynamicInfo",
                "{\"dynamicId\":\"dyn9\",\"serviceId\":\"svc3\",\"serviceName\":\"远航运输\",\"title\":\"冬季行车安全\","
                        + "\"content\":\"雪天请减速慢行\",\"createTime\":\"2026-12-14 08:00:00\",\"totalLikes\":7,\"islikes\":0,\"isfollow\":0}");
        Application app = RuntimeEnvironment.getApplication();
        // Goes through the real router, so the intent under test, with dynamicId dyn9, is the one
        // the app builds rather than a hand-made one.
        AppRouterTool.goToFindTrendsDetailsActivity(app, "dyn9");
        Intent open = shadowOf(app).getNextStartedActivity();
        FindTrendsDetailsActivity screen = Robolectric.buildActivity(FindTrendsDetailsActivity.class, open).setup().get();

        // The recorded path includes the query string, so this checks both the logged-in personId
        // and the dynamicId carried by the intent.
        assertEquals("/unicron/api/getFindDynamicInfo?personId=p1&dynamicId=dyn9",
                MockBackend.takeTo(server, "/unicron/api/getFindDynamicInfo").getPath());
        TextView likes = screen.findViewById(R.id.tvLikeNum);
        // The count is filled only once the response has been handled. The test therefore waits
        // for 7 before reading the other fields set from the same answer.
        MockBackend.idleUntil(() -> "7".contentEquals(likes.getText()));
        assertEquals("远航运输", text(screen, R.id.tvEntName));
        assertEquals("雪天请减速慢行", text(screen, R.id.tvContent));
        assertEquals("关注", text(screen, R.id.tvFollow));
        // At the top of the post the collapsed title bar, with the account's name, is hidden.
        assertFalse(screen.findViewById(R.id.tvTitleEntName).isShown());

        // Advances the main looper two seconds before each tap, so delayed main-thread work queued
        // since the last step has run first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        OrderJobsBackend.tap(likes);
        // In the operate request, type=1 is the like. Waiting for the count to move from 7 to 8
        // then shows the screen counted it.
        assertEquals("/unicron/entService/discover/dynamic/operate?personId=p1&dynamicId=dyn9&type=1",
                MockBackend.takeTo(server, "/unicron/entService/discover/dynamic/operate").getPath());
        MockBackend.idleUntil(() -> "8".contentEquals(likes.getText()));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        OrderJobsBackend.tap(screen.findViewById(R.id.tvFollow));
        // The serviceId svc3 comes from the loaded post, not from the intent, so this shows the
        // screen kept the account it loaded; opType=1 is the follow.
        assertEquals("/unicron/driver/find/follow?personId=p1&serviceId=svc3&opType=1",
                MockBackend.takeTo(server, "/unicron/driver/find/follow").getPath());
        TextView follow = screen.findViewById(R.id.tvFollow);
        // Waits until the follow label changes from the unfollowed text to the followed one.
        MockBackend.idleUntil(() -> "已关注".contentEquals(follow.getText()));
    }

    /**
     * Reads the current text of the view with this id as a String; the id must belong to a
     * TextView or the cast throws.
     */
    private static String text(FindTrendsDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A video post opens on its own page with its title, the landscape title kept below the status bar. */
    @Test
    public void aVideoPostShowsItsTitle() throws Exception {
        // The video post is loaded from a different endpoint than the plain post above, with only
        // a title and the account fields.
        MockBackend.answer(server, "/unicron/entService/discover/info",
                "{\"dynamicId\":\"dyn5\",\"serviceId\":\"svc3\",\"serviceName\":\"远航运输\",\"title\":\"装车示范\"}");
        Application app = RuntimeEnvironment.getApplication();
        // The two trailing nulls are router arguments this test leaves unset.
        AppRouterTool.goToVideoDynamicDetailsActivity(app, "dyn5", "svc3", null, null);
        VideoDynamicDetailsActivity screen = Robolectric.buildActivity(VideoDynamicDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("/unicron/entService/discover/info?personId=p1&dynamicId=dyn5",
                MockBackend.takeTo(server, "/unicron/entService/discover/info").getPath());
        // The null check lets the wait keep polling while the layout holding tvTitle is not yet
        // inflated, instead of throwing.
        MockBackend.idleUntil(() -> screen.findViewById(R.id.tvTitle) != null
                && "装车示范".contentEquals(((TextView) screen.findViewById(R.id.tvTitle)).getText()));
        View landscape = screen.findViewById(R.id.lltTitleLandscape);
        // The landscape title's top margin must equal the status-bar height that DensityUtils
        // reports for this screen.
        assertEquals(DensityUtils.getStatusBarHeight(screen), ((ViewGroup.MarginLayoutParams) landscape.getLayoutParams()).topMargin);
    }
}
