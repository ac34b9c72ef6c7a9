// Stand-in for the RongCloud IMKit: the kit's default conversation page, plain: the conversation's messages, oldest first, and a text box whose send goes through RongIM to the in-memory RongIMClient.
package io.rong.imkit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongConversationActivity extends Activity {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> messages;
    private EditText input;

    /** Messages of this conversation that arrive while it is open are shown at once. */
    private final RongIMClient.OnReceiveMessageListener receiver = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == type && targetId != null && targetId.equals(message.getTargetId())) {
                runOnUiThread(RongConversationActivity.this::showMessages);
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String typeName = getIntent().getStringExtra(RouteUtils.CONVERSATION_TYPE);
        type = typeName == null ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.valueOf(typeName);
        targetId = getIntent().getStringExtra(RouteUtils.TARGET_ID);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(RouteUtils.TITLE));
        page.addView(title);
        ListView list = new ListView(this);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(messages);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(this);
        // The input bar holds only a text box and a send button. The kit's page also shows the
        // plugins from RongExtensionManager's extension config, and this stub shows none of them.
        input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        inputBar.addView(send);
        page.addView(inputBar);
        setContentView(page);

        RongIMClient.getInstance().addOnReceiveMessageListener(receiver);
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        showMessages();
    }

    private void showMessages() {
        List<Message> newestFirst = RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, Integer.MAX_VALUE);
        messages.clear();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            MessageContent content = newestFirst.get(i).getContent();
            // Non-text messages show only their object name. The kit's page instead draws each
            // message type with a message item provider.
            messages.add(content instanceof TextMessage ? ((TextMessage) content).getContent() : newestFirst.get(i).getObjectName());
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        input.setText("");
                        showMessages();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(RongConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiver);
        super.onDestroy();
    }
}
