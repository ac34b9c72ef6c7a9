package com.tormevik.android.megatron.app.lalogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 4: recovering access by real name when the phone is lost (up to the face check the Tencent SDK runs). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealNameLoginInputPhoneActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Job 4: a registered, verified phone leads to the name and ID entry, whose match opens the face check with them. */
    @Test
    public void aVerifiedPhoneLeadsThroughNameAndIdToTheFaceCheck() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RealNameLoginInputPhoneActivity.class).putExtra("phone", "13800138000");
        RealNameLoginInputPhoneActivity phoneScreen = Robolectric.buildActivity(RealNameLoginInputPhoneActivity.class, start).setup().get();
        backend.fail("005", "already registered");
        backend.answer("true");
        phoneScreen.findViewById(R.id.btnNext).performClick();

        assertEquals("/unicron/api/checkMobile?phoneText=13800138000", backend.take().getPath());
        AccountBackend.idleUntil(() -> backend.server.getRequestCount() > 1);
        assertEquals("/unicron/api/isRealNameVerified?phone=13800138000", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null));
        Intent nameStep = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(RealNameLoginInputRealNameActivity.class.getName(), nameStep.getComponent().getClassName());

        RealNameLoginInputRealNameActivity nameScreen = Robolectric.buildActivity(RealNameLoginInputRealNameActivity.class, nameStep).setup().get();
        ((EditText) nameScreen.findViewById(R.id.edtName)).setText("李雷");
        ((EditText) nameScreen.findViewById(R.id.edtIDCardNumber)).setText("110101199003071234");
        backend.answer("true");
        nameScreen.findViewById(R.id.btnNext).performClick();

        RecordedRequest check = backend.take();
        assertTrue(check.getPath(), check.getPath().contains("13800138000") && check.getPath().contains("110101199003071234"));
        assertTrue(AccountBackend.idleUntil(() -> shadowOf(nameScreen).peekNextStartedActivity() != null));
        Intent face = shadowOf(nameScreen).getNextStartedActivity();
        assertEquals(RealNameLoginFaceVerifyActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("13800138000", face.getStringExtra("phone"));
        assertEquals("李雷", face.getStringExtra("name"));
        assertEquals("110101199003071234", face.getStringExtra("idCardNumber"));
    }
}
