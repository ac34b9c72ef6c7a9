/*
 * Checks the grade settings screen: open routes a grade list and the alias-name call, launches the
 * screen, confirms the load posts exactly the enterprise id and waits for grade A to show. The
 * save tests hinge on the sum of the grades' percentages: grades adding to less than 100 raise a
 * toast and send nothing, while grades adding to 100 are posted to the save path and the screen
 * finishes. The last test walks the colour dialog from the grade's colour row through a pick and a
 * confirm.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The grades a performance appraisal sorts people into (PerformanceExamineScoreLevelActivity), each with its colour. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceExamineScoreLevelActivityTest {

    /**
     * Grade A covers 80 to 100 with 30 percent of people; paired with B at 60 it sums to 90 and is
     * refused, paired with B at 70 it sums to 100 and is saved.
     */
    private static final String GRADE_A = "{\"name\":\"A\",\"begain\":80,\"end\":100,\"percentage\":30,\"gradeColor\":1}";

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Shared by every test; it returns only after grade A is on screen, so callers can tap at
     * once.
     */
    private PerformanceExamineScoreLevelActivity open(String gradesJson) throws Exception {
        backend.route("/workflow/api/assessment/gradeList", gradesJson);
        backend.route("/account/ent/user/api/workbench/getAliasName.htm", "null");
        AppRouterTool.goToPerformanceExamineScoreLevelActivity(backend.app);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        PerformanceExamineScoreLevelActivity activity =
                Robolectric.buildActivity(PerformanceExamineScoreLevelActivity.class, intent).setup().get();
        RecordedRequest load = backend.takeRequest("/workflow/api/assessment/gradeList");
        // The whole form body must equal entId=<id>, so any further form field would fail this
        // check.
        assertEquals("entId=" + LoggedInBackend.ENT_ID, load.getBody().readUtf8());
        LoggedInBackend.idleUntil("the grades are loaded",
                () -> LoggedInBackend.findText(activity.getWindow().getDecorView(), "A") != null);
        return activity;
    }

    /** Grades whose shares of people do not add up to 100% are not saved. */
    @Test
    public void gradesNotCoveringEveryoneAreRefused() throws Exception {
        PerformanceExamineScoreLevelActivity activity = open("[" + GRADE_A
                + ",{\"name\":\"B\",\"begain\":60,\"end\":79,\"percentage\":60,\"gradeColor\":2}]");

        activity.findViewById(R.id.btnOk).performClick();
        // Grades A and B add up to 30 plus 60, which is 90 percent, below the 100 required, hence
        // this toast.
        assertEquals("等级人数占比总和小于100，请调整后重新提交！！", ShadowToast.getTextOfLatestToast());
        // Without the pause the paths check could run before a wrongly sent request arrived and
        // pass for the wrong reason.
        Thread.sleep(300); // a request, had one been sent, would have arrived by now
        assertFalse("nothing is saved", backend.paths.contains("/workflow/api/assessment/saveGrade"));
    }

    /** Grades with separate ranges covering 100% of people are saved for the enterprise, and the screen closes. */
    @Test
    public void completeGradesAreSaved() throws Exception {
        PerformanceExamineScoreLevelActivity activity = open("[" + GRADE_A
                + ",{\"name\":\"B\",\"begain\":60,\"end\":79,\"percentage\":70,\"gradeColor\":2}]");
        // saveGrade is routed only in this test, after open, since only here a save is expected.
        backend.route("/workflow/api/assessment/saveGrade", "null");

        activity.findViewById(R.id.btnOk).performClick();
        RecordedRequest save = backend.takeRequest("/workflow/api/assessment/saveGrade");
        JsonObject body = JsonParser.parseString(save.getBody().readUtf8()).getAsJsonObject();
        assertEquals(LoggedInBackend.ENT_ID, body.get("entId").getAsString());
        // Both grades, A and B, are sent in one request.
        assertEquals(2, body.getAsJsonArray("gradeRequests").size());
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
    }

    /** A grade's colour row opens the colour grid; a colour tapped and confirmed is the grade's colour. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aColourIsPickedForAGrade() throws Exception {
        PerformanceExamineScoreLevelActivity activity = open("[" + GRADE_A + "]");
        TextView colour = activity.findViewById(R.id.tvColor);
        // GRADE_A's colour row reads 橙色 before any pick.
        assertEquals("橙色", colour.getText().toString());

        activity.findViewById(R.id.lltColor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView colours = dialog.findViewById(R.id.rcyList);
        // Child 1 is used next, so the wait is for more than one row rather than for any row.
        LoggedInBackend.idleUntil("the colours are shown", () -> colours.getChildCount() > 1);
        View blue = colours.getChildAt(1);
        // The grid row's label is matched exactly as shown there; the grade row afterwards reads
        // 蓝色.
        assertEquals("蓝色色", ((TextView) blue.findViewById(R.id.tvColor)).getText().toString());
        blue.performClick();
        dialog.findViewById(R.id.btnCommit).performClick();

        LoggedInBackend.idleUntil("the grade shows its new colour", () -> "蓝色".contentEquals(colour.getText()));
        // Confirming both sets the colour and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
