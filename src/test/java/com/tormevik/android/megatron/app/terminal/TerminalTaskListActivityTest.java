/*
 * Robolectric test of a terminal's task list against a MockWebServer started through
 * LoggedInBackend. The dispatcher records every request path in asked, returns one running task
 * for a taskList request whose path contains value=0, and an empty array for everything else. The
 * test opens the screen for terminal 860001, waits for the single row, checks the query and the
 * visibility of the list, the empty view and the row's buttons, then checks that the add button
 * starts AddTerminalTaskActivity for the same terminal.
 */
package com.tormevik.android.megatron.app.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A terminal's tasks. */
@RunWith(RobolectricTestRunner.class)
public class TerminalTaskListActivityTest {

    private MockWebServer server;
    /**
     * Written on the server's threads and read on the test thread, hence the concurrent list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                // Both conditions must hold: "/car/api/vechile/taskList?taskNumber=860001&value=0"
                // gets the task, while a taskList path with another value falls through to the
                // empty array below.
                if (path.startsWith("/car/api/vechile/taskList") && path.contains("value=0")) {
                    return LoggedInBackend.ok("[{\"guid\":\"K1\",\"number\":\"860001\",\"originAddress\":\"杭州\","
                            + "\"destinationAddress\":\"宁波\",\"plateNumber\":\"浙A12345\",\"taskState\":0}]");
                }
                // So every other list the screen asks for comes back empty.
                return LoggedInBackend.ok("[]");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The running tab lists the terminal's running tasks, and its add button opens a new task for the terminal. */
    @Test
    public void runningTasksAreListedAndANewOneCanBeAdded() throws Exception {
        // The terminal goes in as the "number" extra and is expected back as taskNumber in the
        // query and as terminalNumber in the add screen's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalTaskListActivity.class).putExtra("number", "860001");
        TerminalTaskListActivity activity = Robolectric.buildActivity(TerminalTaskListActivity.class, intent).setup().get();

        RecyclerView running = activity.findViewById(R.id.rcyTask);
        // Waits for the adapter to hold the one task the dispatcher returns.
        assertTrue(LoggedInBackend.idleUntil(() -> running.getAdapter().getItemCount() == 1));
        // Passing asked.toString() as the message prints every recorded path if the expected query
        // is missing.
        assertTrue(asked.toString(), asked.contains("/car/api/vechile/taskList?taskNumber=860001&value=0"));
        assertEquals(View.VISIBLE, running.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rltNoTask).getVisibility());
        // A running task offers its completion; the finished task's track button is hidden with its group.
        assertTrue(LoggedInBackend.idleUntil(() -> running.findViewById(R.id.btnShowTaskComplete) != null));
        assertTrue(running.findViewById(R.id.btnShowTaskComplete).isShown());
        // The answered task has taskState 0, and its track button is expected hidden.
        assertFalse(running.findViewById(R.id.btnShowTrack).isShown());

        activity.findViewById(R.id.imvAdd).performClick();
        // The shadow records the started intent without launching the add screen, so only its
        // target and extra are checked.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTerminalTaskActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("860001", add.getStringExtra("terminalNumber"));
    }
}
