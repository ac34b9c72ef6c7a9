/*
 * Opens the native safe-code rule screen in a phone-sized configuration, fills it from the
 * enterprise's current rule, and checks that saving posts the rule back. The same rule JSON
 * answers both rule endpoints the screen may call, so the test doesn't depend on which one it
 * uses. The test waits until the rule is drawn, clicks save, checks the body of the save request,
 * and then waits for the success toast.
 */
package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The safe-code rule setting (the native screen). */
@RunWith(RobolectricTestRunner.class)
public class SafeCodeRuleSettingActivityTest {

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

    /** On a phone-sized screen the enterprise's current rule fills the screen, and 保存 sends it back. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void saveSendsTheRule() throws Exception {
        // One rule with a single change entry (codeType 1, factorType 1, operateType 2). The keys
        // are spelled exactly as the screen reads and writes them, including isOpean.
        String rule = "{\"changeRuleId\":\"C1\",\"isOpean\":1,\"openColor\":\"1\",\"factor\":\"1\","
                + "\"ycChangeRuleInfoVoList\":[{\"codeType\":1,\"factorType\":1,\"operateType\":2}]}";
        MockBackend.answer(server, "/unicron/api/getLaseSafeCodeRuleVO", rule, "/unicron/api/getSafeCodeRuleVO", rule);
        SafeCodeRuleSettingActivity screen = Robolectric.buildActivity(SafeCodeRuleSettingActivity.class).setup().get();
        TextView everyDayRed = screen.findViewById(R.id.tvEveryDayRed);
        // "未学" in tvEveryDayRed is what this rule draws, so it serves as the sign that the answer
        // has been applied.
        MockBackend.idleUntil(() -> "未学".contentEquals(everyDayRed.getText()));

        View save = screen.findViewById(R.id.btnSave);
        // On the w360dp-h740dp screen, the filled form must leave the save button visible and laid
        // out with a height.
        assertTrue(save.isShown() && save.getHeight() > 0);
        save.performClick();
        RecordedRequest sent = MockBackend.takeTo(server, "/unicron/api/saveYcChangeRuleInfo");
        String body = sent.getBody().readUtf8();
        // The body is checked with substrings, so other fields and their order don't matter. The
        // change entry, however, must keep its three fields in this order with no spaces.
        assertTrue(body, body.contains("\"changeRuleId\":\"C1\"") && body.contains("\"isOpean\":1") && body.contains("\"openColor\":\"1\"")
                && body.contains("{\"codeType\":1,\"factorType\":1,\"operateType\":2}"));
        // The toast comes only after the save reply, so the test waits for it instead of reading
        // it right away.
        MockBackend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
