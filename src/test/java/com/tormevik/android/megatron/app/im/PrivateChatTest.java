/*
 * Drives a private chat end to end: a driver's message is delivered to the IM client first, then a
 * Flutter page's chat call opens the conversation screen, where the user sends a reply. Two mock
 * servers run side by side: the main backend for the app's login, and an IM login server whose
 * fixed answer names the IM user and its connect token. The test checks that the IM client
 * connected as that IM user, that the conversation lists both messages in arrival order, and that
 * the stored reply carries the IM user as its sender.
 */
package com.tormevik.android.megatron.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.im.ImTool;
import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A chat button connects to IM as the user the IM login names and opens the private chat, where the user writes. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    private MockWebServer server;
    /**
     * Answers the app's IM login calls; setUp points the app at it through the im.base.url system
     * property, which tearDown clears.
     */
    private MockWebServer imServer;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        // No path and body pairs are passed, so this test scripts no main-backend answers; its
        // scripted answers all come from the IM server below.
        MockBackend.answer(server);
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        // The IM server logs the person in as IM user "im-p1", with a connect token the IM cloud issued for that user.
        String token = RongIMClient.getInstance().issueToken("im-p1");
        imServer = new MockWebServer();
        // The dispatcher ignores the path and method: every request gets the same code 200 body
        // naming IM user im-p1 with the token issued above.
        imServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"id\":\"im-p1\",\"token\":\"" + token
                        + "\",\"logitalkToken\":\"lt-1\"}}");
            }
        });
        imServer.start();
        System.setProperty("im.base.url", imServer.url("/im/").toString());
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before the servers shut, so no later test in the same JVM picks up the URL of a
        // server that is gone.
        System.clearProperty("im.base.url");
        imServer.shutdown();
        server.shutdown();
    }

    /** The chat opens with the driver's message, and what the user sends shows under it, sent as the IM login's user. */
    @Test
    public void aChatButtonOpensTheConversationWhereTheUserWrites() throws Exception {
        // Delivered before the chat opens, so it is the conversation's first item (index 0 at the
        // end).
        Message fromDriver = Message.obtain("im-d7", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天几点装货？"));
        fromDriver.setSenderUserId("im-d7");
        RongIMClient.getInstance().receiveMessage(fromDriver);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToSingleFlutterActivity(from, "/DriverManagePage", null);
        SingleFlutterActivity drivers = Robolectric.buildActivity(SingleFlutterActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The driver's chat button on the Flutter page.
        Map<String, Object> driver = new HashMap<>();
        driver.put("name", "李师傅");
        driver.put("logitalkId", "im-d7");
        // Plays the Flutter page calling method toYXChitchat on channel commonBase with the
        // driver's name and IM id; the null reply handler means any result is dropped.
        drivers.getFlutterEngine().getDartExecutor().invokeFromDart("commonBase", "toYXChitchat", driver, null);
        MockBackend.idleUntil(() -> shadowOf(drivers).peekNextStartedActivity() != null);
        Intent chat = shadowOf(drivers).getNextStartedActivity();
        assertEquals(RongConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The connected user is im-p1 from the IM login's answer, not the app's person id p1.
        assertTrue(ImTool.isCurrentUser("im-p1"));

        RongConversationActivity conversation = Robolectric.buildActivity(RongConversationActivity.class, chat).setup().get();
        View page = conversation.getWindow().getDecorView();
        assertNotNull(LoggedInBackend.withText(page, "李师傅"));
        LoggedInBackend.find(page, EditText.class).setText("早上八点");
        LoggedInBackend.withText(page, "发送").performClick();

        ListView messages = LoggedInBackend.find(page, ListView.class);
        // Two rows only: the driver's message, then the reply just sent.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("明天几点装货？", messages.getAdapter().getItem(0));
        assertEquals("早上八点", messages.getAdapter().getItem(1));
        // Reads a single stored message of the driver's conversation; it is expected to be the
        // reply, sent as im-p1.
        List<Message> kept = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im-d7", -1, 1);
        assertEquals("im-p1", kept.get(0).getSenderUserId());
    }
}
