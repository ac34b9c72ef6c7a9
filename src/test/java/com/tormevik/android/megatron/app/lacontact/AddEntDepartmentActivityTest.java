/*
 * Checks the add-department flow under Robolectric. A bare host activity routes to the screen
 * through AppRouterTool, and the intent it started is replayed to build the real screen. The save
 * request is then read back from the logged-in test backend. The backend is created before each
 * test and shut down after it.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a department to the org chart. */
@RunWith(RobolectricTestRunner.class)
public class AddEntDepartmentActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** A department named under the chosen parent is sent with the enterprise and the parent, and the screen closes. */
    @Test
    public void aDepartmentIsAddedUnderItsParent() {
        EntOrganizeVo parent = new EntOrganizeVo();
        parent.setGuid("O1");
        parent.setName("Operations");
        Activity chart = Robolectric.buildActivity(Activity.class).setup().get();
        // The router's startActivity is only recorded on the host, and getNextStartedActivity
        // hands that intent over, so the screen receives the same extras the router puts in.
        AppRouterTool.goToAddEntDepartmentActivity(chart, parent);
        Activity screen = Robolectric.buildActivity(AddEntDepartmentActivity.class, shadowOf(chart).getNextStartedActivity()).setup().get();
        // The parent's name shown on the form proves the parent VO reached the screen through the
        // intent.
        assertEquals("Operations", ((TextView) screen.findViewById(R.id.tvParentName)).getText().toString());

        ((EditText) screen.findViewById(R.id.edtName)).setText(" Dispatch ");
        // The spaces around the typed name test trimming, since the assertion below expects
        // "Dispatch" with none.
        screen.findViewById(R.id.btnSave).performClick();

        // O1 is the parent's guid carried by the intent and E1 is expected as the logged-in
        // enterprise's id; contains checks keep the test independent of key order in the JSON.
        String sent = LoggedInBackend.body(backend.request("/unicron/api/addEntOrganize"));
        assertTrue(sent, sent.contains("\"entId\":\"E1\"") && sent.contains("\"parentId\":\"O1\"") && sent.contains("\"name\":\"Dispatch\""));
        // Finishing is expected only after the save's answer is handled, so the test waits for it
        // before asserting.
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
