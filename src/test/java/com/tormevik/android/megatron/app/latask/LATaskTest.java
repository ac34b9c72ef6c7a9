/*
 * Exercises the older task screens against a MockWebServer that is fresh for each test. The first
 * test queues one statistics answer and checks each count on its badge; a zero count hides its
 * badge. It then taps the "waiting for a car" count and checks that the sent list opens at tab 2.
 * The second test uses a dispatcher that answers by path. It opens the sent list, starts
 * entrusting an order, picks a carrier, and checks that the Entrust form carries order "o1" and
 * carrier "CE1".
 */
package com.tormevik.android.megatron.app.latask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bizorder.LACarrierActivity;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older logistics-task screens (counts per state, the list of orders of one state, entrusting an order). */
@RunWith(RobolectricTestRunner.class)
public class LATaskTest {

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

    /** The task screen shows the backend's counts on their badges; a sent-orders item opens the sent list at that state's tab. */
    @Test
    public void countsShowOnTheirBadgesAndAnItemOpensTheListAtItsState() throws Exception {
        // sendAlreadyCarNum is 0, so its badge should be hidden rather than show "0".
        server.enqueue(MockBackend.ok("{\"sendUnReceiveNum\":1,\"sendUnSendCarNum\":2,\"sendAlreadyCarNum\":0,"
                + "\"sendFinishNum\":4,\"receiveUnReceiveNum\":5,\"receiveUnSendNum\":6,\"receiveAlreadyCarNum\":7,"
                + "\"receiveFinishNum\":8,\"waitNum\":9}"));
        LATask task = Robolectric.buildActivity(LATask.class).setup().get();
        // The statistics request is the first one the task screen sends.
        assertEquals("/unicron/ent/task/api/Task/TaskStatistics.htm", MockBackend.take(server).getPath());
        TextView sendUnSendCar = task.findViewById(R.id.tevSendRedPoint2);
        // Badge 2 showing "2" marks the answer as handled; the other badges are then read without
        // waiting.
        MockBackend.idleUntil(() -> "2".contentEquals(sendUnSendCar.getText()));
        assertEquals("1", text(task.findViewById(R.id.tevSendRedPoint1)));
        // A zero count leaves the badge INVISIBLE, so it still takes up its space.
        assertEquals(View.INVISIBLE, task.findViewById(R.id.tevSendRedPoint3).getVisibility());
        assertEquals("4", text(task.findViewById(R.id.tevSendRedPoint4)));
        assertEquals("5", text(task.findViewById(R.id.tevReceiveRedPoint1)));
        assertEquals("8", text(task.findViewById(R.id.tevReceiveRedPoint4)));
        assertEquals("9", text(task.findViewById(R.id.tevWaitNum)));

        // The user taps the "waiting for a car" count among the orders sent: the tap reaches its item, and the sent list opens at that tab.
        View tapped = sendUnSendCar;
        // Climbing to the first clickable ancestor mirrors how a tap on the badge reaches the item
        // that handles it.
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent open = shadowOf(task).getNextStartedActivity();
        assertEquals(LATSend.class.getName(), open.getComponent().getClassName());
        // Badge 2 maps to tab index 2; the default of -1 makes a missing extra fail.
        assertEquals(2, open.getIntExtra("TabIndex", -1));
    }

    /** An order of the sent list, entrusted (派单) to an enterprise picked from the carriers, goes out to that enterprise. */
    @Test
    public void anOrderIsEntrustedToThePickedEnterprise() throws Exception {
        // A dispatcher answers by path, so the answers do not depend on the order in which the
        // screens send their requests.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/unicron/ent/task/api/Task/SearchOrders.htm")) {
                    // The order search returns one order, "o1", in status 1, which the sent list
                    // shows with its "派单" action.
                    return new MockResponse().setBody("{\"suc\":true,\"total\":1,\"data\":[{\"ordersCID\":\"o1\","
                            + "\"code\":\"T100\",\"ordersStatus\":1}]}");
                }
                // The carrier search returns carrier "CE1"; every other path gets a "null" data
                // answer.
                return MockBackend.ok(request.getPath().startsWith("/bizorder/biz/order/searchCooperatEnt.htm")
                        ? "[{\"coopEntId\":\"CE1\",\"coopEntName\":\"安达运输\"}]" : "null");
            }
        });
        MockBackend.agreed();
        // The user may see the carriers (menu 1), as the rights download stores it.
        new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication()).create(new Gson().fromJson(
                "{\"code\":\"1\",\"parentCode\":\"0\"}", EntMenuButtonAuthority.class));
        LATask task = Robolectric.buildActivity(LATask.class).setup().get();
        OrderJobsBackend.tap(task, "我发出的");
        LATSend sent = Robolectric.buildActivity(LATSend.class, shadowOf(task).getNextStartedActivity()).setup().get();
        // awaitView waits until the order row's action is on screen.
        View entrust = OrderJobsBackend.awaitView(sent, R.id.tevWaitingSend);
        assertEquals("派单", text(entrust));
        entrust.performClick();
        // The first dialog's company row starts the carrier picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tevCompany).performClick();

        Intent picker = shadowOf(sent).getNextStartedActivity();
        LACarrierActivity carriers = Robolectric.buildActivity(LACarrierActivity.class, picker).setup().get();
        OrderJobsBackend.tap(carriers, "安达运输");
        shadowOf(sent).receiveResult(picker, Activity.RESULT_OK, shadowOf(carriers).getResultIntent());
        // The latest dialog after the result is the entrust dialog, now filled with the picked
        // carrier's name.
        Dialog entrustDialog = ShadowDialog.getLatestDialog();
        assertEquals("安达运输", text(entrustDialog.findViewById(R.id.tevEntName)));
        entrustDialog.findViewById(R.id.btnComfirm).performClick();
        String form = MockBackend.takeTo(server, "/unicron/ent/task/api/Task/Entrust.htm").getBody().readUtf8();
        // The form sends the order id from the search and the carrier id from the picker.
        assertTrue(form, form.contains("ordersid=o1") && form.contains("entId=CE1"));
    }

    private static String text(View view) {
        // The cast fails with a ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
