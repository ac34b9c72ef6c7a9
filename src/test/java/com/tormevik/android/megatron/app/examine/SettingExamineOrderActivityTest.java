/*
 * Opens the approval-form settings list and taps a listed form. The list request must carry the
 * enterprise id and isAll=1, the form must show with no empty hint, and the tap must start the
 * form designer with the form's id and mode 1.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** An administrator opens an approval form to change its design. */
@RunWith(RobolectricTestRunner.class)
public class SettingExamineOrderActivityTest {

    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The settings list asks for all of the enterprise's forms; tapping one opens it in the form designer for editing. */
    @Test
    public void aTappedFormOpensInTheDesigner() throws Exception {
        // One group holding one form; its businessId is what the designer must receive as
        // templateId.
        backend.route("/workflow/api/business/list", "[{\"groupName\":\"Fleet\",\"business\":[{\"name\":\"Fuel card\",\"businessId\":\"biz-2\",\"remarks\":\"monthly\"}]}]");
        AppRouterTool.goToSettingExamineOrderActivity(backend.app);
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        SettingExamineOrderActivity activity = Robolectric.buildActivity(SettingExamineOrderActivity.class, intent).setup().get();

        RecordedRequest list = backend.takeRequest("/workflow/api/business/list");
        // Both values come from the query string, so the list is fetched with them in the URL, not
        // the body.
        assertEquals(LoggedInBackend.ENT_ID, list.getRequestUrl().queryParameter("entId"));
        assertEquals("1", list.getRequestUrl().queryParameter("isAll"));
        View root = activity.getWindow().getDecorView();
        LoggedInBackend.idleUntil("the form is listed", () -> LoggedInBackend.findText(root, "Fuel card") != null);
        // Null here means the empty-list hint is absent once a form is listed.
        assertNull(LoggedInBackend.findText(root, "暂无审批模板"));

        View item = LoggedInBackend.findText(root, "Fuel card");
        // Climbs from the text to the row view the RecyclerView holds, which takes the click; if
        // the text sat outside the list the climb would pass the window root and the cast would
        // fail.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Started from the activity, so the activity's shadow, not the app's, holds this Intent.
        Intent designer = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateOAExamineOrderActivity.class.getName(), designer.getComponent().getClassName());
        // Default 0 is returned when the extra is missing, so an absent mode cannot pass as 1.
        assertEquals(1, designer.getIntExtra("mode", 0));
        assertEquals("biz-2", designer.getStringExtra("templateId"));
    }
}
