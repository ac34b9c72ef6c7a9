/*
 * Robolectric tests drive the screens that add an own vehicle, add an outsourced vehicle and edit
 * an outsourced vehicle, each against a MockWebServer backend from LoggedInBackend. Before every
 * test, a compartment-type entry CT1 and a car-length entry CL96 are stored through
 * DictDataStorage, so the forms can turn those codes into the text they show and send. The edit
 * test builds its activity from an intent that carries a CarListVO. The add tests call
 * AppRouterTool, take the intent it started from the shadow application and build the activity
 * from that intent, so the router's extras reach the screen. Several tests find a view by its text
 * and then climb to its nearest clickable ancestor before clicking, because the row around the
 * text takes the click.
 */
package com.tormevik.android.megatron.app.lagarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.model.PlateColor;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.DictDataStorage;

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

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Adding an own vehicle, adding an outsourced vehicle from its driver's cars, and editing an outsourced vehicle, which sends the changed form to updateCar and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class LAAddCoopCarActivityTest {

    /**
     * Replaced by a newly started backend in setUp before each test and shut down in tearDown
     * after it, so queued answers and request counts are never shared between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LoggedInBackend.start();
        // The entries are stored before any activity is built. The edit test shows that the length
        // field displays the entry's value (9.6), not its name (9.6米), and that updateCar receives
        // the value as carLengthValue.
        DictDataStorage.saveDictInfo(Arrays.asList(
                dict(DictType.CompartmentType, "CT1", "厢式", "厢式"),
                dict(DictType.CarLength, "CL96", "9.6米", "9.6")), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // As an @After method, this also runs when a test fails, so a failed test still releases
        // the server.
        server.shutdown();
    }

    /** The edit form shows the car, and a changed load is sent as updateCar's form fields. */
    @Test
    public void editingACoopCarSendsTheFormAndCloses() throws Exception {
        // These fields feed both the form and the update request: carId C9 goes back as carId, org
        // O1 goes back as orgGuid, and a rated volume of 0 must still be sent, as the string "0".
        CarBaseInfoVo base = new CarBaseInfoVo();
        base.setCarId("C9");
        base.setPlateNumber("浙A12345");
        base.setPlateColorCode("2");
        base.setCarTypeCode("CT1");
        base.setCarLengthCode("CL96");
        base.setOrgId("O1");
        base.setOrgName("一车队");
        base.setRatedLoad(10);
        base.setRatedVolume(0);
        // The driver's person id D7 is what updateCar receives as driverId, while the person name
        // is what tvName shows.
        CarDriver driver = new CarDriver();
        driver.setPersonId("D7");
        driver.setPersonName("赵六");
        driver.setPersonMobile("13800000000");
        CarListVO car = new CarListVO();
        car.setCarBaseInfoVo(base);
        car.setFirstDriver(driver);

        // Action 2 opens the screen in edit mode, which the 修改外协车辆 title confirms. The CarListVO
        // travels in the "carInfo" extra, so it has to be a type that putExtra accepts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LAAddCoopCarActivity.class)
                .putExtra("action", 2).putExtra("carInfo", car);
        LAAddCoopCarActivity activity = Robolectric.buildActivity(LAAddCoopCarActivity.class, intent).setup().get();

        assertEquals("修改外协车辆", text(activity, R.id.tevtitle));
        assertEquals("浙A12345", text(activity, R.id.tvCarNumber));
        assertEquals("赵六", text(activity, R.id.tvName));
        assertEquals("厢式", text(activity, R.id.tvCarType));
        // The field shows the dictionary value for CL96 (9.6), not its name (9.6米). The rated load
        // shows as plain 10.
        assertEquals("9.6", text(activity, R.id.tvCarLength));
        assertEquals("10", text(activity, R.id.edtRatedLoad));

        ((EditText) activity.findViewById(R.id.edtRatedLoad)).setText("20");
        // Queued before the click, so the answer to the submit is already waiting when the request
        // arrives. Its body is the JSON literal null.
        server.enqueue(LoggedInBackend.ok("null"));
        activity.findViewById(R.id.btnSubmit).performClick();

        RecordedRequest request = LoggedInBackend.next(server);
        assertEquals("/car/api/vechile/updateCar", request.getPath());
        // The body is form-encoded and parsed into a map. entId and personId come from the
        // logged-in session, not from the car. Every other field echoes the CarBaseInfoVo except
        // ratedLoad, which carries the edited 20.
        Map<String, String> form = LoggedInBackend.fields(request.getBody().readUtf8());
        assertEquals(LoggedInBackend.ENT_ID, form.get("entId"));
        assertEquals(LoggedInBackend.PERSON_ID, form.get("personId"));
        assertEquals("C9", form.get("carId"));
        assertEquals("CL96", form.get("carLengthCode"));
        assertEquals("9.6", form.get("carLengthValue"));
        assertEquals("CT1", form.get("carTypeCode"));
        assertEquals("厢式", form.get("carTypeValue"));
        assertEquals("20", form.get("ratedLoad"));
        assertEquals("0", form.get("ratedVolume"));
        assertEquals("D7", form.get("driverId"));
        assertEquals("O1", form.get("orgGuid"));

        // The screen closes only after the queued answer has been handled, so the finish is
        // checked through idleUntil. The success toast is checked after that.
        assertTrue(LoggedInBackend.idleUntil(activity::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a dictionary entry whose GUID is "G-" plus the code (for example G-CT1), so entries
     * with different codes never share a GUID. The type is stored as the DictType's value.
     */
    private static DictInfo dict(DictType type, String code, String name, String value) {
        DictInfo info = new DictInfo();
        info.setDictType(type.getValue());
        info.setGUID("G-" + code);
        info.setCode(code);
        info.setName(name);
        info.setValue(value);
        return info;
    }

    /** Taps the key that shows this text on the dialog's keyboard. */
    private static void press(Dialog dialog, String key) {
        // Uses fully qualified names, so this helper needs no imports of its own.
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(shown, key, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View view : shown) {
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the key, ignoring case, so
            // "A" could also catch other labels. Only a Button whose whole label equals the key is
            // clicked.
            if (view instanceof android.widget.Button && key.contentEquals(((android.widget.Button) view).getText())) {
                view.performClick();
                return;
            }
        }
        // Reached only when no Button carries exactly this label, so a missing keyboard key fails
        // with its name in the message.
        throw new AssertionError("no key " + key);
    }

    /**
     * Works for EditText too, since EditText extends TextView; the rated-load check relies on
     * this.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adding an own vehicle on a phone-sized screen, the plate is typed on the plate keyboards, the plate colour picker lists every colour, and a tap on one puts it on the form. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aPlateColourIsPickedFromTheWholeList() throws Exception {
        // The router starts the screen from the application context. The shadow application hands
        // back that intent, and the activity is built from it.
        AppRouterTool.goToAddCar(RuntimeEnvironment.getApplication(), CoopType.SelfCar.getValue());
        LAAddSelfCar activity = Robolectric.buildActivity(LAAddSelfCar.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // The plate is typed on the dialog's own keyboards: a province, then letters and digits.
        activity.findViewById(R.id.tvCarNumber).performClick();
        // The latest dialog is the plate keyboard that the click on the plate number just opened.
        Dialog plate = ShadowDialog.getLatestDialog();
        // The province key comes first, then a letter, then five digits. After the dialog's
        // confirm, the field reads 苏A12345.
        for (String key : new String[]{"苏", "A", "1", "2", "3", "4", "5"}) {
            press(plate, key);
        }
        plate.findViewById(R.id.btnConfirm).performClick();
        assertEquals("苏A12345", ((TextView) activity.findViewById(R.id.tvCarNumber)).getText().toString());

        // A tap on the plate colour's words reaches the row around them.
        View row = activity.findViewById(R.id.tvPlateColor);
        // If no ancestor were clickable, the climb would reach the top of the hierarchy, whose
        // parent is not a View, and the cast would fail.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView colours = picker.findViewById(R.id.rcyPlateColor);
        // The picker's rows may not be laid out as soon as the dialog appears, so the loop runs
        // until there is one child per PlateColor. The assertion that follows makes the check.
        LoggedInBackend.idleUntil(() -> colours.getChildCount() == PlateColor.values().length);
        assertEquals(PlateColor.values().length, colours.getChildCount());
        // The row at index 1 is the yellow plate, as the last assertion shows. The tap both fills
        // the form and dismisses the picker.
        colours.getChildAt(1).performClick();
        assertFalse(picker.isShowing());
        assertEquals(PlateColor.YELLOW.getStrValue(), ((TextView) activity.findViewById(R.id.tvPlateColor)).getText().toString());
    }


    /** Adding an outsourced car, a verified driver's mobile opens the picker, whose rows (the driver's cars) show on the phone's screen; a tapped car goes on the form. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theDriversCarsArePickedFromTheirRows() throws Exception {
        AppRouterTool.goToAddCar(RuntimeEnvironment.getApplication(), CoopType.FriendCar.getValue());
        AddCoopCarActivity activity = Robolectric.buildActivity(AddCoopCarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The two answers are served in the order they are queued: first the driver lookup, then
        // the driver's cars. The personID D7 from the first answer is what the second request
        // carries.
        server.enqueue(LoggedInBackend.ok("{\"isReg\":true,\"auditStatus\":2,\"personID\":\"D7\",\"myName\":\"赵六\"}"));
        server.enqueue(LoggedInBackend.ok("[{\"carId\":\"C1\",\"plateNumber\":\"浙A11111\",\"plateColorValue\":\"黄牌\"},"
                + "{\"carId\":\"C2\",\"plateNumber\":\"浙A22222\",\"plateColorValue\":\"蓝牌\"}]"));
        ((EditText) activity.findViewById(R.id.edtMobile)).setText("13800000000");
        // Typing a complete mobile number starts the lookup with no button press, and the number
        // goes in the query.
        assertEquals("/unicron/api/getDriver?mobile=13800000000", LoggedInBackend.next(server).getPath());
        // The car request is sent only after the driver answer arrives, so the test waits until
        // the server has recorded two requests.
        assertTrue(LoggedInBackend.idleUntil(() -> server.getRequestCount() == 2));
        // Matched with startsWith because more query parameters may follow personId.
        assertTrue(LoggedInBackend.next(server).getPath().startsWith("/car/api/vechile/getDriverCar?personId=D7"));

        // The picker opens by itself once the car list arrives. It is ready when its list shows
        // one row per car, which is two here.
        assertTrue(LoggedInBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcyDriverCar)).getChildCount() == 2));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView cars = picker.findViewById(R.id.rcyDriverCar);
        // Each row must have a height and a visible rectangle on the 360×740 dp screen, so neither
        // car is clipped out of view.
        for (int i = 0; i < 2; i++) {
            assertTrue(cars.getChildAt(i).getHeight() > 0);
            assertTrue(cars.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        // A row's label is the plate colour value and the plate number joined by " | ".
        View row = LoggedInBackend.withText(cars, "蓝牌 | 浙A22222");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertFalse(picker.isShowing());
        // The form then holds the driver name from the lookup and the plate of the chosen car.
        assertEquals("赵六", text(activity, R.id.tvDriverName));
        assertEquals("浙A22222", text(activity, R.id.tvPlateNumber));
    }

    /** Adding an outsourced car, the mobile is changed while the first lookup is out; its late answer is dropped, so only the current driver and cars are offered. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aLookupForAnEarlierMobileIsDropped() throws Exception {
        // Answers are chosen by path instead of a queue, because two lookups run at once. The
        // current mobile's driver answer is held back 300 ms, so the earlier mobile's answer
        // arrives first. The end state therefore shows the current driver only if that earlier
        // answer is dropped rather than simply overwritten.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/unicron/api/getDriver?mobile=13800000000")) {
                    return LoggedInBackend.ok("{\"isReg\":true,\"auditStatus\":2,\"personID\":\"D7\",\"myName\":\"赵六\"}");
                }
                if (path.startsWith("/unicron/api/getDriver?mobile=13900000000")) {
                    return LoggedInBackend.ok("{\"isReg\":true,\"auditStatus\":2,\"personID\":\"D8\",\"myName\":\"钱七\"}")
                            .setBodyDelay(300, TimeUnit.MILLISECONDS);
                }
                // Car requests for person D7 get 浙A11111, and any other person, here D8, gets
                // 浙A22222. The carId equals the plate.
                String plate = path.contains("personId=D7") ? "浙A11111" : "浙A22222";
                return LoggedInBackend.ok("[{\"carId\":\"" + plate + "\",\"plateNumber\":\"" + plate + "\",\"plateColorValue\":\"蓝牌\"}]");
            }
        });
        AppRouterTool.goToAddCar(RuntimeEnvironment.getApplication(), CoopType.FriendCar.getValue());
        AddCoopCarActivity activity = Robolectric.buildActivity(AddCoopCarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EditText mobile = activity.findViewById(R.id.edtMobile);
        // Both numbers are set before the main looper runs again, so the first lookup is still
        // outstanding when the mobile changes.
        mobile.setText("13800000000");
        mobile.setText("13900000000");

        // The picker is ready once it lists D8's car.
        assertTrue(LoggedInBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && LoggedInBackend.withText(
                ShadowDialog.getLatestDialog().findViewById(R.id.rcyDriverCar), "蓝牌 | 浙A22222") != null));
        assertEquals("钱七", text(activity, R.id.tvDriverName));
        // Exactly one row means D7's car was not added to the list beside D8's car.
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcyDriverCar)).getChildCount());
    }

}
