/*
 * Checks the car activity feed: first load, the new-posts reminder driven by an EventBus event,
 * and the reload from the top that a tap on the reminder starts. The mock server is started and a
 * logged-in, agreed user is recorded before each test, so the screen opens straight onto its feed.
 * The feed endpoint is stubbed twice; the second stub answers only the reload, and recorded
 * requests are taken in order to check the paging parameters of each load. A helper unwraps the
 * list adapter so row counts leave out pull-to-refresh header and footer views.
 */
package com.tormevik.android.megatron.app.ladynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.UpdateDynamicScope;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The drivers' activity feed of the enterprise's cars. */
@RunWith(RobolectricTestRunner.class)
public class LACarDynamicTest {

    /**
     * Started and logged into in setUp and shut down in tearDown, so each test gets its own server
     * and queue of recorded requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The feed lists the drivers' posts; news of new posts shows a reminder whose tap loads the feed afresh from the top. */
    @Test
    public void theFeedListsPostsAndTheReminderReloadsItFromTheTop() throws Exception {
        // One post is stubbed, so the first load must bind exactly one row.
        MockBackend.answer(server, "/moments/unicron/dynamic/alldynamic.htm",
                "[{\"dynamicId\":\"d1\",\"driverName\":\"钱七\",\"plateNumber\":\"浙A12345\",\"dateTime\":\"2026-12-14 08:30:00\"}]");
        LACarDynamic screen = Robolectric.buildActivity(LACarDynamic.class).setup().get();
        // The first load asks with isUp=true, the upward paging mode used for a fresh list.
        RecordedRequest first = MockBackend.takeTo(server, "/moments/unicron/dynamic/alldynamic.htm");
        assertTrue(first.getPath(), first.getPath().contains("isUp=true"));
        // The pull-to-refresh widget wraps the real ListView, whose adapter holds the rows.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.refresh_listview)).getRefreshableView();
        MockBackend.idleUntil(() -> rows(list).getCount() == 1);
        View row = rows(list).getView(0, null, list);
        assertEquals("钱七", ((TextView) row.findViewById(R.id.tvDriverName)).getText().toString());
        // The plate is shown wrapped in brackets, not as sent by the server.
        assertEquals("【浙A12345】", ((TextView) row.findViewById(R.id.tvCarNumber)).getText().toString());

        // New posts are announced; the user taps the reminder.
        EventBus.getDefault().post(new DynamicEvent(UpdateDynamicScope.DYNAMIC_REFRESH));
        // The event's subscriber posts its work to the main looper, so the looper is run before
        // the reminder is read.
        ShadowLooper.idleMainLooper();
        TextView reminder = screen.findViewById(R.id.tvNewDynamicReminder);
        // The reminder text carries the count of new posts, here one.
        assertEquals("发现1条新动态，点击刷新", reminder.getText().toString());
        // The new stub returns the new post above the old one; it answers only requests made after
        // this point.
        MockBackend.answer(server, "/moments/unicron/dynamic/alldynamic.htm",
                "[{\"dynamicId\":\"d2\",\"driverName\":\"孙八\",\"plateNumber\":\"浙B54321\",\"dateTime\":\"2026-12-14 09:00:00\"},"
                        + "{\"dynamicId\":\"d1\",\"driverName\":\"钱七\",\"plateNumber\":\"浙A12345\",\"dateTime\":\"2026-12-14 08:30:00\"}]");
        // Runs main-looper tasks due within the next two seconds, so delayed work started by the
        // event has run before the tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        reminder.performClick();
        RecordedRequest again = MockBackend.takeTo(server, "/moments/unicron/dynamic/alldynamic.htm");
        // An empty time parameter makes the reload start from the top instead of continuing after
        // the last shown post.
        assertTrue(again.getPath(), again.getPath().contains("time=&"));
        // The reload replaces the list with both stubbed posts, newest first, rather than
        // appending to the old row.
        MockBackend.idleUntil(() -> rows(list).getCount() == 2);
        assertEquals("孙八", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.tvDriverName)).getText().toString());
        // The reminder is hidden once the reload has bound its rows.
        assertEquals(View.GONE, reminder.getVisibility());
    }

    /**
     * A HeaderViewListAdapter is present when the list has header or footer views; the wrapped
     * adapter is returned so counts and rows are the feed's own.
     */
    private static Adapter rows(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
