/*
 * Tests the phone-and-password login screens against an AccountBackend whose FIFO queue hands
 * canned envelopes to the requests in the order they arrive. Each test builds its screen with
 * Robolectric, queues the answer before the click that triggers the request, then takes the
 * recorded request to check its path or JSON body. It then idles the main looper until the screen
 * reacts, by starting the next screen, finishing, or showing a toast. The tests run under the
 * plain android.app.Application, so the program's own Application class is never created;
 * AccountBackend.start does the setup the screens need.
 */
package com.tormevik.android.megatron.app.lalogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Logging in with phone and password (the phone check, then the password login). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        // Starts a fresh server and points the program's API host at it for each test; tearDown
        // shuts it down.
        backend = new AccountBackend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A phone the backend knows ("005") goes on to the password page with that phone. */
    @Test
    public void aRegisteredPhoneGoesOnToThePasswordPage() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.edtPhone)).setText("13800138000");
        ((CheckBox) screen.findViewById(R.id.cbAgreement)).setChecked(true);
        // Queued before the click because the queue is consumed in request order: the phone check
        // is answered with a business failure carrying code "005", not a success.
        backend.fail("005", "registered");
        screen.findViewById(R.id.btnNext).performClick();

        // take() idles the looper while polling, so the click's request is sent and recorded
        // before the path is compared.
        assertEquals("/unicron/api/checkMobile?phoneText=13800138000", backend.take().getPath());
        // peekNextStartedActivity leaves the intent in place for the next line to read, so the
        // condition can be polled repeatedly.
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PasswordInputLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
    }

    /** The password typed for the phone goes to authLogin; the answer is kept and the home page opens. */
    @Test
    public void aPasswordLoginSendsThePhoneAndPasswordAndOpensTheHomePage() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PasswordInputLoginActivity.class).putExtra("phone", "13800138000");
        PasswordInputLoginActivity screen = Robolectric.buildActivity(PasswordInputLoginActivity.class, start).setup().get();

        ((EditText) screen.findViewById(R.id.edtPassword)).setText("secret123");
        // The login answer is the USER JSON, whose loginEnt.entId "e1" is what getEntId returns
        // once the login is stored.
        backend.answer(AccountBackend.USER);
        screen.findViewById(R.id.btnLogin).performClick();

        RecordedRequest login = backend.take();
        assertEquals("/unicron/api/authLogin", login.getPath());
        String body = login.getBody().readUtf8();
        // The body is matched by substrings, so field order and extra fields don't matter; passing
        // the body as the message prints it if the check fails.
        assertTrue(body, body.contains("\"loginName\":\"13800138000\"") && body.contains("\"password\":\"secret123\""));

        assertTrue(AccountBackend.idleUntil(screen::isFinishing));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), next.getComponent().getClassName());
        // Both preferences are written by the screen from the authLogin answer; the test never
        // calls AccountBackend.logIn.
        assertTrue(PreferUtils.getIsLogin());
        assertEquals("e1", PreferUtils.getEntId());
    }

    /** A refused password shows the backend's reason, keeps the user on the page and logs nobody in. */
    @Test
    public void aRefusedPasswordShowsTheReasonAndStays() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PasswordInputLoginActivity.class).putExtra("phone", "13800138000");
        PasswordInputLoginActivity screen = Robolectric.buildActivity(PasswordInputLoginActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.edtPassword)).setText("wrong123");
        // The failure's message is what the screen must show; its errCode is not checked.
        backend.fail("E101", "密码错误");
        screen.findViewById(R.id.btnLogin).performClick();

        // Only consumes the login request so the queued failure is known to have been served
        // before the toast is awaited.
        backend.take();
        assertTrue(AccountBackend.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Null means no next screen was started after the refusal.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertFalse(PreferUtils.getIsLogin());
    }

    /** On the older login page, opened first on this device, the account and password typed in password mode go to the backend in the login's body. */
    @Test
    public void theOlderPasswordLoginSendsTheAccountAndPassword() throws Exception {
        LALogin screen = Robolectric.buildActivity(LALogin.class,
                new Intent(RuntimeEnvironment.getApplication(), LALogin.class)).setup().get();
        // Switches the older page into password mode before the account and password fields are
        // filled.
        screen.findViewById(R.id.logintype_tev).performClick();
        ((EditText) screen.findViewById(R.id.login_username_edt)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.login_password_edt)).setText("secret123");
        screen.findViewById(R.id.btnlogin).performClick();

        // take with a prefix skips up to 20 other requests the older page may send first; the
        // queue is empty, so each gets the default successful envelope with null data.
        String body = backend.take("/account/ent/User/api/Account/authLogin.htm").getBody().readUtf8();
        assertTrue(body, body.contains("\"loginName\":\"13800138000\"") && body.contains("\"password\":\"secret123\""));
        // Waits until the last dialog shown while the login ran has been dismissed, which happens
        // after the answer is handled.
        assertTrue(AccountBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
