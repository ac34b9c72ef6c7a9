/*
 * Drives the notice-receiver search screen against a mock server for a logged-in user: the
 * receiver service is bound, the screen is opened through the app router, a name is typed, and
 * both the request sent and the row shown are checked. Each test starts its own server in setUp
 * and shuts it in tearDown, so answers set in one test never reach another.
 */
package com.tormevik.android.megatron.app.lanotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.services.NoticeReceiverService;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/** Searching for a notice's receiver. */
@RunWith(RobolectricTestRunner.class)
public class LANoticeSearchReceiverActivityTest {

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

    /** A search typed with a space after the name asks for the name and lists the person found. */
    @Test
    public void aSearchWithATrailingSpaceListsThePersonFound() throws Exception {
        // Only the search path is answered, with one person; the row checked at the end shows this
        // entry's name.
        MockBackend.answer(server, "/notice/ent/api/searchPeople.htm", "[{\"personId\":\"p2\",\"name\":\"李四\",\"coopType\":41}]");
        Application app = RuntimeEnvironment.getApplication();
        // The receiver service the screen binds to, as the earlier steps of the job leave it.
        Intent bind = new Intent(app, NoticeReceiverService.class);
        // Registers the binder of a created service for this component, so the screen's
        // bindService call gets it under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(NoticeReceiverService.class, bind).create().get().onBind(bind));
        // The router starts the screen from the application; the intent it started is taken back
        // and used to build the screen, so the screen gets the router's extras.
        AppRouterTool.goToNoticeSearchReceiver(app);
        LANoticeSearchReceiverActivity screen = Robolectric.buildActivity(LANoticeSearchReceiverActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.edtSearch)).setText("李四 ");
        // The typed "李四 " arrives as keyWord "李四": the trailing space is dropped before the
        // request is sent.
        assertEquals("李四", MockBackend.takeTo(server, "/notice/ent/api/searchPeople.htm").getRequestUrl().queryParameter("keyWord"));
        ListView list = screen.findViewById(R.id.listView);
        // The rows fill only once the answer is handled, so the test waits until the adapter holds
        // the one person.
        MockBackend.idleUntil(() -> rows(list).getCount() == 1);
        assertEquals("李四", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.tvDriverName)).getText().toString());
    }

    /**
     * Unwraps the adapter when the list has header or footer views, whose wrapper counts those
     * views as rows; without this the count of 1 would include them.
     */
    private static Adapter rows(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
