package com.tormevik.android.megatron.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.latask.LATSelectAddress;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The template's order form. The form's submit needs located points, whose mileage the
 * form asks AMap's online route search for, so the test stops at the form the template fills.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateImmediateOrderActivityTest {

    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().logIn("consignor");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** "order now" on a template without a collect-payment amount opens the form filled from the template. */
    @Test
    public void aTemplateWithoutCollectPaymentOpensItsOrderForm() {
        backend.answer("/bill/api/getAllTemplate", "[{\"templateId\":\"T1\",\"passingPointList\":"
                + "[{\"address\":\"杭州市西湖区\"},{\"address\":\"上海市浦东新区\"}]}]");
        backend.answer("/bill/api/getTemplateDetail", "{\"passingPointList\":[{\"address\":\"杭州市西湖区\",\"loadType\":1},"
                + "{\"address\":\"上海市浦东新区\",\"loadType\":2}],\"goodsList\":[{\"goodsName\":\"纸箱\"}],"
                + "\"isInvoice\":1,\"remarks\":\"轻拿轻放\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToOrderTemplateList(home);
        OrderTemplateListActivity list = Robolectric.buildActivity(OrderTemplateListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        OrderJobsBackend.awaitView(list, R.id.btnImmediatelyOrder).performClick();
        assertEquals("/bill/api/getTemplateDetail?templateId=T1", backend.awaitRequest("/bill/api/getTemplateDetail").getPath());
        OrderJobsBackend.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, "the order form never opened");
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderTemplateImmediateOrderActivity.class.getName(), form.getComponent().getClassName());

        OrderTemplateImmediateOrderActivity order = Robolectric.buildActivity(OrderTemplateImmediateOrderActivity.class, form).setup().get();
        OrderJobsBackend.awaitText(order, "轻拿轻放");
        OrderJobsBackend.awaitText(order, "纸箱");
        assertNull(OrderJobsBackend.findText(order.getWindow().getDecorView(), "代收货款"));
        // The template's points carry no position yet, so the order asks for them first.
        order.findViewById(R.id.btnImmediateOrder).performClick();
        assertEquals(order.getString(R.string.perfect_load_info), ShadowToast.getTextOfLatestToast());

        // The first point's 地址库 opens the address search, whose pick replaces the point.
        order.findViewById(R.id.tvAddressDb).performClick();
        Intent search = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(LATSelectAddress.class.getName(), search.getComponent().getClassName());
        AreaInfo picked = new AreaInfo();
        picked.setCity("浙江省-杭州市-西湖区");
        picked.setAddressDetail("西溪仓");
        picked.setLat(30.28);
        picked.setLng(120.07);
        shadowOf(order).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("OBJECT", picked));
        OrderJobsBackend.awaitText(order, "西溪仓");
    }
}
