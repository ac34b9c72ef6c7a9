/*
 * Opens the approvals home through AppRouterTool, with the enterprise's form list and the approval
 * totals routed, and checks that the form list is asked for by enterprise id. Once the listed form
 * shows, the test climbs from its text to the RecyclerView row holding it, clicks that row, and
 * checks that the preview screen starts with the form's businessId and mode 2.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** A user picks an approval form on the approvals home to submit a request. */
@RunWith(RobolectricTestRunner.class)
public class ExamineMainActivityTest {

    /**
     * JUnit builds a new test instance for each test, so the test gets its own backend.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The home lists the enterprise's forms by group; tapping one opens its form to fill in. */
    @Test
    public void aTappedFormOpensForFilling() throws Exception {
        // One group holding one form; its businessId "biz-9" is what the row must hand on.
        backend.route("/workflow/api/business/list", "[{\"groupName\":\"Office\",\"business\":"
                + "[{\"name\":\"Leave request\",\"businessId\":\"biz-9\"}]}]");
        // The totals route gives the home's count request a reply, though no total is asserted.
        backend.route("/workflow/api/examine/total", "{\"deal\":2,\"received\":0}");
        AppRouterTool.goToExamineMainActivity(backend.app);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        ExamineMainActivity activity = Robolectric.buildActivity(ExamineMainActivity.class, intent).setup().get();

        RecordedRequest list = backend.takeRequest("/workflow/api/business/list");
        assertEquals(LoggedInBackend.ENT_ID, list.getRequestUrl().queryParameter("entId"));
        View root = activity.getWindow().getDecorView();
        // The looper is run until the reply has been laid out as rows.
        LoggedInBackend.idleUntil("the form is listed", () -> LoggedInBackend.findText(root, "Leave request") != null);
        assertNotNull(LoggedInBackend.findText(root, "Office"));

        View item = LoggedInBackend.findText(root, "Leave request");
        // Climbs from the text to the view that is a direct child of the RecyclerView, the whole
        // row, and clicks that.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExaminePreviewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("biz-9", form.getStringExtra("businessId"));
        // The default 0 makes a missing mode extra fail the check.
        assertEquals(2, form.getIntExtra("mode", 0));
    }
}
