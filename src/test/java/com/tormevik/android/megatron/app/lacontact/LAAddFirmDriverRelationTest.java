/*
 * Drives two contact screens in Robolectric against a MockWebServer that is started fresh for each
 * test and shut down after it: adding an enterprise driver, and viewing a driver's details. Each
 * test opens its screen from the intent the router fires, queues canned answers, then checks the
 * recorded request's path and fields and the resulting view state. The server answers in queue
 * order, so an answer has to be queued before the action that sends its request.
 */
package com.tormevik.android.megatron.app.lacontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.lagarage.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Adding a driver to the enterprise. */
@RunWith(RobolectricTestRunner.class)
public class LAAddFirmDriverRelationTest {

    /**
     * Started anew in setUp and shut down in tearDown, so queued answers and recorded requests do
     * not carry over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Phone, name and a picked department are sent to addEntDriver and the screen closes. */
    @Test
    public void aNewDriverIsSentWithTheirDepartment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.addSelfDriver(app);
        // The router only fires the intent, so taking it from the application's shadow gives the
        // screen the same extras that real navigation passes.
        Intent intent = shadowOf(app).getNextStartedActivity();
        LAAddFirmDriverRelation activity = Robolectric.buildActivity(LAAddFirmDriverRelation.class, intent).setup().get();
        assertEquals("添加企业司机", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        ((EditText) activity.findViewById(R.id.phonenamber_edt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.name_edt)).setText("赵六");
        // Opens the department picker; its started intent is kept so the picker's result can be
        // delivered back against it.
        activity.findViewById(R.id.tvOrganization).performClick();
        Intent pickOrg = shadowOf(activity).getNextStartedActivity();
        PersonOrganizationVo org = new PersonOrganizationVo();
        org.setGuid("O1");
        org.setName("一车队");
        // Plays the picker's answer back as RESULT_OK, with the chosen organisation under the
        // "data" extra; the label checked next then shows its name.
        shadowOf(activity).receiveResult(pickOrg, Activity.RESULT_OK, new Intent().putExtra("data", org));
        assertEquals("一车队", ((TextView) activity.findViewById(R.id.tvOrganization)).getText().toString());

        // Queued before the click because the click sends the request; the body "null" is the
        // answer with no payload.
        server.enqueue(LoggedInBackend.ok("null"));
        activity.findViewById(R.id.next_btn).performClick();

        RecordedRequest request = LoggedInBackend.next(server);
        assertEquals("/unicron/api/addEntDriver", request.getRequestUrl().encodedPath());
        // The fields travel in the query string, so they are parsed from it; personId and entId
        // are not typed on the form but are still expected in it.
        Map<String, String> query = LoggedInBackend.fields(request.getRequestUrl().encodedQuery());
        assertEquals("13800000000", query.get("mobile"));
        assertEquals("赵六", query.get("name"));
        assertEquals("O1", query.get("orgGuid"));
        assertEquals(LoggedInBackend.PERSON_ID, query.get("personId"));
        assertEquals(LoggedInBackend.ENT_ID, query.get("entId"));
        // idleUntil returns whether the condition came true, so this fails if the screen never
        // finishes; the toast is checked only after that.
        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** A driver's details show the driver once loaded, under a title bar lowered below the status bar. */
    @Test
    public void aDriversDetailsShowTheDriver() throws Exception {
        // Queued before setup because the details load goes out while the screen is being set up,
        // with no further action from the test.
        server.enqueue(LoggedInBackend.ok("{\"driverId\":\"D7\",\"driverName\":\"赵六\",\"coopType\":1}"));
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToNewDriverDetailActivity(app, LoggedInBackend.ENT_ID, "D7");
        Activity screen = Robolectric.buildActivity(NewDriverDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        RecordedRequest load = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/getDriverInfo", load.getRequestUrl().encodedPath());
        // Unlike addEntDriver, this load carries a JSON body, so the driver id is looked for in
        // the body rather than in the query.
        assertTrue(load.getBody().readUtf8().contains("\"driverId\":\"D7\""));
        TextView name = screen.findViewById(R.id.tvDriverName);
        assertTrue(LoggedInBackend.idleUntil(() -> "赵六".contentEquals(name.getText())));
        assertFalse(screen.findViewById(R.id.imvDriverPic1).isShown());
        View title = screen.findViewById(R.id.fltTitle);
        // The title height is only set some time after setup, so the test waits for it to become
        // non-zero before comparing.
        assertTrue(LoggedInBackend.idleUntil(() -> title.getLayoutParams().height > 0));
        // The expected height is the inner bar's height plus the status bar height; for example, a
        // 48 px bar under a 24 px status bar gives 72 px.
        assertEquals(title.findViewById(R.id.rltTopView).getHeight() + DensityUtils.getStatusBarHeight(screen), title.getLayoutParams().height);
    }
}
