/*
 * Covers the org chart's department screen, a staff member's details, and an admin setting a
 * department's supervisor, all against a LoggedInBackend. Each test registers answers by path,
 * opens its screen through the router from a bare host activity, and reads back the recorded
 * request for a path to check its query or JSON body. Results arrive after setup returns, so each
 * one is awaited with idleUntil before asserting. setUp initialises the image loader because the
 * staff rows load avatars through it.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing a department of the org chart. */
@RunWith(RobolectricTestRunner.class)
public class LAOrgMyFirmManActivityTest {

    /**
     * Created for each test and shut down after it, so the answers registered on it apply to that
     * test only.
     */
    private LoggedInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        // The staff rows show avatars through the image loader the Application sets up.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** Opening a department loads it, then its sub-departments and its staff, which the list holds. */
    @Test
    public void aDepartmentShowsItsSubDepartmentsAndStaff() {
        // answer returns the backend, so answers can be chained; getGroupCompany is given no
        // answer here and is only checked as having been requested.
        backend.answer("/unicron/api/selectEntOrgByGuid", "[{\"guid\":\"O1\",\"name\":\"Dispatch\"}]")
                .answer("/unicron/api/getEntStaffList", "[{\"personId\":\"P7\",\"name\":\"Zhao Lei\"},{\"personId\":\"P8\",\"name\":\"Qian Yu\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoOrgMyFirmMan(from, "E1", "O1");
        FragmentActivity screen = Robolectric.buildActivity(LAOrgMyFirmManActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // getPath includes the query string, so the ids are checked there; the staff list sends
        // its ids in a JSON body, where the department appears as orgId.
        String org = backend.request("/unicron/api/selectEntOrgByGuid").getPath();
        assertTrue(org, org.contains("entId=E1") && org.contains("orgGuid=O1"));
        String subs = backend.request("/unicron/api/getGroupCompany").getPath();
        assertTrue(subs, subs.contains("orgGuid=O1") && subs.contains("entId=E1"));
        String staff = LoggedInBackend.body(backend.request("/unicron/api/getEntStaffList"));
        assertTrue(staff, staff.contains("\"orgId\":\"O1\"") && staff.contains("\"entId\":\"E1\""));

        // A one-slot array holds the fragment because the lambda can only capture effectively
        // final locals.
        LAOrgMyFirmManFragment[] list = new LAOrgMyFirmManFragment[1];
        LoggedInBackend.idleUntil(() -> {
            // The fragments are scanned again on every poll because the list fragment may not be
            // present yet; if several match, the last one found is kept.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof LAOrgMyFirmManFragment) {
                    list[0] = (LAOrgMyFirmManFragment) f;
                }
            }
            // Waits until both answered staff rows, P7 and P8, are in the list; the first of them
            // is expected to be Zhao Lei.
            return list[0] != null && list[0].getDataList().size() == 2;
        });
        assertEquals("Zhao Lei", list[0].getDataList().get(0).getName());
    }

    /** A staff member's details show the person once loaded, under a title bar lowered below the status bar. */
    @Test
    public void aStaffMembersDetailsShowThePerson() {
        backend.answer("/account/ent/api/staff/staffDetailsByPersonId", "{\"personId\":\"P7\",\"name\":\"Zhao Lei\",\"personType\":2}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoLAFirmManDetails(from, "P7");
        Activity screen = Robolectric.buildActivity(LAFirmManDetails.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The own admin check asks the same path for the user (P1), in either order.
        LoggedInBackend.idleUntil(() -> backend.paths().contains("staffDetailsByPersonId?personId=P7"));
        // The recorded paths are passed as the assertion message, so a failure shows what was
        // actually requested.
        assertTrue(backend.paths(), backend.paths().contains("staffDetailsByPersonId?personId=P7"));
        TextView name = screen.findViewById(R.id.tvPersonName);
        LoggedInBackend.idleUntil(() -> "Zhao Lei".contentEquals(name.getText()));
        assertEquals("Zhao Lei", name.getText().toString());
        int statusBar = DensityUtils.getStatusBarHeight(screen);
        View title = screen.findViewById(R.id.fltTitle);
        LoggedInBackend.idleUntil(() -> title.getLayoutParams().height > 0);
        // The same rule as on the other details screens: the title area is its inner bar's height
        // plus the status bar height.
        assertEquals(title.findViewById(R.id.rltTopView).getHeight() + statusBar, title.getLayoutParams().height);
    }

    /** An admin's supervisor button on a department opens the supervisor settings, whose save sends the marked staff for that department. */
    @Test
    public void theAdminSetsADepartmentsSupervisor() {
        // The user's own details answer with personType 0, and checkGuide answers true; the test
        // waits for the supervisor button to show under these answers.
        backend.answer("/account/ent/api/staff/staffDetailsByPersonId", "{\"personId\":\"P1\",\"personType\":0}")
                .answer("/unicron/api/checkGuide", "true")
                .answer("/unicron/api/selectEntOrgByGuid", "[{\"guid\":\"O1\",\"name\":\"Dispatch\"}]")
                .answer("/unicron/api/getEntStaffList", "[{\"personId\":\"P7\",\"entityId\":\"S7\",\"name\":\"Zhao Lei\",\"isHoncho\":1}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoOrgMyFirmMan(from, "E1", "O1");
        Activity chart = Robolectric.buildActivity(LAOrgMyFirmManActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View supervisors = chart.findViewById(R.id.btnTitleRight);
        LoggedInBackend.idleUntil(supervisors::isShown);
        supervisors.performClick();

        // The settings screen is built from the intent the chart started, so it receives whatever
        // extras the chart passed for department O1.
        Activity settings = Robolectric.buildActivity(LAOrgSupervisorSettingsActivity.class, shadowOf(chart).getNextStartedActivity()).setup().get();
        // Waits until the staff row is drawn; nothing is tapped before saving, so P7 goes out as
        // marked from the isHoncho 1 in the answer.
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(settings.getWindow().getDecorView(), "Zhao Lei") != null);
        settings.findViewById(R.id.btnSave).performClick();
        // The save sends a JSON body, so the department and the marked person are looked for in
        // that body.
        String sent = LoggedInBackend.body(backend.request("/unicron/api/editStaffManger"));
        assertTrue(sent, sent.contains("\"orgId\":\"O1\"") && sent.contains("\"personId\":\"P7\""));
    }
}
