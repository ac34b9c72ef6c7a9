/*
 * Tests binding a mobile number to a WeChat account that has no linked account, across the input
 * screen, the slide-check activity's result and the code screen, all answered by one
 * AccountBackend queue. The start intent comes from AppRouterTool with a WechatLoginVO, so the
 * openid and unionid reach the bind request the way the program packs them. Each answer is queued
 * before the action that triggers its request, in the order the requests are sent. The slide check
 * is not run; its result is delivered with receiveResult, as Android would after that activity
 * returned.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.aliyun.slideauth.AliyunSlideAuthActivity;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/** After a WeChat login with no linked account, the user binds a mobile number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WechatBindMobileInputActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The phone is checked against the WeChat unionid, a code is sent to it after the slide check, and the typed code binds it and logs in. */
    @Test
    public void theEnteredPhoneIsCheckedForTheWechatAccountAndGetsACodeAfterTheSlideCheck() throws Exception {
        WechatLoginVO wechat = new WechatLoginVO();
        wechat.setOpenid("open-1");
        wechat.setUnionid("union-1");
        // The router starts the screen on the application, whose started intent is then used to
        // build the activity.
        AppRouterTool.goToWechatBindMobileInputActivity(RuntimeEnvironment.getApplication(), wechat);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WechatBindMobileInputActivity screen = Robolectric.buildActivity(WechatBindMobileInputActivity.class, start).setup().get();

        ((EditText) screen.findViewById(R.id.edtPhone)).setText("13800138000");
        ((CheckBox) screen.findViewById(R.id.cbAgreement)).setChecked(true);
        // Answers the bind-status check with null data.
        backend.answer("null");
        // Answers the exceedNumber check with false, which lets the flow go on to the slide check.
        backend.answer("false");
        screen.findViewById(R.id.btnNext).performClick();

        assertEquals("/unicron/api/getWXBindStatus?unionid=union-1&phone=13800138000", backend.take().getPath());
        RecordedRequest exceed = backend.take();
        // Only the prefix is checked, so further query parameters after the phone are allowed.
        assertTrue(exceed.getPath(), exceed.getPath().startsWith("/unicron/api/exceedNumber?phone=13800138000"));

        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent slide = shadowOf(screen).getNextStartedActivity();
        assertEquals(AliyunSlideAuthActivity.class.getName(), slide.getComponent().getClassName());

        // Filled as the slide check would return it; only the sig is checked in the request that
        // follows.
        AliyunSlideAuthVO passed = new AliyunSlideAuthVO();
        passed.setSessionId("s-1");
        passed.setSig("sig-1");
        passed.setToken("t-1");
        // Queued before the result is delivered, because the result triggers the send-code request
        // at once.
        backend.answer("null");
        // Delivers the result as onActivityResult with RESULT_OK and the VO under the "vo" extra.
        shadowOf(screen).receiveResult(slide, Activity.RESULT_OK, new Intent().putExtra("vo", passed));
        String code = backend.take().getBody().readUtf8();
        assertTrue(code, code.contains("\"mobile\":\"13800138000\"") && code.contains("\"sig\":\"sig-1\""));

        // The code screen opens; the user types the code, the phone is bound to the WeChat account and the login goes on.
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent codeStart = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeInputWechatBindMobileActivity.class.getName(), codeStart.getComponent().getClassName());
        CodeInputWechatBindMobileActivity codeScreen = Robolectric.buildActivity(CodeInputWechatBindMobileActivity.class, codeStart).setup().get();
        // Queued before the code is typed, since setting the text alone sends the bind request; no
        // button is pressed.
        backend.answer(AccountBackend.USER);
        ((EditText) codeScreen.findViewById(R.id.edtCode)).setText("2468");

        RecordedRequest bind = backend.take();
        assertEquals("/unicron/api/wechatBind", bind.getPath());
        String body = bind.getBody().readUtf8();
        // The bind body must carry the phone as loginName, the typed code and both WeChat ids.
        for (String field : new String[]{"\"loginName\":\"13800138000\"", "\"code\":\"2468\"", "\"openid\":\"open-1\"", "\"unionid\":\"union-1\""}) {
            assertTrue(body, body.contains(field));
        }
        assertTrue(AccountBackend.idleUntil(codeScreen::isFinishing));
        // After binding, the code screen finishes and opens the Flutter home page, and the login
        // is stored.
        assertEquals(SingleFlutterActivity.class.getName(), shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferUtils.getIsLogin());
    }
}
