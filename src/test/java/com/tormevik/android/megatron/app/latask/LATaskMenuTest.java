/*
 * Checks on a 360x740 dp screen that the task screen's "更多" control is reachable, opens a popup
 * menu, and that the menu's create item starts LATCreateTask. setUp logs a user in and registers
 * the server's answers; tearDown shuts the server down.
 */
package com.tormevik.android.megatron.app.latask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

/** The task screen's 更多 menu. */
@RunWith(RobolectricTestRunner.class)
public class LATaskMenuTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        // MockBackend.answer is given the server alone, with no path and body pairs.
        MockBackend.answer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** On a phone-sized screen 更多 sits in the title bar; its menu opens, and 创建任务 opens task creation. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void moreOpensTheMenuAndCreateTaskOpensItsScreen() throws Exception {
        LATask task = Robolectric.buildActivity(LATask.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The control is found by its content description, not by its shown text.
        task.getWindow().getDecorView().findViewsWithText(found, "更多", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first view carrying "更多" is taken as the control.
        View more = found.get(0);
        assertTrue(OrderJobsBackend.reachable(more));

        more.performClick();
        // The popup is looked up through the application shadow, because the menu is not part of
        // the activity's view tree.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // imvTask3 is the menu entry that starts task creation.
        menu.getContentView().findViewById(R.id.imvTask3).performClick();
        // Only the started intent's class is checked; the creation screen itself is not built.
        assertEquals(LATCreateTask.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
    }
}
