/*
 * Opens the saved-line picker and the line search from a bare host Activity, with one
 * MockWebServer per test answering in queue order. The first test feeds an empty answer and checks
 * that the line fragment's list holds nothing but its header and footer views. The second queues a
 * first page of 10 rows out of a total of 15, searches, scrolls to the last row, and checks that
 * "查看更多" asks for page 2 with the same keyword.
 */
package com.tormevik.android.megatron.app.latask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Picking one of the enterprise's saved lines (常用线路) for a task. */
@RunWith(RobolectricTestRunner.class)
public class LATClassLineTest {

    /**
     * A logged-in user is set up before each test, and tearDown shuts the server down.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** With no saved lines the backend answers without data; the 线路 tab then shows an empty list. */
    @Test
    public void theLinesTabShowsAnEmptyListWhenThereAreNoLines() throws Exception {
        // The answer is queued before any screen exists, because the request goes out once the tab
        // is tapped.
        server.enqueue(MockBackend.ok("null"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // openPage starts the picker from the host Activity; the test then builds the picker from
        // that started intent.
        LaResourceNavigator.openPage(home);
        LATSelectClassLineActivity screen = Robolectric.buildActivity(LATSelectClassLineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        OrderJobsBackend.tap(screen.findViewById(R.id.btnLine));
        // encodedPath leaves out the query, so only the endpoint is compared.
        assertEquals("/unicron/api/getClassLineList", MockBackend.take(server).getRequestUrl().encodedPath());

        ListView lines = null;
        // The list lives in the fragment, so the loop scans every attached fragment; the last
        // LATClassLineFragment found supplies the list.
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof LATClassLineFragment) {
                lines = page.getView().findViewById(R.id.xListView);
            }
        }
        // The list's "updated" label shows once the answer is handled.
        TextView updated = (TextView) ((ViewGroup) lines.getAdapter().getView(0, null, lines)).getChildAt(1);
        MockBackend.idleUntil(() -> updated.getVisibility() == View.VISIBLE);
        // The count equals headers plus footers only, so no data row was added from the "null"
        // answer.
        assertEquals(lines.getHeaderViewsCount() + lines.getFooterViewsCount(), lines.getAdapter().getCount());
    }

    /** A search by keyword shows its first page; at the list's end 查看更多 fetches the next page of the same search. */
    @Test
    public void theNextPageOfASearchLoadsAtTheListsEnd() throws Exception {
        StringBuilder rows = new StringBuilder();
        // This builds rows L1 to L10, with a comma before every row but the first, so the JSON
        // array stays valid.
        for (int i = 1; i <= 10; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"guid\":\"L").append(i).append("\",\"lineName\":\"沪杭线").append(i).append("\"}");
        }
        // A total of 15 with 10 rows returned leaves a second page to load.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"suc\":true,\"total\":15,\"data\":[" + rows + "]}"));
        // The page-2 request is answered with an empty list.
        server.enqueue(MockBackend.ok("[]"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.searchClassLine(home);
        LATSearchClassLineActivity screen = Robolectric.buildActivity(LATSearchClassLineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) screen.findViewById(R.id.edtSearch)).setText("沪");
        assertEquals("1", MockBackend.take(server).getRequestUrl().queryParameter("page"));

        ListView found = screen.findViewById(R.id.listView);
        // The footer appears once the first page is shown, so it marks the answer as handled.
        MockBackend.idleUntil(() -> found.getFooterViewsCount() > 0);
        // count - footers - 1 selects the last data row. For example, with one header, 10 rows and
        // one footer, the count is 12 and the selection is 10, which is row L10.
        found.setSelection(found.getCount() - found.getFooterViewsCount() - 1);
        OrderJobsBackend.tap(screen, "查看更多");
        HttpUrl next = MockBackend.take(server).getRequestUrl();
        assertEquals("2", next.queryParameter("page"));
        // The next page repeats the keyword of the first search.
        assertEquals("沪", next.queryParameter("keyword"));
    }
}
