package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Adding a contact to a partner by hand. */
@RunWith(RobolectricTestRunner.class)
public class AddPartnerContactsActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** A contact typed on the "new" tab is sent for the partner, and the caller is told to refresh. */
    @Test
    public void aContactTypedByHandIsAddedToThePartner() {
        // As AppRouterTool.goToAddPartnerContactsActivity starts it for partner C1 with one contact already known.
        ArrayList<String> known = new ArrayList<>();
        known.add("13700000000");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddPartnerContactsActivity.class)
                .putExtra("coopEntId", "C1").putExtra("phoneList", known);
        FragmentActivity screen = Robolectric.buildActivity(AddPartnerContactsActivity.class, intent).setup().get();
        View newTab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartnerContactsByNewAddFragment) {
                newTab = f.getView();
            }
        }
        // The form is the list's header row.
        View form = newTab.findViewById(R.id.rcyOtherList);
        // A new contact has no card yet: the known contact's message and call icons stay hidden with it.
        assertTrue(form.findViewById(R.id.edtMobile).isShown());
        assertFalse(form.findViewById(R.id.imvMessage).isShown());
        ((EditText) form.findViewById(R.id.edtMobile)).setText("13800138000");
        ((EditText) form.findViewById(R.id.edtName)).setText("Sun Li");
        ((RadioGroup) form.findViewById(R.id.rgSex)).check(R.id.rbMale);
        newTab.findViewById(R.id.btnCommit).performClick();

        String sent = LoggedInBackend.body(backend.request("/unicron/api/addCoopContacts"));
        assertTrue(sent, sent.contains("\"entId\":\"C1\"") && sent.contains("\"mobile\":\"13800138000\"") && sent.contains("\"name\":\"Sun Li\""));
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
