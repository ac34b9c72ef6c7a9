/*
 * Runs the last step of sending a notice on a phone-sized screen: the screen is opened with a
 * title and content, one receiver is picked through the picker's result, and the sendNotice
 * request body is checked for the title and that receiver. Each test starts its own logged-in
 * server in setUp and shuts it in tearDown.
 */
package com.tormevik.android.megatron.app.lanotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

/** The last step of sending a notice, its cover and receivers. */
@RunWith(RobolectricTestRunner.class)
public class SendNoticeCoverActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.answer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** On a phone-sized screen, with a receiver picked, 发送 at the foot of the page sends the notice to that person. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void sendSendsTheNoticeToThePickedPerson() throws Exception {
        // The title and content extras carry what the earlier steps of sending pass on; the title
        // comes back as noticeTitle in the sent body.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendNoticeCoverActivity.class)
                .putExtra("title", "明日停运").putExtra("content", "因天气原因停运一天");
        SendNoticeCoverActivity screen = Robolectric.buildActivity(SendNoticeCoverActivity.class, open).setup().get();

        screen.findViewById(R.id.lltReceivePerson).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        EntPersonnelVo person = new EntPersonnelVo();
        person.setPersonId("p2");
        person.setPersonName("李四");
        ArrayList<EntPersonnelVo> picked = new ArrayList<>();
        picked.add(person);
        // Returns the picker's result as if one person had been chosen; the list travels in the
        // allPersonList extra.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("allPersonList", picked));
        // The receiver line shows how many were picked, here 1人.
        assertEquals("1人", ((TextView) screen.findViewById(R.id.tvReceivePerson)).getText().toString());

        View send = screen.findViewById(R.id.btnSend);
        // The button must pass OrderJobsBackend.reachable on the 360x740dp screen before it is
        // tapped.
        assertTrue(OrderJobsBackend.reachable(send));
        send.performClick();
        // The body of the sendNotice request the tap produced.
        String body = MockBackend.takeTo(server, "/workflow/api/sendNotice").getBody().readUtf8();
        // The body must carry the title, the picked person's id as userIds and the name as
        // recipient; the body is the failure message, so a failure prints it.
        assertTrue(body, body.contains("\"noticeTitle\":\"明日停运\"") && body.contains("\"userIds\":\"p2\"")
                && body.contains("\"recipient\":\"李四\""));
    }
}
