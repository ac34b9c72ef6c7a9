/*
 * Checks the appraisal form reached from an appraisal's details screen. openAppraisalForm routes
 * canned answers for the info, process, custom-list, operate and next-appraisal paths, launches
 * the screen for "X1", taps 考核 and waits for 提交 to show. Each test then fills the form, taps 提交
 * and inspects what is posted or what opens next. The answer to the next-appraisal path decides
 * the outcome: "null" ends with the screen closing, while an object leads to the next appraisal's
 * details on the same screen.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Appraising a person from the appraisal's details (PerformanceExamineDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class PerformanceExamineDetailsActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** 考核 opens the appraisal form on a phone, its 提交 on screen; both scores, their total and the opinion are sent with 提交. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theAppraiserSendsTwoScoresAndAnOpinion() throws Exception {
        // Two type 2 fields with keys k1 and k2 feed the type 12 总分 entry; the next-appraisal
        // answer is "null", so after 提交 no appraisal is left and the screen closes.
        PerformanceExamineDetailsActivity activity = openAppraisalForm("{\"processId\":\"PR1\",\"applyName\":\"李四\","
                + "\"process\":[{\"level\":1,\"nodeName\":\"发起\"},"
                + "{\"level\":2,\"nodeName\":\"自评\"},{\"level\":3,\"nodeName\":\"考核\"},{\"level\":4,\"nodeName\":\"复核\"}],\"buttonVO\":{\"examine\":true}}",
                "{\"custom\":["
                + "{\"type\":2,\"title\":\"业绩\",\"numInputKey\":\"k1\",\"required\":1,\"isInteger\":1,\"max\":100},"
                + "{\"type\":2,\"title\":\"态度\",\"numInputKey\":\"k2\",\"required\":1,\"isInteger\":1,\"max\":100},"
                + "{\"type\":12,\"title\":\"总分\",\"expression\":\"k1,1,k2\"}],\"required\":1,\"optionMax\":200}", "null");
        View commit = activity.findViewById(R.id.btnCommit);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the focus and the page scroll that follow 考核
        // getLocationOnScreen fills the array with x then y; the button's bottom edge, y plus its
        // height, must not pass the display height in pixels, and a zero height would mean it was
        // never laid out.
        int[] at = new int[2];
        commit.getLocationOnScreen(at);
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        assertTrue("提交 at y " + at[1] + " lies inside the " + screen + " px screen with no scroll",
                commit.getHeight() > 0 && at[1] + commit.getHeight() <= screen);
        // Score rows are taken by position, child 0 for 业绩 and child 1 for 态度, so this holds only
        // while both rows are laid out in the custom-list order.
        RecyclerView scores = activity.findViewById(R.id.rcyFormula);
        ((EditText) scores.getChildAt(0).findViewById(R.id.edtValue)).setText("80");
        ((EditText) scores.getChildAt(1).findViewById(R.id.edtValue)).setText("15");
        ((EditText) activity.findViewById(R.id.edtOption)).setText("表现良好");
        commit.performClick();

        // The raw body is kept as text so that each assertion below can show the whole post when
        // it fails.
        String sent = backend.takeRequest("/workflow/api/examine/operate").getBody().readUtf8();
        assertTrue(sent, sent.contains("\"examineId\":\"X1\"") && sent.contains("\"opinion\":\"表现良好\""));
        Map<String, String> values = new HashMap<>();
        // customInfo entries are keyed by title; a repeated title would keep only the last value
        // seen.
        for (JsonElement value : JsonParser.parseString(sent).getAsJsonObject().getAsJsonArray("customInfo")) {
            values.put(value.getAsJsonObject().get("title").getAsString(), value.getAsJsonObject().get("value").getAsString());
        }
        assertEquals(sent, "80", values.get("业绩"));
        assertEquals(sent, "15", values.get("态度"));
        // With 80 and 15 typed, the total expected is 95; it is compared as a number with zero
        // tolerance, so both "95" and "95.0" pass.
        assertEquals(sent, 95d, Double.parseDouble(values.get("总分")), 0d);
        LoggedInBackend.idleUntil("the screen closes with no appraisal left", activity::isFinishing);
    }

    /** After 提交 the next appraisal opens; its form has no formula, so no 总分 of the one before shows in it. */
    @Test
    public void theNextAppraisalWithoutAFormulaShowsNoOldTotal() throws Exception {
        // Here the next-appraisal answer names X2, so 提交 leads on to another appraisal instead of
        // closing the screen.
        PerformanceExamineDetailsActivity activity = openAppraisalForm("{\"processId\":\"PR1\",\"applyName\":\"李四\","
                + "\"process\":[{\"level\":1,\"nodeName\":\"考核\"}],\"buttonVO\":{\"examine\":true}}",
                "{\"custom\":[{\"type\":2,\"title\":\"业绩\",\"numInputKey\":\"k1\",\"max\":100},"
                + "{\"type\":12,\"title\":\"总分\",\"expression\":\"k1\"}],\"required\":0,\"optionMax\":200}", "{\"examineId\":\"X2\",\"processId\":\"PR2\"}");
        View assess = activity.findViewById(R.id.btnAssess);
        View commit = activity.findViewById(R.id.btnCommit);
        // 提交 is tapped with nothing typed; this form's only score carries no required flag and the
        // list's required is 0.
        commit.performClick();
        // Only the next-appraisal call is awaited; the operate post is left in the backend
        // untaken.
        backend.takeRequest("/workflow/api/examine/assessment/get/next");

        // Routed again so the form loaded for the next appraisal has a single 态度 field and no type
        // 12 entry, which makes any 总分 on screen a leftover.
        backend.route("/workflow/api/examine/custom/list", "{\"custom\":[{\"type\":2,\"title\":\"态度\",\"numInputKey\":\"k1\",\"max\":100}],"
                + "\"required\":0,\"optionMax\":200}");
        // 考核 showing with 提交 hidden marks the details of the next appraisal.
        LoggedInBackend.idleUntil("the next appraisal opens", () -> assess.isShown() && !commit.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard of 考核
        assess.performClick();
        LoggedInBackend.idleUntil("its appraisal form shows", commit::isShown);
        // findText gives null when no view under the window holds the text, so this proves no 总分
        // row survived from the form before.
        assertNull(LoggedInBackend.findText(activity.getWindow().getDecorView(), "总分"));
    }

    /** A formula naming a score the form no longer has: the appraisal form opens, and the score typed is sent with 提交. */
    @Test
    public void aFormulaWithAMissingScoreStillSendsTheTypedScore() throws Exception {
        // The formula names k9, which no field in this custom list carries.
        PerformanceExamineDetailsActivity activity = openAppraisalForm("{\"processId\":\"PR1\",\"applyName\":\"李四\","
                + "\"process\":[{\"level\":1,\"nodeName\":\"考核\"}],\"buttonVO\":{\"examine\":true}}",
                "{\"custom\":[{\"type\":2,\"title\":\"业绩\",\"numInputKey\":\"k1\",\"max\":100},"
                + "{\"type\":12,\"title\":\"总分\",\"expression\":\"k1,1,k9\"}],\"required\":0,\"optionMax\":200}", "null");
        View commit = activity.findViewById(R.id.btnCommit);
        RecyclerView scores = activity.findViewById(R.id.rcyFormula);
        ((EditText) scores.getChildAt(0).findViewById(R.id.edtValue)).setText("80");
        ((EditText) scores.getChildAt(1).findViewById(R.id.edtValue)).setText("5");
        commit.performClick();

        String sent = backend.takeRequest("/workflow/api/examine/operate").getBody().readUtf8();
        // The two substrings are checked separately, so they could match different entries; with
        // one scored field that is 业绩 either way.
        assertTrue(sent, sent.contains("\"title\":\"业绩\"") && sent.contains("\"value\":\"80\""));
    }

    /** Opens the appraisal's details with these answers, taps 考核 and waits for the appraisal form. */
    private PerformanceExamineDetailsActivity openAppraisalForm(String process, String customList, String next) throws Exception {
        // The info answer carries examineId X1, which the first test expects back in the operate
        // post.
        backend.route("/workflow/api/examine/info", "{\"examineId\":\"X1\",\"title\":\"三月绩效\",\"status\":1}");
        backend.route("/workflow/api/examine/assessment/process/info", process);
        backend.route("/workflow/api/examine/custom/list", customList);
        backend.route("/workflow/api/examine/operate", "null");
        // Routed per test from the argument, so each caller picks whether 提交 closes the screen or
        // opens the next appraisal.
        backend.route("/workflow/api/examine/assessment/get/next", next);
        AppRouterTool.goToPerformanceExamineDetailsActivity(backend.app, "X1");
        PerformanceExamineDetailsActivity activity = Robolectric.buildActivity(PerformanceExamineDetailsActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();
        View assess = activity.findViewById(R.id.btnAssess);
        // 考核 is tapped only once shown, so the click never lands on a hidden button.
        LoggedInBackend.idleUntil("考核 is offered", assess::isShown);
        assess.performClick();
        View commit = activity.findViewById(R.id.btnCommit);
        // Returned only after 提交 shows, so callers can fill the form at once.
        LoggedInBackend.idleUntil("the appraisal form shows", commit::isShown);
        return activity;
    }
}
