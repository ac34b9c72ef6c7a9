/*
 * Drives the create-or-join enterprise screens of a logged-in user with Robolectric, against an
 * account backend made fresh for each test. Each test starts from a router call and builds the
 * activity the router started from that same intent. Results from child screens are handed back
 * with receiveResult, because the test, not the framework, moves between activities. Backend
 * answers are routed or queued before the tap that sends the matching request. The recorded
 * requests are then taken and checked for path and body.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.SearchTeamActivity;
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

/** Creating an enterprise after login, and searching for one to join. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LACreateTeamActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so recorded requests and queued answers never
     * carry over from one test to the next.
     */
    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
        // The create body is later expected to carry personId p1, so a user must be logged in
        // before any screen opens.
        AccountBackend.logIn();
        PreferUtils.saveLoginEntInfo(RuntimeEnvironment.getApplication(), null); // no enterprise yet
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A carrier picked as the type on the identity screen, with a new name and a business label picked from its type's labels, is created, entered and the home page opens with it. */
    @Test
    public void aNewCarrierIsCreatedAndBecomesTheCurrentEnterprise() throws Exception {
        AppRouterTool.goToCreateTeam(RuntimeEnvironment.getApplication());
        // The router only starts an intent. Building the activity from that intent gives it
        // whatever extras the router put in.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LACreateTeamActivity screen = Robolectric.buildActivity(LACreateTeamActivity.class, start).setup().get();

        // withText finds the view by its visible label, 选择身份, so the tap lands on the identity row
        // without knowing its id.
        LoggedInBackend.withText(screen.getWindow().getDecorView(), "选择身份").performClick();
        Intent types = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseEntIdentityActivity.class.getName(), types.getComponent().getClassName());
        ChooseEntIdentityActivity chooser = Robolectric.buildActivity(ChooseEntIdentityActivity.class, types).setup().get();
        OrderJobsBackend.tap(chooser, "承运商");
        // The chooser's own result intent is delivered to the form as the framework would return
        // it, and that is what fills tvEntType.
        shadowOf(screen).receiveResult(types, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("承运商", ((TextView) screen.findViewById(R.id.tvEntType)).getText().toString());
        // A carrier has no city and address rows: they are hidden with their fields.
        assertFalse(screen.findViewById(R.id.edtAddress).isShown());
        ((EditText) screen.findViewById(R.id.edtEntName)).setText("顺达物流");
        // The label picker asks for the carrier's labels; the one tapped goes back to the form.
        screen.findViewById(R.id.tvSelectBusinessLabel).performClick();
        Intent labels = shadowOf(screen).getNextStartedActivity();
        // The picker gets the type as the code carrier, not as the label shown on the form.
        assertEquals("carrier", labels.getStringExtra("entType"));
        // The label list is routed before the picker is built, because the picker asks for labels
        // as it starts.
        backend.route("/unicron/api/getEntAttrOrLabel", "[{\"name\":\"城市配送\"},{\"name\":\"干线运输\"}]");
        SelectBusinessLabelActivity picker = Robolectric.buildActivity(SelectBusinessLabelActivity.class, labels).setup().get();
        // take with a path returns the request made to that path, so this checks that the picker
        // asked for the carrier's labels.
        assertTrue(backend.take("/unicron/api/getEntAttrOrLabel").getPath().contains("entType=carrier"));
        RecyclerView tags = picker.findViewById(R.id.rcyDefaultTag);
        // Rows bind asynchronously. Once position 1 has a holder, both answered labels are laid
        // out, and index 1 is the second one, 干线运输.
        assertTrue(AccountBackend.idleUntil(() -> tags.findViewHolderForAdapterPosition(1) != null));
        TextView trunk = tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBusinessLabel);
        assertEquals("干线运输", trunk.getText().toString());
        trunk.performClick();
        picker.findViewById(R.id.btnCommit).performClick();
        // The picker's real result code is forwarded rather than RESULT_OK, so a picker that did
        // not commit would leave the form without a label.
        shadowOf(screen).receiveResult(labels, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        backend.answer("false");                                   // isDuplicateEnt
        backend.answer("{\"flag\":false}");                        // isEnterOrUnClaimEnt
        // The created enterprise's id, e7, is what the following affirmEnt call must carry.
        backend.answer("{\"entId\":\"e7\",\"entName\":\"顺达物流\",\"entTypeCode\":\"carrier\"}");
        backend.answer("null");                                    // affirmEnt
        screen.findViewById(R.id.btnSubmit).performClick();

        // take without a path returns requests in arrival order. These checks therefore also pin
        // the order of the calls: duplicate check, claim check, create, affirm.
        assertTrue(backend.take().getPath().startsWith("/unicron/api/isDuplicateEnt"));
        assertTrue(backend.take().getPath().startsWith("/unicron/api/isEnterOrUnClaimEnt"));
        RecordedRequest create = backend.take();
        assertEquals("/unicron/api/addEntAccount", create.getPath());
        // The body is JSON and is checked by substrings, so the order of its fields does not
        // matter.
        String body = create.getBody().readUtf8();
        assertTrue(body, body.contains("\"name\":\"顺达物流\"") && body.contains("\"businessLabel\":\"干线运输\"")
                && body.contains("\"entTypeCode\":\"carrier\"") && body.contains("\"personId\":\"p1\""));
        RecordedRequest affirm = backend.take();
        // startsWith leaves room for further query parameters after entId.
        assertTrue(affirm.getPath(), affirm.getPath().startsWith("/unicron/api/affirmEnt?entId=e7"));

        // The switch ends by keeping the enterprise's type (after it has asked for the home page).
        assertTrue(AccountBackend.idleUntil(() -> PreferUtils.getEntTypeCode() != null));
        assertEquals("carrier", PreferUtils.getEntTypeCode());
        // e7 matches the addEntAccount answer, so the saved id comes from the server's reply and
        // not from the form.
        assertEquals("e7", PreferUtils.getEntId());
        Intent home = shadowOf(screen).getNextStartedActivity();
        // The home page is a Flutter page hosted by SingleFlutterActivity.
        assertEquals(SingleFlutterActivity.class.getName(), home.getComponent().getClassName());
    }

    /** Joining an enterprise, a search that finds none says which name was searched. */
    @Test
    public void aSearchThatFindsNoTeamNamesTheSearchedName() throws Exception {
        AppRouterTool.gotoSearchTeamActivity(RuntimeEnvironment.getApplication());
        SearchTeamActivity screen = Robolectric.buildActivity(SearchTeamActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // An empty array means no enterprise matches the searched name.
        backend.route("/unicron/api/getEnterpriseInfo", "[]");
        ((EditText) screen.findViewById(R.id.edtEntName)).setText("远方物流");
        // tap finds the search button by its 搜索 label.
        OrderJobsBackend.tap(screen, "搜索");

        // The searched name travels in the request body, not in the query.
        assertTrue(backend.take("/unicron/api/getEnterpriseInfo").getBody().readUtf8().contains("远方物流"));
        TextView tip = screen.findViewById(R.id.tvTips1);
        // The expected text starts with a space, so the name has to follow a space inside the tip.
        assertTrue(AccountBackend.idleUntil(() -> tip.getText().toString().contains(" 远方物流")));
    }
}
