/*
 * Checks adding an employee under Robolectric. The department is passed in through AppRouterTool's
 * intent and the form is typed in. A post is then picked by faking the picker's result, and the
 * add request is read back from the test backend. The picked post has to be delivered before the
 * add button is tapped, because the request is expected to carry its guid.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Adding an employee. */
@RunWith(RobolectricTestRunner.class)
public class AddEntPersonnelActivityTest {

    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** An employee with name, phone, the department opened from and a picked post is sent to the backend, and the screen closes. */
    @Test
    public void anEmployeeIsAddedToTheDepartmentWithThePickedPost() {
        PersonOrganizationVo department = new PersonOrganizationVo();
        department.setGuid("O1");
        department.setName("Dispatch");
        Activity chart = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToAddEntPersonnelActivity(chart, department);
        Activity screen = Robolectric.buildActivity(AddEntPersonnelActivity.class, shadowOf(chart).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.edtPersonName)).setText("Zhao Lei");
        ((EditText) screen.findViewById(R.id.edtPersonMobile)).setText("13912345678");
        // A tap on the post's words reaches the row around them.
        View row = screen.findViewById(R.id.tvPosition);
        // The post's text view is not itself clickable, so the loop climbs to the nearest
        // clickable ancestor, the row whose tap starts the post picker.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The picker's intent is kept so the faked result below can be matched to the request that
        // started it.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        PositionInfo.PositionData post = new PositionInfo.PositionData();
        post.setGuid("J1");
        post.setCode("driver");
        post.setName("Driver");
        ArrayList<PositionInfo.PositionData> picked = new ArrayList<>();
        picked.add(post);
        // receiveResult delivers the result to the screen's onActivityResult for the picker's
        // request; select_position carries a one-element list holding post J1.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_position", picked));
        screen.findViewById(R.id.btnAdd).performClick();

        // O1 comes from the department in the intent, J1 from the picked post, and E1 is expected
        // as the logged-in enterprise's id.
        String sent = LoggedInBackend.body(backend.request("/unicron/api/addStaff"));
        assertTrue(sent, sent.contains("\"name\":\"Zhao Lei\"") && sent.contains("\"phone\":\"13912345678\"")
                && sent.contains("\"orgId\":\"O1\"") && sent.contains("\"jobPositionId\":\"J1\"") && sent.contains("\"entId\":\"E1\""));
        // The screen is expected to close only after the add's answer is handled.
        LoggedInBackend.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
