/*
 * Checks that the priority dialog manager holds a second dialog back while the first is showing,
 * even across recreation, and starts it once the shown screen is finished and destroyed. The
 * manager's static singleton is cleared before each test so it is built afresh against this test's
 * application.
 */
package com.tormevik.android.megatron.app.diaolg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tormevik.android.megatron.app.LAUpdateMenuAuthActivity;
import com.tormevik.android.megatron.app.exception.AppException;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Dialog screens shown in turn by the priority dialog manager. */
@RunWith(RobolectricTestRunner.class)
public class PriorityCommonActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // A manager of an earlier test holds that test's application and event bus.
        Field instance = PriorityDialogManger.class.getDeclaredField("instance");
        // The field is private, so access must be opened before it can be written; the null
        // receiver passed to set is what a static field needs.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** A shown dialog that is recreated (e.g. on rotation) still holds its place; the lower one keeps waiting. */
    @Test
    public void aRecreatedDialogKeepsTheLowerOneWaiting() {
        Application app = RuntimeEnvironment.getApplication();
        // The update-menu-auth dialog is requested first, so it is the one started; its intent is
        // kept to build the screen.
        AppException.goToUpdateMenuAuth(app);
        Intent shown = shadowOf(app).getNextStartedActivity();
        AppException.goToMiniAppClosed(app, "Closed");
        // Requested while the first is showing, the mini-app-closed dialog is held back, so no
        // activity is started yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<LAUpdateMenuAuthActivity> dialog = Robolectric.buildActivity(LAUpdateMenuAuthActivity.class, shown).setup();
        // Recreation destroys and rebuilds the screen; the manager must not treat that as the
        // dialog ending.
        dialog.recreate();
        // A condition that never holds lets queued main-thread work run before the check that
        // nothing new started.
        LoggedInBackend.idleUntil(() -> false);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only a real finish followed by destroy releases the place, after which the waiting
        // dialog starts and carries its message under the STRING extra.
        dialog.get().finish();
        dialog.pause().stop().destroy();
        LoggedInBackend.idleUntil(() -> false);
        assertEquals("Closed", shadowOf(app).getNextStartedActivity().getStringExtra("STRING"));
    }
}
