package com.tormevik.android.megatron.app.examine.adapter;

import static org.robolectric.Shadows.shadowOf;

import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.examine.ExamineDetailsActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An approval's details (ExamineDetailsActivity) list its process, one row a node. */
@RunWith(RobolectricTestRunner.class)
public class ExamineDetailsProcessAdapterTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
        // The rows show the persons' avatars with the image loader the program sets up once the user agreed to the terms.
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** An approval node whose approvers are not chosen yet (no person list) shows as a row like the others. */
    @Test
    public void aNodeWithNoApproversYetIsListed() throws Exception {
        backend.route("/workflow/api/examine/info", "{\"examineId\":\"E1\",\"title\":\"请假\"}");
        backend.route("/workflow/api/examine/process/info", "{\"processId\":\"PR1\",\"buttonVO\":{},\"process\":["
                + "{\"nodeType\":1,\"nodeName\":\"发起\",\"person\":[{\"personId\":\"p-2\",\"name\":\"李四\"}]},"
                + "{\"nodeType\":2,\"nodeName\":\"部门审批\"}]}");
        AppRouterTool.goToExamineDetailsActivity(backend.app, "E1");
        ExamineDetailsActivity activity = Robolectric.buildActivity(ExamineDetailsActivity.class,
                shadowOf(backend.app).getNextStartedActivity()).setup().get();

        LoggedInBackend.idleUntil("the node awaiting approvers is listed",
                () -> LoggedInBackend.findExactText(activity.getWindow().getDecorView(), "部门审批") != null);
    }
}
