/*
 * Drives the post-group, role-group and normal-administrator settings screens end to end against a
 * fake logged-in backend. Each test stubs one list endpoint, starts the screen through the app's
 * router from a bare activity and builds the started intent with Robolectric. It then waits on the
 * main looper until the rows appear and checks the intent a row tap starts. The post-group test
 * goes on to the create screen and checks that finishing it makes the list ask the backend again.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting up the enterprise's post groups and administrators. */
@RunWith(RobolectricTestRunner.class)
public class PostGroupSettingActivityTest {

    /**
     * Fresh per test: created in setUp and shut down in tearDown, so stubbed answers and recorded
     * requests never carry over between tests.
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

    /** The post groups are listed, each a row that opens its posts; a group created on the next screen is sent and the list reloads. */
    @Test
    public void aNewPostGroupIsCreatedAndTheListReloads() {
        // The stub has to be registered before the screen is built, because the screen asks for
        // its list while it is being set up.
        backend.answer("/unicron/api/newPositionGroupList", "[{\"groupId\":\"G1\",\"name\":\"Default\",\"isDefault\":1},"
                + "{\"groupId\":\"G2\",\"name\":\"Drivers\",\"isDefault\":0}]");
        // A plain host activity only gives the router a context; the intent it starts is read back
        // through its shadow and handed to the real screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoPostGroupSettingActivity(from, "E1");
        Activity groups = Robolectric.buildActivity(PostGroupSettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The enterprise id passed to the router ends up as the list query's last parameter.
        assertTrue(backend.request("/unicron/api/newPositionGroupList").getPath().endsWith("entId=E1"));
        RecyclerView list = groups.findViewById(R.id.rcyPosting);
        // The list is filled asynchronously, so the looper is run until the two stubbed groups are
        // bound; the assertion after it fails with a clear count if that never happens.
        LoggedInBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        // Child 1 is the second stubbed group, so its id rather than the default group's should
        // travel in the extra.
        list.getChildAt(1).performClick();
        Intent posts = shadowOf(groups).getNextStartedActivity();
        assertEquals(PostSettingActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("G2", posts.getStringExtra("groupId"));

        // The bottom bar opens the create screen; its intent is built directly so the create
        // request can be checked.
        groups.findViewById(R.id.cltBottom).performClick();
        Intent create = shadowOf(groups).getNextStartedActivity();
        Activity createScreen = Robolectric.buildActivity(CreatePostGroupActivity.class, create).setup().get();
        ((EditText) createScreen.findViewById(R.id.edtGroup)).setText(" Drivers ");
        createScreen.findViewById(R.id.btnCreate).performClick();

        // The name is typed with spaces around it, and the query ends with the bare name, so the
        // screen trims it before sending.
        assertTrue(backend.request("/unicron/api/addPositionGroup").getPath().endsWith("groupName=Drivers"));
        LoggedInBackend.idleUntil(createScreen::isFinishing);
        assertTrue(createScreen.isFinishing());
        // Splitting the joined paths on the endpoint name gives one more piece than it has matches
        // when text follows the last one. Three pieces therefore means two list requests: the
        // first load and the reload after the create screen closed.
        LoggedInBackend.idleUntil(() -> backend.paths().split("newPositionGroupList").length > 2);
        assertEquals(3, backend.paths().split("newPositionGroupList").length);
    }

    /** The role groups are listed, each a row that opens its roles. */
    @Test
    public void theRoleGroupsAreListedAndOpen() {
        backend.answer("/unicron/api/newRoleGroupList", "[{\"groupId\":\"R1\",\"name\":\"Default\",\"isDefault\":1},"
                + "{\"groupId\":\"R2\",\"name\":\"Dispatch\",\"isDefault\":0}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.gotoRoleGroupSettingActivity(from, "E1");
        Activity groups = Robolectric.buildActivity(RoleGroupSettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        RecyclerView list = groups.findViewById(R.id.rcyRoleGroup);
        LoggedInBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent roles = shadowOf(groups).getNextStartedActivity();
        assertEquals(RoleSettingActivity.class.getName(), roles.getComponent().getClassName());
        assertEquals("R2", roles.getStringExtra("groupId"));
    }

    /** The normal administrators are listed, each row with the person's name and phone. */
    @Test
    public void theNormalAdministratorsAreListed() {
        if (!ImageLoader.getInstance().isInited()) { // set up once the user has accepted the agreement; the rows show avatars
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // One administrator is stubbed, so the name and phone found below can only come from that
        // record.
        backend.answer("/unicron/api/managerList", "[{\"personName\":\"Li Si\",\"personPhone\":\"13900000000\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToSettingNormalAdminActivity(from);
        Activity admins = Robolectric.buildActivity(SettingNormalAdminActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // Waiting for the request here makes sure the screen has asked before the view tree is
        // searched.
        backend.request("/unicron/api/managerList");
        // The administrator rows are found by their text in the whole window rather than through a
        // list view, so any layout that shows the name passes.
        LoggedInBackend.idleUntil(() -> LoggedInBackend.findText(admins.getWindow().getDecorView(), "Li Si") != null);
        assertTrue(LoggedInBackend.findText(admins.getWindow().getDecorView(), "Li Si") != null);
        assertTrue(LoggedInBackend.findText(admins.getWindow().getDecorView(), "13900000000") != null);
    }
}
