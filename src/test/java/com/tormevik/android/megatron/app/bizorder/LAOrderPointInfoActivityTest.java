package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.breakbulk.LACreateOrderMainActivity;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCity;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A point of the whole-load order form. */
@RunWith(RobolectricTestRunner.class)
public class LAOrderPointInfoActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // A user who may create whole-load orders only; each test logs into its own enterprise.
        backend.start().grant("0", "190001").answer("/unicron/api/getDefaultPoint", "[]");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The loading point's region row picks 四川省 → 成都市 → 武侯区, and the point takes that district and its centre. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theLoadingPointPicksADistrictWithItsCentre() {
        backend.logIn("consignor");
        LACreateOrderMainActivity form = OrderJobsBackend.openOrderForm();
        City city = pickWuhou(form);
        assertEquals("104.0432,30.6419", city.getCenter());
    }

    /** Any other enterprise picks from its business areas, which the form saves by their level from the answer. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anotherEnterprisePicksFromItsBusinessAreas() {
        backend.logIn("carrier").answer("/unicron/api/getBusinessAreaList", "{\"verification\":\"v1\",\"regionList\":["
                + area("四川省", 1, "510000", "100000", area("四川省,成都市", 2, "510100", "510000",
                        area("四川省,成都市,武侯区", 3, "510107", "510100"), area("四川省,成都市,锦江区", 3, "510104", "510100")))
                + "," + area("广东省", 1, "440000", "100000", area("广东省,深圳市", 2, "440300", "440000",
                        area("广东省,深圳市,南山区", 3, "440305", "440300"))) + "]}");
        LACreateOrderMainActivity form = OrderJobsBackend.openOrderForm();
        OrderJobsBackend.idleUntil(() -> "v1".equals(PreferUtils.getBusinessAreaVersion()), "the business areas were never saved");
        assertEquals("510107", pickWuhou(form).getCode());
    }

    /** One business area as the server answers it, named by its full "province,city,district" name. */
    private static String area(String mergerName, int level, String adcode, String parentAdcode, String... children) {
        String name = mergerName.substring(mergerName.lastIndexOf(',') + 1);
        return "{\"name\":\"" + name + "\",\"level\":" + level + ",\"mergerName\":\"" + mergerName + "\",\"adcode\":\"" + adcode
                + "\",\"parentAdcode\":\"" + parentAdcode + "\",\"sunList\":[" + String.join(",", children) + "]}";
    }

    /** Opens the loading point, picks 四川省 → 成都市 → 武侯区 and hands the answer back; returns the picked district. */
    private static City pickWuhou(LACreateOrderMainActivity form) {
        OrderJobsBackend.tap(form, "请填写发货点");
        LAOrderPointInfoActivity point = Robolectric.buildActivity(LAOrderPointInfoActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();

        OrderJobsBackend.tap(OrderJobsBackend.awaitView(point, R.id.lltCity));
        Intent cities = shadowOf(point).getNextStartedActivity();
        assertEquals(SelectCity.class.getName(), cities.getComponent().getClassName());
        SelectCity picker = Robolectric.buildActivity(SelectCity.class, cities).setup().get();
        pick(picker, "四川省");
        pick(picker, "成都市");
        pick(picker, "武侯区");
        OrderJobsBackend.idleUntil(picker::isFinishing, "the region picker never closed");
        City city = (City) shadowOf(picker).getResultIntent().getBundleExtra("bundle").getSerializable("city");
        assertEquals("510107", city.getCode());

        shadowOf(point).receiveResult(cities, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TextView region = point.findViewById(R.id.tvCityName);
        OrderJobsBackend.idleUntil(() -> "四川省 成都市 武侯区".contentEquals(region.getText()), "the point never took the district");
        assertNotEquals("查询不到城市定位信息", ShadowToast.getTextOfLatestToast());
        return city;
    }

    /** Taps the region's name in the picker: a province is an item of the province grid, a city or district takes its own tap. */
    private static void pick(SelectCity picker, String name) {
        TextView item = OrderJobsBackend.awaitText(picker, name);
        View row = (View) item.getParent();
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> grid = (AdapterView<?>) row.getParent();
            int position = grid.getPositionForView(row);
            grid.performItemClick(row, position, grid.getItemIdAtPosition(position));
        } else {
            OrderJobsBackend.tap(item);
        }
    }
}
