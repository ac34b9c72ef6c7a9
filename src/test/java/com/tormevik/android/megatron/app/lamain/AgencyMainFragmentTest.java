/*
 * Opens the main tab activity on the to-do tab through the router and checks the to-do fragment
 * against answers routed by path on a logged-in backend. Each test finds the fragment's view among
 * the activity's fragments and waits for the list rows to lay out. It then taps through the screen
 * and reads back the requests the backend recorded. Request counts come from splitting the
 * backend's path log on an endpoint name.
 */
package com.tormevik.android.megatron.app.lamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.UpcomingSearchActivity;
import com.tormevik.android.megatron.app.laapproval.ApprovalFirmManDetailActivity;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The to-do tab. */
@RunWith(RobolectricTestRunner.class)
public class AgencyMainFragmentTest {

    /**
     * Created per test and shut down after it.
     */
    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The to-do tab loads the open items, each a row that opens on a tap, and its search icon opens the to-do search;
     * select-all and delete show only in delete mode, where "select all" then delete sends every item's code and reloads. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theToDoTabListsOpenItemsAndDeletesTheSelectedOnes() {
        // answer returns the backend, so routes chain. Both are set before the activity is built,
        // because the tab requests the count and the list as it is created.
        backend.answer("/unicron/api/getUpcomingCount", "{\"dealing\":2}")
                .answer("/unicron/api/waitDealList", "[{\"guid\":\"U1\",\"title\":\"Inspect ZJ-A123\",\"status\":1,\"secondLevelCode\":\"cxrz\"},"
                        + "{\"guid\":\"U2\",\"title\":\"Renew licence\",\"status\":1,\"secondLevelCode\":\"XYGSP\",\"thirdNo\":\"R7\"}]");
        // A plain activity serves only as the router's starting point. Its next started intent is
        // the one that opens the main tab.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToTabMain(from, LATabMainActivity.TAB_TYPE_AGENCY);
        Intent tabMain = shadowOf(from).getNextStartedActivity();
        LATabMainActivity screen = Robolectric.buildActivity(LATabMainActivity.class, tabMain).setup().get();

        String list = LoggedInBackend.body(backend.request("/unicron/api/waitDealList"));
        // The list query is form-encoded: status 1, category 0, first page.
        assertTrue(list, list.contains("status=1") && list.contains("categoryCode=0") && list.contains("pageIndex=1"));
        View todo = null;
        // The loop does not stop at the first match, so the last AgencyMainFragment found supplies
        // the view.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgencyMainFragment) {
                todo = f.getView();
            }
        }
        RecyclerView rows = LoggedInBackend.find(todo.findViewById(R.id.recyclerView), RecyclerView.class);
        // On a phone-sized screen the tab's page has its height, and the two items are laid out as rows below the list's
        // pull-to-refresh header row; a tap on one opens it.
        LoggedInBackend.idleUntil(() -> rows.getChildCount() == 1 + 2);
        // idleUntil's result is not asserted, so this assertion is what fails if the rows never
        // lay out.
        assertEquals(1 + 2, rows.getChildCount());
        View renew = null;
        // Rows are matched by title, since the child positions include the header row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LoggedInBackend.findText(rows.getChildAt(i), "Renew licence") != null) {
                renew = rows.getChildAt(i);
            }
        }
        // An item without buttons shows neither agree nor reject.
        assertFalse(renew.findViewById(R.id.tvAgree).isShown());
        // Renew licence, with secondLevelCode XYGSP, opens the firm-man approval detail.
        renew.performClick();
        assertEquals(ApprovalFirmManDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        View search = todo.findViewById(R.id.ivSearch);
        // Checking width and height as well as isShown makes sure the icon was really laid out,
        // not only flagged visible.
        assertTrue(search.isShown() && search.getWidth() > 0 && search.getHeight() > 0);
        search.performClick();
        assertEquals(UpcomingSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(todo.findViewById(R.id.cbSelectAll).isShown() || todo.findViewById(R.id.btnDelete).isShown());

        // The delete-mode icon takes the tap to its switch.
        View switchMode = todo.findViewById(R.id.ivDeleteMode);
        // Climbs from the icon to its first clickable ancestor, which is the view that handles the
        // tap.
        while (!switchMode.isClickable()) {
            switchMode = (View) switchMode.getParent();
        }
        switchMode.performClick();
        assertTrue(todo.findViewById(R.id.cbSelectAll).isShown());
        // Select all covers both items, so the delete sends both codes.
        todo.findViewById(R.id.cbSelectAll).performClick();
        todo.findViewById(R.id.btnDelete).performClick();
        // Delete asks for confirmation in a dialog, and its 确定 button is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        LoggedInBackend.findText(confirm.getWindow().getDecorView(), "确定").performClick();

        String delete = backend.request("/unicron/api/deleteSelectionUpcoming").getPath();
        // %2C is the URL-encoded comma, so codes is U1,U2, the guids of both items.
        assertTrue(delete, delete.endsWith("codes=U1%2CU2"));
        LoggedInBackend.idleUntil(() -> backend.paths().split("waitDealList").length > 2);
        // Splitting gives one more piece than occurrences when text follows the last one. Three
        // pieces therefore mean two list requests: the first load and the reload after deleting.
        assertEquals(3, backend.paths().split("waitDealList").length);
    }

    /** A to-do count answered without data leaves the tab open, listing the open items. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void theToDoTabListsItsItemsWhenTheCountCarriesNoData() {
        // Only the list is routed, so the count request gets no routed answer.
        backend.answer("/unicron/api/waitDealList", "[{\"guid\":\"U1\",\"title\":\"Inspect ZJ-A123\",\"status\":1,\"secondLevelCode\":\"cxrz\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToTabMain(from, LATabMainActivity.TAB_TYPE_AGENCY);
        LATabMainActivity screen = Robolectric.buildActivity(LATabMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // Makes sure the count has been requested before the tab is inspected.
        backend.request("/unicron/api/getUpcomingCount");
        View todo = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgencyMainFragment) {
                todo = f.getView();
            }
        }
        RecyclerView rows = LoggedInBackend.find(todo.findViewById(R.id.recyclerView), RecyclerView.class);
        // More than one piece means the category list was requested at least once. A child count
        // of 1 + 1 is the header row plus the single item.
        LoggedInBackend.idleUntil(() -> backend.paths().split("getUpcomingCategoryList").length > 1 && rows.getChildCount() == 1 + 1);
        assertNotNull(LoggedInBackend.findText(rows, "Inspect ZJ-A123"));
    }
}
