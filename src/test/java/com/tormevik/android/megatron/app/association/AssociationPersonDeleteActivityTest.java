/*
 * Three Robolectric tests drive association screens against a backend that is started before and
 * stopped after each test. Each test opens its screen through AppRouterTool and takes the intent
 * the router started, so the screen reads its extras exactly as the router packs them. Pickers
 * never run: the test catches the intent a tap starts and hands a result straight back with
 * receiveResult. The tests then check either the request body the screen sends or the toast that
 * keeps it from sending.
 */
package com.tormevik.android.megatron.app.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonDetailsVO;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** An association adds members and removes a member person from some of the enterprises it works for. */
@RunWith(RobolectricTestRunner.class)
public class AssociationPersonDeleteActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend
     * object.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("association");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The person's links to the enterprises chosen in the picker are removed once the user confirms. */
    @Test
    public void theLinksToTheChosenEnterprisesAreRemoved() throws Exception {
        // The removal call gets a JSON "null" reply, which is what lets the screen go on to finish
        // at the end of the test.
        backend.route("/unicron/api/removeByAssociation", "null");
        // Only the two ids are set: personId is the value the enterprise picker must receive, and
        // relationId is the value the removal body must carry.
        AssociationPersonDetailsVO person = new Gson().fromJson("{\"personId\":\"p-9\",\"relationId\":\"rel-4\"}",
                AssociationPersonDetailsVO.class);
        // The router starts the screen from the application context, so the intent is read from
        // the application's shadow rather than from an activity.
        AppRouterTool.goToAssociationPersonDeleteActivity(backend.app, person);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        AssociationPersonDeleteActivity activity = Robolectric.buildActivity(AssociationPersonDeleteActivity.class, intent).setup().get();

        // Choosing the relationship-removal option is what makes the enterprise row matter; the
        // removal body is then expected to carry type 2.
        activity.<RadioButton>findViewById(R.id.rbDeleteRelationship).setChecked(true);
        // A tap on the enterprises' words reaches the row around them.
        View row = activity.findViewById(R.id.tvSelectEnt);
        // The click listener sits on an ancestor of the label, so the loop climbs parents until it
        // reaches a clickable view and taps that.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssociationFilterPersonJoinEntActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("p-9", picker.getStringExtra("personId"));
        // Two comma-joined ids come back, and the label expected next counts them: "e-1,e-2" gives
        // 2, shown as "2家企业".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("entIds", "e-1,e-2").putExtra("entName", "Two Ents"));
        assertEquals("2家企业", activity.<TextView>findViewById(R.id.tvSelectEnt).getText().toString());

        activity.findViewById(R.id.btnConfirm).performClick();
        // Tapping confirm only opens the confirmation dialog, so no removal request may have been
        // recorded yet.
        assertFalse("nothing is removed before confirming", backend.paths.contains("/unicron/api/removeByAssociation"));
        // An exact-text match picks the dialog's button rather than any longer text that merely
        // contains 确定.
        LoggedInBackend.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        JsonObject body = JsonParser.parseString(
                backend.takeRequest("/unicron/api/removeByAssociation").getBody().readUtf8()).getAsJsonObject();
        assertEquals("rel-4", body.get("relationId").getAsString());
        assertEquals(2, body.get("type").getAsInt());
        assertEquals("e-1,e-2", body.get("entId").getAsString());
        // idleUntil keeps running the loopers until the reply has been handled and the activity is
        // finishing.
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }

    /** In the managing screen, choosing another person drops the enterprises chosen for the first, so the form asks for the new person's. */
    @Test
    public void anotherPersonNeedsTheirOwnEnterprises() throws Exception {
        backend.route("/unicron/api/removeByAssociation", "null");
        AppRouterTool.goToAssociationPersonManageActivity(backend.app);
        AssociationPersonManageActivity activity = Robolectric.buildActivity(AssociationPersonManageActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();
        // The relationship-removal option makes an enterprise choice required, which the toast at
        // the end relies on.
        activity.<RadioButton>findViewById(R.id.rbDeleteRelationship).setChecked(true);

        activity.findViewById(R.id.lltSelectPerson).performClick();
        // The chosen person comes back as the serializable "OBJECT" extra, the form in which the
        // managing screen reads it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("OBJECT",
                new Gson().fromJson("{\"personId\":\"p-9\",\"relationId\":\"rel-4\",\"name\":\"Li Si\"}", AssociationFilingPersonVO.class)));
        activity.findViewById(R.id.lltSelectEnt).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("entIds", "e-1,e-2"));
        assertEquals("2家企业", activity.<TextView>findViewById(R.id.tvSelectEnt).getText().toString());
        // 600 ms of main-looper time pass before the person row is tapped a second time; the
        // post-picker test below waits the same amount before each retry tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.lltSelectPerson).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("OBJECT",
                new Gson().fromJson("{\"personId\":\"p-8\",\"relationId\":\"rel-5\",\"name\":\"Wang Wu\"}", AssociationFilingPersonVO.class)));

        assertEquals("Wang Wu", activity.<TextView>findViewById(R.id.tvSelectPerson).getText().toString());
        // Picking a second person leaves the enterprise label empty, so the earlier "e-1,e-2"
        // choice no longer counts.
        assertEquals("", activity.<TextView>findViewById(R.id.tvSelectEnt).getText().toString());
        activity.findViewById(R.id.btnConfirm).performClick();
        // With no enterprise chosen, confirm shows this toast instead of opening the confirmation
        // dialog.
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast());
    }

    /** A new member is a society unless the user picks an individual, so the form asks for its principal before it is sent. */
    @Test
    public void aNewSocietyMemberNeedsItsPrincipal() throws Exception {
        // A single post, pos-1 named Director, is the only entry the post picker can offer.
        backend.route("/unicron/association/position/list", "[{\"positionId\":\"pos-1\",\"positionName\":\"Director\"}]");
        AppRouterTool.goToAddAssociationMemberActivity(backend.app);
        AddAssociationMemberActivity activity = Robolectric.buildActivity(AddAssociationMemberActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();
        // Waiting for the post-list request ensures the screen has asked for its posts before the
        // form is filled in.
        backend.takeRequest("/unicron/association/position/list");
        // A society's form hides the individual's ID card and mobile.
        assertFalse(activity.findViewById(R.id.edtIDCardNumber).isShown());

        // Name and credit code are filled in so that the principal is the only required field left
        // empty.
        activity.<EditText>findViewById(R.id.edtMemberName).setText("Harbour Haulage");
        activity.<EditText>findViewById(R.id.edtCreditCode).setText("91330100MA2CXXXX1X");
        // The post picker offers the posts once they have loaded; until then the user taps again a moment later.
        LoggedInBackend.idleUntil("the posts are offered", () -> {
            // Each retry first lets 600 ms of main-looper time pass, so the reply can arrive and
            // the next tap is taken as a new one.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // A tap on the post's words reaches the row around them.
            View row = activity.findViewById(R.id.tvPostName);
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The retry ends only once a dialog exists and shows the exact text "Director"; a
            // dialog from an earlier tap that has no posts keeps the loop going.
            return ShadowDialog.getLatestDialog() != null && LoggedInBackend.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Director") != null;
        });
        ((View) LoggedInBackend.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Director").getParent()).performClick();
        activity.findViewById(R.id.btnConfirm).performClick();

        assertEquals("请输入负责人名称", ShadowToast.getTextOfLatestToast());
        // backend.paths records each path the screen called, so this shows the add request was
        // never sent.
        assertFalse(backend.paths.contains("/unicron/association/member/add"));
    }
}
