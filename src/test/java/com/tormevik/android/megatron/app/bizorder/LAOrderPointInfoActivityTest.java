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
import com.tormevik.android.megatron.app.support.LateJobsBackend;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 44, 47: a point of the whole-load order form. */
@RunWith(RobolectricTestRunner.class)
public class LAOrderPointInfoActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // A shipper who may create whole-load orders only.
        backend.start().logIn("consignor").grant("0", "190001").answer("/unicron/api/getDefaultPoint", "[]");
        LateJobsBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The loading point's region row picks 四川省 → 成都市 → 武侯区, and the point takes that district and its centre. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theLoadingPointPicksADistrictWithItsCentre() {
        LACreateOrderMainActivity form = OrderJobsBackend.openOrderForm();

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
        assertEquals("104.0432,30.6419", city.getCenter());

        shadowOf(point).receiveResult(cities, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TextView region = point.findViewById(R.id.tvCityName);
        OrderJobsBackend.idleUntil(() -> "四川省 成都市 武侯区".contentEquals(region.getText()), "the point never took the district");
        assertNotEquals("查询不到城市定位信息", ShadowToast.getTextOfLatestToast());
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
