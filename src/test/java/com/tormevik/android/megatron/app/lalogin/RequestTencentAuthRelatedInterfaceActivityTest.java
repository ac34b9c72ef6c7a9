/*
 * Tests one-tap login, where the screen is started with the number-auth SDK's token and carrier as
 * extras and at once sends two requests in sequence to the AccountBackend. The first trades the
 * SDK token for an initial token and the second uses that token to register and log in. Both
 * answers are queued before the screen is built, because the queue serves requests strictly in
 * arrival order.
 */
package com.tormevik.android.megatron.app.lalogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tormevik.android.megatron.app.laset.CreateAndJoinTeamActivity;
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

/** One-tap login with the carrier's number, after the number-auth SDK hands back its token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestTencentAuthRelatedInterfaceActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The SDK token is traded for an initial token, that one logs in; a user with no enterprise goes to create or join one. */
    @Test
    public void theCarrierTokenLogsInAndAUserWithoutEnterpriseIsSentToCreateOrJoinOne() throws Exception {
        // Answers the first request; the initialToken "init-42" is what the second request must
        // carry.
        backend.answer("{\"initialToken\":\"init-42\"}");
        // Answers the login with a user that has no loginEnt, which is what sends the screen to
        // CreateAndJoinTeamActivity.
        backend.answer("{\"personId\":\"p1\",\"mobile\":\"13800138000\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RequestTencentAuthRelatedInterfaceActivity.class)
                .putExtra("token", "sdk-token").putExtra("carrier", "CM");
        RequestTencentAuthRelatedInterfaceActivity screen =
                Robolectric.buildActivity(RequestTencentAuthRelatedInterfaceActivity.class, start).setup().get();

        RecordedRequest initial = backend.take();
        assertEquals("/account/ent/user/api/account/oneKey/initial", initial.getPath());
        String body = initial.getBody().readUtf8();
        assertTrue(body, body.contains("\"token\":\"sdk-token\"") && body.contains("\"carrier\":\"CM\""));
        // Waits for the second request to arrive, since it is sent only after the first answer is
        // handled.
        AccountBackend.idleUntil(() -> backend.server.getRequestCount() > 1);

        RecordedRequest login = backend.take();
        assertEquals("/account/login/oneKey/registerAndLogin", login.getPath());
        assertTrue(login.getBody().readUtf8().contains("\"initialToken\":\"init-42\""));

        assertTrue(AccountBackend.idleUntil(screen::isFinishing));
        // getNextStartedActivity consumes the intent, so it is read only after the screen has
        // finished.
        assertEquals(CreateAndJoinTeamActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferUtils.getIsLogin());
        // The stored person id "p1" comes from the second answer.
        assertEquals("p1", PreferUtils.getPersonId());
    }
}
