/*
 * Checks the app-group management screen against a logged-in backend. The screen requests the
 * group list on start for enterprise E1 and person P1 and shows it. Adding a group through the
 * dialog sends the trimmed name and then requests the list again.
 */
package com.tormevik.android.megatron.app.lamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Managing the workbench app groups. */
@RunWith(RobolectricTestRunner.class)
public class ApplyManageActivityTest {

    /**
     * Created per test and shut down after it.
     */
    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The screen lists the user's app groups, and a new group typed in the add dialog is sent and the list reloaded. */
    @Test
    public void theGroupsAreListedAndANewGroupIsAdded() {
        backend.answer("/unicron/api/getGroupList", "[{\"guid\":\"g1\",\"name\":\"Daily\"},{\"guid\":\"g2\",\"name\":\"Transport\"}]");
        ApplyManageActivity screen = Robolectric.buildActivity(ApplyManageActivity.class).setup().get();

        String listCall = backend.request("/unicron/api/getGroupList").getPath();
        assertTrue(listCall, listCall.contains("entId=E1") && listCall.contains("personId=P1"));
        RecyclerView groups = screen.findViewById(R.id.rcyGroupList);
        // Counted on the adapter, not on child views, so the check does not depend on the list's
        // layout height.
        LoggedInBackend.idleUntil(() -> groups.getAdapter().getItemCount() == 2);
        assertEquals(2, groups.getAdapter().getItemCount());

        // The "add group" words take the tap to their entry.
        View add = LoggedInBackend.findText(screen.getWindow().getDecorView(), "添加分组");
        // Climbs from the label to its first clickable ancestor, which is the view that handles
        // the tap.
        while (!add.isClickable()) {
            add = (View) add.getParent();
        }
        add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("  Finance ");
        LoggedInBackend.findText(dialog.getWindow().getDecorView(), "确定").performClick();

        // The name was typed as "  Finance " with spaces around it, and the body must carry it
        // trimmed to Finance.
        String sent = LoggedInBackend.body(backend.request("/unicron/api/addApplyGroup"));
        assertTrue(sent, sent.contains("\"name\":\"Finance\"") && sent.contains("\"entId\":\"E1\"") && sent.contains("\"equipType\":\"app\""));
        LoggedInBackend.idleUntil(() -> backend.paths().split("getGroupList").length > 2);
        // Three pieces mean two list requests: the first load and the reload after adding.
        assertEquals(3, backend.paths().split("getGroupList").length);
    }
}
