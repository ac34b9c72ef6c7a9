/*
 * Covers an administrator deciding on a pending request to join the enterprise, in both
 * directions. A shared helper builds the to-do item from JSON, opens the approval screen through
 * the app's router, and waits until the applicant's name shows with the decision buttons. Agreeing
 * then needs a post, picked on a separate screen whose result is fed back, before the agree
 * request is posted with a JSON body; refusing needs an opinion and sends it in the query string.
 * Each path ends with the screen finishing.
 */
package com.tormevik.android.megatron.app.laapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** An administrator decides on a request to join the enterprise. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalFirmManDetailActivityTest {

    /**
     * A fresh backend per test: setUp creates it and tearDown shuts it.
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

    /** Opens the approval of Wang Fang's pending request (to join department O1) from the to-do list, as an administrator. */
    private Activity openPendingRequest() {
        // The staff lookup is answered with personType 1; the assertion below shows it is made for
        // P1, the logged-in person, not for the applicant P2.
        backend.answer("/account/ent/api/staff/staffDetailsByPersonId", "{\"personType\":1}");
        // The item's guid is U9 but its thirdNo is R77; both later requests identify the request
        // by R77.
        UpcomingVO item = new Gson().fromJson("{\"guid\":\"U9\",\"thirdNo\":\"R77\",\"status\":1,\"staffRecordVo\":"
                + "{\"personId\":\"P2\",\"name\":\"Wang Fang\",\"phone\":\"13900001111\",\"orgId\":\"O1\",\"orgName\":\"Dispatch\","
                + "\"reason\":\"New driver\",\"operationStatus\":1}}", UpcomingVO.class);
        Activity todo = Robolectric.buildActivity(Activity.class).setup().get();
        // The router builds the intent from the item; the test takes it from the to-do activity's
        // shadow and starts the screen with it.
        AppRouterTool.goToApprovalFirmManDetailActivity(todo, item);
        Activity screen = Robolectric.buildActivity(ApprovalFirmManDetailActivity.class, shadowOf(todo).getNextStartedActivity()).setup().get();

        assertTrue(backend.request("/account/ent/api/staff/staffDetailsByPersonId").getPath().contains("personId=P1"));
        TextView name = screen.findViewById(R.id.tvName);
        // The name is set only after the detail arrives, so the test waits for it before
        // asserting.
        LoggedInBackend.idleUntil(() -> "Wang Fang".equals(name.getText().toString()));
        assertEquals("Wang Fang", name.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lltBottomOperate).getVisibility());
        // A pending request shows no approval status.
        assertFalse(screen.findViewById(R.id.tvApprovalStatus).isShown());
        return screen;
    }

    /** An administrator agrees, picks the post, and the person is admitted to the requested department. */
    @Test
    public void anAdministratorAdmitsAPendingJoinRequestWithAPost() {
        Activity screen = openPendingRequest();
        screen.findViewById(R.id.btnAgree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agreeing asks for the post, not for a refusal's opinion.
        assertFalse(dialog.findViewById(R.id.edtApprovalOpinion).isShown());
        // The post row's text takes the tap to its row.
        View post0 = dialog.findViewById(R.id.tvJobPosition);
        // Climbs from the label to the first clickable ancestor, the row that owns the tap.
        while (!post0.isClickable()) {
            post0 = (View) post0.getParent();
        }
        post0.performClick();
        // The post picker that the row's tap started; its result is fed back just below.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        PositionInfo.PositionData post = new PositionInfo.PositionData();
        post.setGuid("J1");
        post.setCode("driver");
        post.setName("Driver");
        ArrayList<PositionInfo.PositionData> picked = new ArrayList<>();
        picked.add(post);
        // The picker's answer is a list of one post under select_position; the dialog takes J1
        // from it as the post.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_position", picked));
        TextView confirm = dialog.findViewById(R.id.btnConfirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();

        // In the JSON body, guid is the item's thirdNo R77, entId E1 comes from the login, orgId
        // O1 is the department asked for, and jobPositionId J1 is the picked post.
        String sent = LoggedInBackend.body(backend.request("/unicron/api/agreeStaffRecord"));
        assertTrue(sent, sent.contains("\"guid\":\"R77\"") && sent.contains("\"personId\":\"P2\"") && sent.contains("\"entId\":\"E1\"")
                && sent.contains("\"orgId\":\"O1\"") && sent.contains("\"jobPositionId\":\"J1\""));
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** An administrator sees the pending request with its buttons, refuses it with an opinion, and the screen closes. */
    @Test
    public void anAdministratorRefusesAPendingJoinRequest() {
        Activity screen = openPendingRequest();
        screen.findViewById(R.id.btnRefuse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Refusing hides the post row and asks only for an opinion.
        assertFalse(dialog.findViewById(R.id.tvJobPosition).isShown());
        ((EditText) dialog.findViewById(R.id.edtApprovalOpinion)).setText("No vacancy");
        dialog.findViewById(R.id.btnConfirm).performClick();

        // Refusal goes in the query string, so the opinion's space arrives encoded as %20.
        String refuse = backend.request("/unicron/api/refuseStaffRecord").getPath();
        assertTrue(refuse, refuse.contains("thirdNo=R77") && refuse.contains("approvalOpinion=No%20vacancy"));
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
