/*
 * Drives the task-notice screen under Robolectric against a local mock web server. Each step
 * queues a JSON answer, opens or switches a tab, reads back the recorded request, and then waits
 * for that tab's list to fill. The server is started and a session logged in before each test and
 * shut down after it. Answers must therefore be enqueued before the action that sends the request,
 * in the order the requests go out. The helpers reach a tab's list through the fragment manager
 * and unwrap the header adapter, so counts and rendered rows cover notices only.
 */
package com.tormevik.android.megatron.app.lacompanymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older task-notice screen (three tabs of notices, each loaded from the backend on first view). */
@RunWith(RobolectricTestRunner.class)
public class LATaskMessageTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down after every test frees the server for the next one and drops any queued
        // answers that no request used.
        server.shutdown();
    }

    /** The screen opens at the tab the caller asks for, loads that tab's notice type and lists the notices; another tab loads its own type. */
    @Test
    public void eachTabLoadsItsOwnNoticesAndListsThem() throws Exception {
        // Enqueued before the activity is built because the opening tab's load is expected during
        // setup(); MockWebServer hands out queued answers in order, so this one goes to that first
        // notice request.
        server.enqueue(MockBackend.ok("[{\"noticeContent\":\"任务 T100 已派车\",\"noticeTime\":\"2026-12-14 10:00:00\"},"
                + "{\"noticeContent\":\"任务 T099 已签收\",\"noticeTime\":\"2026-12-14 09:00:00\"}]"));
        // TabIndex 1 is the second page (pages count from zero), and the assertions below expect
        // its request to carry type=1.
        LATaskMessage screen = Robolectric.buildActivity(LATaskMessage.class,
                new Intent().putExtra("TabIndex", 1)).setup().get();

        RecordedRequest first = MockBackend.take(server);
        assertEquals("/unicron/ent/task/api/TaskNotice/notice.htm", first.getPath());
        // readUtf8 consumes the recorded body's buffer, so it is read once and the same string
        // serves both checks.
        String form = first.getBody().readUtf8();
        // Passing the form as the message prints the whole body when a check fails.
        assertTrue(form, form.contains("type=1"));
        assertTrue(form, form.contains("isUp=true"));

        ViewPager pager = screen.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        ListView list = listOf(screen, 1);
        // The rows appear only after the answer is handled, so the test waits until exactly the
        // two queued notices are listed instead of asserting at once.
        MockBackend.idleUntil(() -> rows(list).getCount() == 2);
        // Rows are rendered from the unwrapped adapter with no view to recycle; row 0 must be the
        // first array element, so the server's order is kept.
        assertEquals("任务 T100 已派车", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("任务 T099 已签收", ((TextView) rows(list).getView(1, null, list).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("任务提醒", ((TextView) screen.findViewById(R.id.tevtitle)).getText().toString());

        // The user taps the third tab: it loads notice type 2.
        server.enqueue(MockBackend.ok("[{\"noticeContent\":\"审批提醒\",\"noticeTime\":\"2026-12-14 08:00:00\"}]"));
        // Tapping btn_top_2 should move the pager to page 2 and start that tab's first load, which
        // takes the second queued answer.
        screen.findViewById(R.id.btn_top_2).performClick();
        RecordedRequest third = MockBackend.take(server);
        assertTrue(third.getBody().readUtf8().contains("type=2"));
        assertEquals(2, pager.getCurrentItem());
        ListView thirdList = listOf(screen, 2);
        // Only one notice was queued for this tab, so a one-row list shows that each tab holds its
        // own data.
        MockBackend.idleUntil(() -> rows(thirdList).getCount() == 1);
    }

    /**
     * A ListView wraps its adapter in HeaderViewListAdapter only when it has header or footer
     * views, so this cast assumes the list has them; the wrapped adapter indexes notices only.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ListView listOf(LATaskMessage screen, int tab) {
        // Matches the pager's fragment tag by its ':'-plus-index suffix, the form
        // FragmentPagerAdapter uses; for example, tab 1 matches a tag ending ':1' but not one
        // ending ':11'. get() throws if that page's fragment has not been created yet.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getTag() != null && f.getTag().endsWith(":" + tab)).findFirst().get();
        // The fragment must already have its view, which holds the tab's xlvWaiting list.
        return fragment.getView().findViewById(R.id.xlvWaiting);
    }
}
