/*
 * Tests the details screen of an own vehicle on a phone-sized screen, against a mock backend that
 * answers by path and records every requested path in asked. The vehicle-info answer carries
 * entCarId EC9, which the validate and delete requests must use later. Two button-authority rows
 * are written through EntMenuButtonAuthorityDao before the screen opens. The test opens the screen
 * through AppRouterTool and waits for the loaded driver and the 更多 button. It scrolls the driver
 * row into view, picks 删除车辆 from the popup menu and confirms, then checks both delete-related
 * requests and that the screen closes.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** An own vehicle's details (LACarDetails) on a phone, with its edit/delete menu in the title bar. */
@RunWith(RobolectricTestRunner.class)
public class LACarDetailsTest {

    private MockWebServer server;
    /**
     * A CopyOnWriteArrayList, because the dispatcher adds paths on the server's thread while the
     * test reads them on the main thread.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                if (request.getPath().startsWith("/car/api/vechile/getVehicleInfo")) {
                    // The vehicle's entCarId EC9 differs from its carId C9. The delete requests
                    // carry EC9, while the route into the screen uses C9.
                    return LoggedInBackend.ok("{\"carBaseInfoVo\":{\"entCarId\":\"EC9\",\"carId\":\"C9\",\"plateNumber\":\"浙A12345\","
                            + "\"coopType\":51,\"ratedLoad\":18,\"ratedVolume\":30,\"orgName\":\"一车队\"},"
                            + "\"carGpsInfo\":{\"locationInfo\":\"杭州市西湖区\",\"lastGpsTime\":\"2026-12-14 20:00:00\",\"speed\":60,"
                            + "\"strSpeed\":\"60km/h\",\"dayMile\":\"120\",\"coldCar\":true,\"temperture\":\"-5℃\"},\"workDriver\":{\"personId\":\"D1\",\"personName\":\"赵六\"}}");
                }
                // validateDelCar answers with workItem 0. Every other path, deleteCar included,
                // gets the JSON literal null.
                return LoggedInBackend.ok(request.getPath().startsWith("/car/api/vechile/validateDelCar") ? "{\"workItem\":0}" : "null");
            }
        });
        // The user's role grants editing and deleting vehicles.
        for (String code : new String[]{"0014", "0015"}) {
            // Saved before the screen is opened, so the rows are already stored when the screen
            // sets itself up.
            new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication())
                    .create(new Gson().fromJson("{\"code\":\"" + code + "\"}", EntMenuButtonAuthority.class));
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** With its position shown, the title's 更多 and the on-duty driver row at the foot are reachable; 删除车辆 from the menu deletes the car. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theMenuOnThePhoneDeletesTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToLACarDetails(app, "C9");
        LACarDetails activity = Robolectric.buildActivity(LACarDetails.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView driver = activity.findViewById(R.id.tvOnDutyDriver);
        TextView more = activity.findViewById(R.id.titlerightbtn);
        // Both conditions must hold together: the loaded driver name is in the row, and the 更多
        // button is shown.
        assertTrue(LoggedInBackend.idleUntil(() -> "赵六".contentEquals(driver.getText()) && more.isShown()));
        View row = activity.findViewById(R.id.lltOnDutyDriver);
        // Asks the row's scrolling ancestors to bring the whole row on screen at once. The main
        // looper then runs for 100 ms so the scroll and layout settle before the row is measured.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A height above zero together with a visible rectangle shows that the driver row at the
        // foot really lies on the 740 dp screen.
        assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
        assertTrue(more.getHeight() > 0 && more.getGlobalVisibleRect(new Rect()));

        assertEquals("更多", more.getText().toString());
        more.performClick();
        // The menu is the ListView inside the most recent PopupWindow, which the 更多 click just
        // opened.
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_group);
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(menu, "删除车辆") != null));
        // The position is found from the row that shows 删除车辆, not fixed in advance, so a different
        // menu order does not break the test. The position also serves as the item id in
        // performItemClick.
        int delete = menu.getPositionForView(LoggedInBackend.withText(menu, "删除车辆"));
        menu.performItemClick(menu.getChildAt(delete), delete, delete);
        assertTrue(LoggedInBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // This 删除 is the button of the confirmation dialog, not the 删除车辆 menu row, which lives in
        // the popup.
        LoggedInBackend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();

        // The delete carries EC9 and the session's person and enterprise ids. validateDelCar is
        // then checked without waiting, because it must already have been requested by the time
        // deleteCar has been.
        assertTrue(LoggedInBackend.idleUntil(() -> asked.contains("/car/api/vechile/deleteCar?entCarId=EC9&personId="
                + LoggedInBackend.PERSON_ID + "&entId=" + LoggedInBackend.ENT_ID)));
        assertTrue(asked.contains("/car/api/vechile/validateDelCar?entCarId=EC9&entId=" + LoggedInBackend.ENT_ID));
        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
    }
}
