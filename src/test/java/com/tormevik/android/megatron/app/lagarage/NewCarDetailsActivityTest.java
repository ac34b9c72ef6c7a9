/*
 * Runs the vehicle detail screen against the mock backend from LoggedInBackend. Each test lets the
 * router record the launch intent and queues the getNewVehicleInfo answer before the activity is
 * built, because the screen sends that request while being created. The first test then checks the
 * request's query and what the screen shows. The second test continues through the title menu and
 * the confirm dialog into the two-step delete, with both answers queued before the click that
 * sends the first of them.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Viewing a vehicle from the fleet list, and deleting it there. */
@RunWith(RobolectricTestRunner.class)
public class NewCarDetailsActivityTest {

    /**
     * Started in setUp and shut down in tearDown, so each test queues only its own answers.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, since the screens send their first request during
        // setup().
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The router opens the vehicle detail, which loads getNewVehicleInfo and shows the car and its driver. */
    @Test
    public void theVehicleDetailShowsTheLoadedCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router only records the start on the shadow application; the test builds the
        // activity by hand from that intent, which also checks that the router targets this
        // screen.
        AppRouterTool.goToNewCarDetailsActivity(app, LoggedInBackend.ENT_ID, "C9");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCarDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // coopType 52 is the value the test expects rendered as 外协运力, and the driver name and
        // phone are what lltDriverInfo is expected to show.
        server.enqueue(LoggedInBackend.ok("{\"carBaseInfoVo\":{\"entCarId\":\"EC9\",\"carId\":\"C9\",\"plateNumber\":\"浙A12345\","
                + "\"plateColorCode\":\"2\",\"coopType\":52,\"driverName\":\"赵六\",\"driverPhone\":\"13800000000\","
                + "\"carLengthValue\":\"9.6米\",\"carTypeValue\":\"厢式\",\"ratedLoad\":18,\"orgName\":\"一车队\"},"
                + "\"carExtendVo\":{\"brandModel\":\"解放J6\",\"registerDate\":\"2019-03-01\",\"issueCertDate\":\"2021-06-15\"}}"));
        NewCarDetailsActivity activity = Robolectric.buildActivity(NewCarDetailsActivity.class, intent).setup().get();

        RecordedRequest request = LoggedInBackend.next(server);
        // The path keeps the backend's spelling vechile; the ids travel in the query and are
        // decoded by fields, so their order is not checked here.
        assertEquals("/car/api/vechile/getNewVehicleInfo", request.getRequestUrl().encodedPath());
        Map<String, String> query = LoggedInBackend.fields(request.getRequestUrl().encodedQuery());
        assertEquals("C9", query.get("carId"));
        assertEquals(LoggedInBackend.ENT_ID, query.get("entId"));
        assertEquals(LoggedInBackend.PERSON_ID, query.get("personId"));

        // The answer is delivered on the main thread, which the test thread has to run; the car
        // type is the first field waited on, and the other fields are read once it has shown.
        assertTrue(LoggedInBackend.idleUntil(() -> "厢式".equals(text(activity, R.id.tvCarType))));
        assertEquals("外协运力", text(activity, R.id.tvCoopType));
        assertEquals("9.6米", text(activity, R.id.tvCarLength));
        assertEquals("18", text(activity, R.id.tvCarLoad));
        assertEquals("一车队", text(activity, R.id.tvOrgName));
        assertEquals("13800000000", text(activity, R.id.tvDriverPhone));
        assertEquals("解放J6", text(activity, R.id.tvBrandModel));
        assertEquals("2019-03-01", text(activity, R.id.tvRegisterDate));
        assertEquals("2021-06-15", text(activity, R.id.tvIssueCertDate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lltDriverInfo).getVisibility());
        // Own enterprise: the edit/delete menu is offered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnTitleRight).getVisibility());
        RecyclerView plate = activity.findViewById(R.id.rcyPlateNumber);
        // The expected seven items match the seven characters of the plate 浙A12345.
        assertEquals(7, plate.getAdapter().getItemCount());
    }

    /** Delete from the detail's menu checks validateDelCar, then deleteCar removes the car by its entCarId and the detail closes. */
    @Test
    public void aConfirmedDeleteRemovesTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToNewCarDetailsActivity(app, LoggedInBackend.ENT_ID, "C9");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A minimal answer: the entCarId EC9 that the delete requests use, plus a plate so the
        // load can be seen to finish.
        server.enqueue(LoggedInBackend.ok("{\"carBaseInfoVo\":{\"entCarId\":\"EC9\",\"carId\":\"C9\",\"plateNumber\":\"浙A12345\",\"coopType\":51}}"));
        NewCarDetailsActivity activity = Robolectric.buildActivity(NewCarDetailsActivity.class, intent).setup().get();
        LoggedInBackend.next(server);
        RecyclerView plate = activity.findViewById(R.id.rcyPlateNumber);
        // The plate list reaching seven items shows the detail has loaded, so the menu then acts
        // on a loaded car.
        assertTrue(LoggedInBackend.idleUntil(() -> plate.getAdapter().getItemCount() == 7));

        activity.findViewById(R.id.btnTitleRight).performClick();
        // The menu is a PopupWindow; the click goes to the parent of its 删除 TextView, the row the
        // test expects to react.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ((View) LoggedInBackend.withText(menu.getContentView(), "删除").getParent()).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Both answers are queued before confirming: workItem 0 answers validateDelCar and null
        // data answers deleteCar, and the server hands them out in that order.
        server.enqueue(LoggedInBackend.ok("{\"workItem\":0}"));
        server.enqueue(LoggedInBackend.ok("null"));
        LoggedInBackend.withText(confirm.getWindow().getDecorView(), "删除").performClick();

        RecordedRequest validate = LoggedInBackend.next(server);
        // getPath() compares the raw query, so the parameter order, entCarId and then entId, is
        // part of what is checked.
        assertEquals("/car/api/vechile/validateDelCar?entCarId=EC9&entId=" + LoggedInBackend.ENT_ID, validate.getPath());
        // The check's answer comes back on the main thread, which then sends the delete.
        assertTrue(LoggedInBackend.idleUntil(() -> server.getRequestCount() == 3));
        RecordedRequest delete = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/deleteCar?entCarId=EC9&personId=" + LoggedInBackend.PERSON_ID + "&entId=" + LoggedInBackend.ENT_ID,
                delete.getPath());
        // The detail closing and the success toast are the two visible results of the delete.
        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
        assertEquals("车辆删除成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads a view's text as a String; the cast assumes the id names a TextView.
     */
    private static String text(NewCarDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
