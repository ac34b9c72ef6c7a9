/*
 * Covers both ends of car sharing against the mock backend. The first test opens one car's share
 * list from intent extras, lists the two shares from getCarShareObj and withdraws them all through
 * the confirm dialog. The second starts the car picker from its deep link, picks one car and one
 * fleet, and moves on to the person form that the picker starts. There it adds a typed-in person
 * and checks the carShareToPer body. Each answer is queued just before the action that sends its
 * request.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Sharing vehicles, and the partners and people a vehicle is shared with. */
@RunWith(RobolectricTestRunner.class)
public class ShareObjActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The car's shares are listed from getCarShareObj, and "clear all" withdraws them all after confirming. */
    @Test
    public void theSharesAreListedAndCanAllBeWithdrawn() throws Exception {
        // The answer carries no plate, so the plate shown must come from the PlateNumber extra;
        // that is why it is checked before any looping.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareObjActivity.class)
                .putExtra("carId", "C9").putExtra("PlateNumber", "浙A12345");
        // One person share (shareType 1) and one enterprise share (shareType 2), so the list is
        // expected to hold two rows.
        server.enqueue(LoggedInBackend.ok("[{\"shareType\":1,\"shareId\":\"S1\",\"name\":\"李四\",\"phone\":\"13900000000\"},"
                + "{\"shareType\":2,\"shareId\":\"S2\",\"entId\":\"E2\",\"name\":\"顺风物流\"}]"));
        ShareObjActivity activity = Robolectric.buildActivity(ShareObjActivity.class, intent).setup().get();

        RecordedRequest load = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/getCarShareObj?carId=C9", load.getPath());
        assertEquals("浙A12345", ((TextView) activity.findViewById(R.id.tvPlateNumber)).getText().toString());
        ListView list = activity.findViewById(R.id.lvShareObj);
        assertTrue(LoggedInBackend.idleUntil(() -> list.getAdapter().getCount() == 2));

        activity.findViewById(R.id.btnClearAllShare).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirms the latest dialog is the delete prompt before its OK button is clicked.
        assertEquals("删除提示", ((TextView) confirm.findViewById(R.id.tev_dialog_title)).getText().toString());
        server.enqueue(LoggedInBackend.ok("null"));
        confirm.findViewById(R.id.dialog_ok).performClick();

        RecordedRequest remove = LoggedInBackend.next(server);
        // In the expected path, clearing all names the car and leaves shareId empty.
        assertEquals("/car/api/vechile/removeShareObj?carId=C9&shareId=", remove.getPath());
        // Once the answer is handled, the list is expected to be empty and a toast to be shown.
        assertTrue(LoggedInBackend.idleUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** The picker lists the org's cars; a car and a fleet picked are shared with a person typed in (carShareToPer). */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void pickedCarsAreSharedWithAPersonTypedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two cars: C9 with orgGuid 0 and C8 in fleet G1, whose carNum is 1.
        server.enqueue(LoggedInBackend.ok("{\"isLastData\":false,\"lastRequestTime\":\"2026-01-01 08:00:00\","
                + "\"orgList\":[{\"guid\":\"G1\",\"parentId\":\"0\",\"name\":\"一车队\",\"carNum\":1}],"
                + "\"shareCarList\":[{\"carID\":\"C9\",\"plateNumber\":\"浙A12345\",\"orgGuid\":\"0\"},"
                + "{\"carID\":\"C8\",\"plateNumber\":\"浙A54321\",\"orgGuid\":\"G1\"}]}"));
        // The picker is reached through its deep link, which the package manager resolves to the
        // registered activity, so the test also checks that the link is declared.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tormevik://megatron.app/feature/shareCar/launch"));
        link.setComponent(app.getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        LASelectShareCarActivity picker = Robolectric.buildActivity(LASelectShareCarActivity.class, link).setup().get();
        View pickerScreen = picker.getWindow().getDecorView();

        assertEquals("/car/api/vechile/getShareCarList", LoggedInBackend.next(server).getPath());
        // The header count 2 equals the number of shareCarList entries.
        assertTrue(LoggedInBackend.idleUntil(() -> LoggedInBackend.withText(pickerScreen, "所有车辆(2)") != null));
        TextView car = LoggedInBackend.withText(pickerScreen, "浙A12345");
        // The car row must be visible in the list before it is clicked.
        assertTrue(car.isShown());
        ListView cars = picker.findViewById(R.id.lvShareCar);
        // performItemClick needs the row's adapter position, which is taken from the view found by
        // its text.
        cars.performItemClick(car, cars.getPositionForView(car), 0);
        ListView fleets = picker.findViewById(R.id.lvCarOrg);
        fleets.performItemClick(fleets.getChildAt(0), 0, 0);
        // 2辆车 is car C9 picked on its own plus fleet G1 with carNum 1.
        assertEquals("2辆车", ((TextView) picker.findViewById(R.id.tvCarNum)).getText().toString());
        picker.findViewById(R.id.btnShareToPerson).performClick();

        // The picker's start is only recorded, so the person form is built by hand from that
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        LAShareCarToPersonActivity activity = Robolectric.buildActivity(LAShareCarToPersonActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The test waits for edtName to exist before typing into the form.
        assertTrue(LoggedInBackend.idleUntil(() -> activity.findViewById(R.id.edtName) != null));

        ((EditText) activity.findViewById(R.id.edtName)).setText("李四");
        ((EditText) activity.findViewById(R.id.edtPhone)).setText("13900000000");
        // 添加人员 adds the typed person, which is why the popup then counts one share object.
        LoggedInBackend.withText(screen, "添加人员").performClick();
        activity.findViewById(R.id.btnShareToPerson).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("1", ((TextView) popup.findViewById(R.id.tvObjNum)).getText().toString());
        // The answer to carShareToPer is queued before the popup's share button sends the request.
        server.enqueue(LoggedInBackend.ok("[]"));
        popup.findViewById(R.id.btnShare).performClick();

        RecordedRequest share = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/carShareToPer", share.getPath());
        String body = share.getBody().readUtf8();
        // The body joins the picked car, the picked fleet as orgId and the typed person.
        assertTrue(body, body.contains("\"carId\":\"C9\"") && body.contains("\"orgId\":\"G1\"")
                && body.contains("\"objInfoList\":[{\"name\":\"李四\",\"phone\":\"13900000000\"}]"));
        // The form closing and the success toast are the visible results of the share.
        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
