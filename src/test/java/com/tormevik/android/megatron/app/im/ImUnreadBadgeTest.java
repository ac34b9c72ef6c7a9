package com.tormevik.android.megatron.app.im;

import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.lamain.util.TabMainUtil;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.rongcloud.im.ImTool;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockWebServer;

/** The unread chat count reaches the Flutter home's number; the main screen has no chat tab to badge. */
@RunWith(RobolectricTestRunner.class)
public class ImUnreadBadgeTest {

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

    /** A chat message that arrives counts 1, not as a badge on the home tab; once read, the refresh ImTool sends clears it. */
    @Test
    public void anArrivingMessageShowsOnTheBadgeAndTheRefreshClearsItOnceRead() throws Exception {
        LATabMainActivity main = Robolectric.buildActivity(LATabMainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);

        Message message = Message.obtain("u2", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天几点装货？"));
        message.setSenderUserId("u2");
        RongIMClient.getInstance().receiveMessage(message);
        MockBackend.idleUntil(() -> TabMainUtil.getImUnReadMessageNum() == 1);
        assertNotEquals(View.VISIBLE, tabs.getMsgView(0).getVisibility());

        // The user reads the chat; the program refreshes the count.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "u2", null);
        ImTool.sendUnreadCountBroadcast(main);
        MockBackend.idleUntil(() -> TabMainUtil.getImUnReadMessageNum() == 0);
    }
}
