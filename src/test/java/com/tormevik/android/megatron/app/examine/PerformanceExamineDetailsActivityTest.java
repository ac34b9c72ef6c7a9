package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 63: appraising a person from the appraisal's details (PerformanceExamineDetailsActivity). */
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

    /** 考核 opens the appraisal form on a phone; the opinion written there is sent with 提交. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theAppraiserSendsAnOpinion() throws Exception {
        backend.route("/workflow/api/examine/info", "{\"examineId\":\"X1\",\"title\":\"三月绩效\",\"status\":1}");
        backend.route("/workflow/api/examine/assessment/process/info", "{\"processId\":\"PR1\",\"applyName\":\"李四\","
                + "\"process\":[{\"level\":1,\"nodeName\":\"考核\"}],\"buttonVO\":{\"examine\":true}}");
        backend.route("/workflow/api/examine/custom/list", "{\"custom\":[],\"required\":1,\"optionMax\":200}");
        backend.route("/workflow/api/examine/operate", "null");
        backend.route("/workflow/api/examine/assessment/get/next", "null");
        AppRouterTool.goToPerformanceExamineDetailsActivity(backend.app, "X1");
        PerformanceExamineDetailsActivity activity = Robolectric.buildActivity(PerformanceExamineDetailsActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();
        View assess = activity.findViewById(R.id.btnAssess);
        LoggedInBackend.idleUntil("考核 is offered", assess::isShown);

        assess.performClick();
        View commit = activity.findViewById(R.id.btnCommit);
        LoggedInBackend.idleUntil("the appraisal form shows", commit::isShown);
        assertTrue(OrderJobsBackend.reachable(commit));
        ((EditText) activity.findViewById(R.id.edtOption)).setText("表现良好");
        commit.performClick();

        String sent = backend.takeRequest("/workflow/api/examine/operate").getBody().readUtf8();
        assertTrue(sent, sent.contains("\"examineId\":\"X1\"") && sent.contains("\"opinion\":\"表现良好\""));
        LoggedInBackend.idleUntil("the screen closes with no appraisal left", activity::isFinishing);
    }
}
