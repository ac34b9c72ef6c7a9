/*
 * Checks that the wallet's title-bar button, labelled 联系客服, opens the dialer with the
 * customer-service number filled in rather than placing the call.
 */
package com.tormevik.android.megatron.app.entpurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's 联系客服 dials the customer-service number. */
@RunWith(RobolectricTestRunner.class)
public class EntPurseCustomerServiceTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void contactCustomerServiceDialsTheNumber() {
        // No routes are set, so any request the wallet screen sends gets a 404 from the shared
        // dispatcher; the button is checked regardless.
        EntPurseActivity activity = Robolectric.buildActivity(EntPurseActivity.class).setup().get();

        Button contact = activity.findViewById(R.id.btnTitleRight);
        assertEquals("联系客服", contact.getText().toString());
        contact.performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number must match exactly, written as a tel URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
