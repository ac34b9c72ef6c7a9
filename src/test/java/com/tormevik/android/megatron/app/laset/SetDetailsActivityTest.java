/*
 * Runs the settings screen under a plain android Application instead of the app's own, against an
 * AccountBackend that each test starts and logs in first. One test reads the version label. The
 * other clicks log out, confirms the dialog, and checks the signOut request, the cleared
 * preferences, and the login screen that opens next, prefilled with the last phone.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.lalogin.LoginActivity;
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

/** The settings show the app version; logging out from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SetDetailsActivityTest {

    /**
     * setUp starts a fresh backend for each test, and tearDown stops it.
     */
    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started before logIn, so the stored login belongs to a running backend.
        backend = new AccountBackend().start();
        AccountBackend.logIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The settings show the version the manifest gives. */
    @Test
    public void settingsShowTheAppVersion() {
        SetDetailsActivity screen = Robolectric.buildActivity(SetDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetDetailsActivity.class)).setup().get();
        // The label joins a "版本号" prefix with the manifest's version name, separated by one space.
        assertEquals("版本号 5.0.1", ((TextView) screen.findViewById(R.id.tvVersionName)).getText().toString());
    }

    /** Confirming "log out" tells the backend, forgets the login and opens the login screen with the last phone. */
    @Test
    public void confirmedLogoutSignsOutForgetsTheUserAndOpensTheLogin() throws Exception {
        SetDetailsActivity screen = Robolectric.buildActivity(SetDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetDetailsActivity.class)).setup().get();
        screen.findViewById(R.id.btnLogout).performClick();
        // The latest dialog is the confirmation the logout click opened; its OK button does the
        // actual logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // signOut is the first request the backend receives, so the backend is told before the
        // login screen opens.
        assertEquals("/unicron/api/signOut", backend.take().getPath());
        assertFalse(PreferUtils.getIsLogin());
        // Logging out clears the stored person id as well as the login flag.
        assertNull(PreferUtils.getPersonId());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The phone survives logout and is shown grouped 3-4-4 with spaces.
        assertEquals("138 0013 8000", ((EditText) loginScreen.findViewById(R.id.edtPhone)).getText().toString());
    }
}
