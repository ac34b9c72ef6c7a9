/*
 * Walks two account-security flows through real activities against AccountBackend: changing the
 * login password and deleting the account. Each step builds the next activity from the intent the
 * previous one started, or from a hand-made intent. The test sets the backend's reply with answer
 * before the action that sends a request, reads that request back with take, and waits with
 * idleUntil for the next screen to start. setUp starts the backend and logs in before each test,
 * and tearDown stops it.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.lalogin.CodeInputUpdatePasswordActivity;
import com.tormevik.android.megatron.app.lalogin.UpdatePasswordSetLoginPasswordActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Account security: changing the login password, deleting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountSecurityActivityTest {

    /**
     * Shared by both tests. answer scripts the reply to the next request, and take returns the
     * request that was sent.
     */
    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
        AccountBackend.logIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The login password entry of account security opens the change; the SMS code is checked, the new password is set for this user and account security opens again. */
    @Test
    public void aCheckedCodeLetsTheUserSetANewPassword() throws Exception {
        // Routed through the application context, so the started intent is read from the
        // application's shadow rather than from an activity.
        AppRouterTool.goToAccountSecurityActivity(RuntimeEnvironment.getApplication());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        OrderJobsBackend.tap(security, "登录密码");
        Intent showPhone = shadowOf(security).getNextStartedActivity();
        assertEquals(UpdatePasswordShowPhoneActivity.class.getName(), showPhone.getComponent().getClassName());
        assertEquals("13800138000", showPhone.getStringExtra("phone"));

        // The code screen is built from a hand-made intent carrying the phone and
        // updatePasswordType 1. It is not built from the intent the show-phone screen would start.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CodeInputUpdatePasswordActivity.class)
                .putExtra("phone", "13800138000").putExtra("updatePasswordType", 1);
        CodeInputUpdatePasswordActivity codeScreen = Robolectric.buildActivity(CodeInputUpdatePasswordActivity.class, start).setup().get();
        // The reply is set before typing, because entering the code is what sends checkCode. The
        // resulting path carries the phone and the typed 2468 as query parameters.
        backend.answer("null");
        ((EditText) codeScreen.findViewById(R.id.edtCode)).setText("2468");
        assertEquals("/unicron/api/checkCode?phone=13800138000&code=2468", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(codeScreen).peekNextStartedActivity() != null));
        Intent passwordStep = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(UpdatePasswordSetLoginPasswordActivity.class.getName(), passwordStep.getComponent().getClassName());

        UpdatePasswordSetLoginPasswordActivity passwordScreen =
                Robolectric.buildActivity(UpdatePasswordSetLoginPasswordActivity.class, passwordStep).setup().get();
        ((EditText) passwordScreen.findViewById(R.id.edtPassword)).setText("abc12345");
        // Reply first, then Save. The request body is read as UTF-8 JSON text and checked for user
        // id p1, the new password, and the phone as loginName.
        backend.answer("null");
        passwordScreen.findViewById(R.id.btnSave).performClick();
        String body = backend.take().getBody().readUtf8();
        assertTrue(body, body.contains("\"baseUserId\":\"p1\"") && body.contains("\"password\":\"abc12345\"")
                && body.contains("\"loginName\":\"13800138000\""));
        // The save reply is handled asynchronously, so the test waits until a screen is started.
        // Success is expected to reopen account security.
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(passwordScreen).peekNextStartedActivity() != null));
        assertEquals(AccountSecurityActivity.class.getName(), shadowOf(passwordScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Deleting the account, opened from account security: the code typed and the "delete anyway" choice send the logout, then the completion page opens. */
    @Test
    public void aConfirmedAccountDeletionIsSentWithTheCode() throws Exception {
        AppRouterTool.goToAccountSecurityActivity(RuntimeEnvironment.getApplication());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        OrderJobsBackend.tap(security, "注销账号");
        assertEquals(AccountLogoutHintActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());

        // The logout code screen is built directly. Typing the code is expected to bring up the
        // dialog that getLatestDialog returns.
        CodeInputAccountLogoutActivity screen = Robolectric.buildActivity(CodeInputAccountLogoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CodeInputAccountLogoutActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.edtCode)).setText("8642");
        backend.answer("null");
        // In this dialog the cancel button is the choice to delete anyway, and it sends the logout
        // using the reply set just above.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();

        String body = backend.take().getBody().readUtf8();
        // The logout body must carry the logged-in phone as loginName and the typed code 8642.
        assertTrue(body, body.contains("\"loginName\":\"13800138000\"") && body.contains("\"code\":\"8642\""));
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(AccountLogoutCompleteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
