package com.tormevik.android.megatron.app.latask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.support.LateJobsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/** Job 90: the older logistics-task screens (counts per state, then the list of orders of one state). */
@RunWith(RobolectricTestRunner.class)
public class LATaskTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LateJobsBackend.start();
        LateJobsBackend.logIn("p1", "e1", "顺达物流", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Job 90: the task screen shows the backend's counts on their badges; a sent-orders item opens the sent list at that state's tab. */
    @Test
    public void countsShowOnTheirBadgesAndAnItemOpensTheListAtItsState() throws Exception {
        server.enqueue(LateJobsBackend.ok("{\"sendUnReceiveNum\":1,\"sendUnSendCarNum\":2,\"sendAlreadyCarNum\":0,"
                + "\"sendFinishNum\":4,\"receiveUnReceiveNum\":5,\"receiveUnSendNum\":6,\"receiveAlreadyCarNum\":7,"
                + "\"receiveFinishNum\":8,\"waitNum\":9}"));
        LATask task = Robolectric.buildActivity(LATask.class).setup().get();
        assertEquals("/unicron/ent/task/api/Task/TaskStatistics.htm", LateJobsBackend.take(server).getPath());
        TextView sendUnSendCar = task.findViewById(R.id.tevSendRedPoint2);
        LateJobsBackend.idleUntil(() -> "2".contentEquals(sendUnSendCar.getText()));
        assertEquals("1", text(task.findViewById(R.id.tevSendRedPoint1)));
        assertEquals(View.INVISIBLE, task.findViewById(R.id.tevSendRedPoint3).getVisibility());
        assertEquals("4", text(task.findViewById(R.id.tevSendRedPoint4)));
        assertEquals("5", text(task.findViewById(R.id.tevReceiveRedPoint1)));
        assertEquals("8", text(task.findViewById(R.id.tevReceiveRedPoint4)));
        assertEquals("9", text(task.findViewById(R.id.tevWaitNum)));

        // The user taps the "waiting for a car" count among the orders sent: the tap reaches its item, and the sent list opens at that tab.
        View tapped = sendUnSendCar;
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent open = shadowOf(task).getNextStartedActivity();
        assertEquals(LATSend.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("TabIndex", -1));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
