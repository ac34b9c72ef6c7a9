package com.tormevik.android.megatron.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The order form's stop: its region is picked from the region table. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderPointInfoActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A district outside 北京, 上海, 浙江 and 广东 (四川省 成都市 武侯区) is picked for the stop and gives it its centre. */
    @Test
    public void aDistrictOfSichuanIsPickedWithItsCentre() {
        PassingPointVO point = new PassingPointVO();
        point.setLoadType(2);
        // As the order form's stop row opens it (AppRouterTool.goToCreateOrderPointInfo).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateOrderPointInfoActivity.class).putExtra("passingPointVO", point);
        CreateOrderPointInfoActivity screen = Robolectric.buildActivity(CreateOrderPointInfoActivity.class, open).setup().get();

        OrderJobsBackend.tap(screen.findViewById(R.id.lltCity));
        Intent cities = shadowOf(screen).getNextStartedActivity();
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, cities).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A user's pace: the picker starts locating 400 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapInDialog(dialog, "四川省");
        tapInDialog(dialog, "成都市");
        tapInDialog(dialog, "武侯区");
        tapInDialog(dialog, "确定");
        // The picker closes 400 ms after its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OrderJobsBackend.idleUntil(picker::isFinishing, "the city picker never closed: " + ShadowToast.getTextOfLatestToast());
        City city = (City) shadowOf(picker).getResultIntent().getBundleExtra("bundle").getSerializable("city");
        assertEquals("510107", city.getCode());
        assertEquals("四川省,成都市,武侯区", city.getDetailsName());
        assertEquals("104.0432,30.6419", city.getCenter());

        shadowOf(screen).receiveResult(cities, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TextView region = screen.findViewById(R.id.tvCityName);
        OrderJobsBackend.idleUntil(() -> "四川省 成都市 武侯区".contentEquals(region.getText()), "the stop never took the district");
        assertNotEquals("查询不到城市定位信息", ShadowToast.getTextOfLatestToast());
    }

    /** The picker closed at once, before it starts locating, just closes. */
    @Test
    public void thePickerClosedAtOnceCloses() {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, openPicker()).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        OrderJobsBackend.tap(dialog.findViewById(R.id.imvClose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(picker.isFinishing());
    }

    /** The picker, recreated (e.g. restored by the system) while its dialog is shown, shows the regions again. */
    @Test
    public void theRecreatedPickerShowsTheRegions() {
        Robolectric.buildActivity(SelectCityActivity.class, openPicker()).setup().recreate();
        tapInDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "四川省");
    }

    /** Opens the stop screen and taps its region row; returns the intent that opens the picker. */
    private Intent openPicker() {
        PassingPointVO point = new PassingPointVO();
        point.setLoadType(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateOrderPointInfoActivity.class).putExtra("passingPointVO", point);
        CreateOrderPointInfoActivity screen = Robolectric.buildActivity(CreateOrderPointInfoActivity.class, open).setup().get();
        OrderJobsBackend.tap(screen.findViewById(R.id.lltCity));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps the text in the dialog once it is shown (the lists fill from the region table in the background). */
    private static void tapInDialog(View dialog, String text) {
        OrderJobsBackend.idleUntil(() -> {
            dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            dialog.layout(0, 0, 1080, 1920);
            return OrderJobsBackend.findText(dialog, text) != null;
        }, "\"" + text + "\" never shown");
        OrderJobsBackend.tap(OrderJobsBackend.findText(dialog, text));
    }
}
