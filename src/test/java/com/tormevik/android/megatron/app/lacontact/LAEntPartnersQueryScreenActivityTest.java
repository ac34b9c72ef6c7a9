/*
 * Opens the partner filter screen with type 2, plays a refused location request through it, and
 * checks that the city button then reads 重新定位 and is enabled. The permission rationale flag has to
 * be set on the shadow package manager after the activity is built but before setup runs its
 * lifecycle. The screen's request is then found as a started-for-result intent and answered with a
 * cancel.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The partner filter screen. */
@RunWith(RobolectricTestRunner.class)
public class LAEntPartnersQueryScreenActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** When the user refuses the location permission, the city button offers to locate again. */
    @Test
    public void refusingLocationLetsTheUserLocateAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LAEntPartnersQueryScreenActivity.class).putExtra("type", 2);
        ActivityController<LAEntPartnersQueryScreenActivity> controller = Robolectric.buildActivity(LAEntPartnersQueryScreenActivity.class, intent);
        // get() returns the activity before setup has run its lifecycle, so its shadow can be
        // prepared first.
        Activity screen = controller.get();
        // A first refusal, after which the system would still ask again.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        controller.setup();
        // The location request shows up as an activity started for a result; the test waits for it
        // before answering.
        LoggedInBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data stands for the user dismissing the request.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_CANCELED, null);

        Button city = screen.findViewById(R.id.btnCity);
        // The button only changes some time after the result is handled, so the test idles until
        // it is enabled before reading its text.
        LoggedInBackend.idleUntil(city::isEnabled);
        assertTrue(city.isEnabled());
        assertEquals("重新定位", city.getText().toString());
    }
}
