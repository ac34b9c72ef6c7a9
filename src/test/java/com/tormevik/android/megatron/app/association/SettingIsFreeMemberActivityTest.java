/*
 * One test opens the set-free screen, picks two members through the member list and confirms. The
 * member picker is checked for mode 3, and the picked list is handed back as a result. The prompt
 * must name the count, and after 确定 the form-encoded body must hold the joined member ids and the
 * logged-in enterprise id.
 */
package com.tormevik.android.megatron.app.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** An association exempts chosen members from dues. */
@RunWith(RobolectricTestRunner.class)
public class SettingIsFreeMemberActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("association");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Only the member id is set, because the id is the only field the setFree body is checked for.
     */
    private static AssociationMemberListVO member(String id) {
        AssociationMemberListVO member = new AssociationMemberListVO();
        member.setMemberId(id);
        return member;
    }

    /** Members picked from the member list are, after confirming, sent to the backend as free members. */
    @Test
    public void pickedMembersAreSetFree() throws Exception {
        backend.route("/unicron/association/member/setFree", "null");
        AppRouterTool.goToSettingIsFreeMemberActivity(backend.app);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        SettingIsFreeMemberActivity activity = Robolectric.buildActivity(SettingIsFreeMemberActivity.class, intent).setup().get();

        OrderJobsBackend.tap(activity.findViewById(R.id.tvPersonNum));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssociationMemberListActivity.class.getName(), picker.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a missing mode fails this check
        // as well as a wrong one.
        assertEquals(3, picker.getIntExtra("memberManageMode", 0));
        ArrayList<AssociationMemberListVO> picked = new ArrayList<>();
        picked.add(member("m-1"));
        picked.add(member("m-2"));
        // The two members go back as one serializable list, and the label counts them: two give
        // "2名".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("OBJECT", picked));
        assertEquals("2名", activity.<TextView>findViewById(R.id.tvPersonNum).getText().toString());

        activity.findViewById(R.id.btnConfirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // findText accepts a partial match, while the exact match on the next line keeps the 确定
        // button apart from this prompt.
        assertNotNull(LoggedInBackend.findText(confirm.getWindow().getDecorView(), "确定将2名会员批量设置为免费会员？"));
        TextView ok = LoggedInBackend.findExactText(confirm.getWindow().getDecorView(), "确定");
        ok.performClick();
        String body = backend.takeRequest("/unicron/association/member/setFree").getBody().readUtf8();
        // The body is form-encoded: the ids are joined with a comma, sent as %2C and in pick
        // order, then comes the logged-in enterprise id.
        assertEquals("memberIds=m-1%2Cm-2&entId=" + LoggedInBackend.ENT_ID, body);
        // The screen is expected to finish only after the setFree reply has been handled.
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }
}
