/*
 * Builds the task-creation screen from a bare host Activity on a phone-sized screen and walks the
 * pickers it launches. Each picker is built from the intent the screen started, and its result is
 * fed back with receiveResult. setUp has the server answer the add-order, carrier-search and
 * address endpoints. The added order's id, "o1", and the picked carrier, "CE1", are what the
 * entrust request must carry. The last test drives the customer-code picker alone and checks that
 * its searches send the trimmed keyword.
 */
package com.tormevik.android.megatron.app.latask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.bizorder.LACarrierActivity;
import com.tormevik.android.megatron.app.db.dao.EntMenuButtonAuthorityDao;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import okhttp3.mockwebserver.MockWebServer;

/** Creating a task that goes to an enterprise (派给企业). */
@RunWith(RobolectricTestRunner.class)
public class LATCreateTaskTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        // MockBackend.answer takes path and body pairs. The order id "o1" comes back from
        // AddOrders, and Entrust must later repeat it.
        MockBackend.answer(server, "/unicron/ent/task/api/Task/AddOrders.htm", "\"o1\"",
                "/bizorder/biz/order/searchCooperatEnt.htm", "[{\"coopEntId\":\"CE1\",\"coopEntName\":\"安达运输\"}]",
                "/unicron/ent/Map/api/PointLine/GetAddress.htm",
                "[{\"Name\":\"西溪仓\",\"Address\":\"文一西路969号\",\"company\":\"顺达物流\"}]");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** With its stops, time and enterprise picked, the 派单 button adds the task and entrusts it to the enterprise. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theSubmitButtonAddsTheTaskAndEntrustsIt() throws Exception {
        MockBackend.agreed();
        // The user may see the carriers (menu 1), as the rights download stores it.
        new EntMenuButtonAuthorityDao(RuntimeEnvironment.getApplication()).create(new Gson().fromJson(
                "{\"code\":\"1\",\"parentCode\":\"0\"}", EntMenuButtonAuthority.class));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 opens LATCreateTask, as the intent checked by the builder shows.
        LaResourceNavigator.openWithType(home, 2);
        LATCreateTask screen = Robolectric.buildActivity(LATCreateTask.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Stop 0 is the start and stop 1 is the end, so the order must name both cities.
        pickCity(screen, 0, "浙江省", "杭州市");
        pickCity(screen, 1, "广东省", "深圳市");
        OrderJobsBackend.tap(screen.findViewById(R.id.tevUseCarTime));
        Dialog time = ShadowDialog.getLatestDialog();
        // Choosing the arrive-time option is what puts EndAreaPlanArriveTime into the order.
        time.findViewById(R.id.rbArriveTime).performClick();
        time.findViewById(R.id.btnConfirm).performClick();
        OrderJobsBackend.tap(screen.findViewById(R.id.tevEntName));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        LACarrierActivity carriers = Robolectric.buildActivity(LACarrierActivity.class, picker).setup().get();
        OrderJobsBackend.tap(carriers, "安达运输");
        // The picker's result intent is fed back as the screen's activity result, since
        // Robolectric does not return results between activities.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, shadowOf(carriers).getResultIntent());

        TextView submit = screen.findViewById(R.id.btnAdd);
        assertEquals("派单", submit.getText().toString());
        // The qualifiers fix a 360x740 dp screen, so reachable checks the button within a
        // phone-sized layout.
        assertTrue(OrderJobsBackend.reachable(submit));
        submit.performClick();
        // The body is a URL-encoded form; decoding it as UTF-8 lets the Chinese city names be
        // matched.
        String order = URLDecoder.decode(MockBackend.takeTo(server, "/unicron/ent/task/api/Task/AddOrders.htm").getBody().readUtf8(), "UTF-8");
        assertTrue(order, order.contains("杭州市") && order.contains("深圳市") && order.contains("EndAreaPlanArriveTime"));
        // The task is entrusted a second after it was added; then the screen closes.
        MockBackend.idleUntil(screen::isFinishing);
        // takeTo skips to the Entrust request; its form pairs the added order "o1" with the picked
        // carrier "CE1".
        String entrust = MockBackend.takeTo(server, "/unicron/ent/task/api/Task/Entrust.htm").getBody().readUtf8();
        assertTrue(entrust, entrust.contains("ordersid=o1") && entrust.contains("entId=CE1"));
    }

    /** A stop's 详细地址 row opens the address picker, and the address the user picks there fills the row. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aStopsDetailAddressIsPickedInTheAddressPicker() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LaResourceNavigator.openWithType(home, 2);
        LATCreateTask screen = Robolectric.buildActivity(LATCreateTask.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView stops = screen.findViewById(R.id.lvRoute);
        // The first stop's address row opens the picker; no city is picked first.
        OrderJobsBackend.tap(stops.getChildAt(0).findViewById(R.id.tevAddress));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LATSelectAddress.class.getName(), intent.getComponent().getClassName());
        LATSelectAddress picker = Robolectric.buildActivity(LATSelectAddress.class, intent).setup().get();
        ((TextView) picker.findViewById(R.id.edtSearch)).setText("文一西路");
        // awaitText returns the matching text view; its parent is the list row to click.
        View row = (View) OrderJobsBackend.awaitText(picker, "文一西路969号").getParent();
        ListView found = picker.findViewById(R.id.lvSelectAddress);
        // getPositionForView turns the row into its adapter position, so the click targets the
        // same item the user sees.
        found.performItemClick(row, found.getPositionForView(row), 0);

        assertTrue(picker.isFinishing());
        // The row shows the name followed by the address in parentheses: "西溪仓" and "文一西路969号" give
        // "西溪仓(文一西路969号)".
        MockBackend.idleUntil(() -> ((TextView) stops.getChildAt(0).findViewById(R.id.tevAddress)).getText()
                .toString().equals("西溪仓(文一西路969号)"));
    }

    /** Taps the stop's city and picks the province and city in the city picker. */
    private static void pickCity(LATCreateTask screen, int stop, String province, String city) throws Exception {
        ListView stops = screen.findViewById(R.id.lvRoute);
        // The stop index picks which route row's city is changed.
        stops.getChildAt(stop).findViewById(R.id.lltCity).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        SelectCity cities = Robolectric.buildActivity(SelectCity.class, intent).setup().get();
        View item = (View) OrderJobsBackend.awaitText(cities, province).getParent();
        // The province text's row sits in a GridView, so the click goes through the grid's
        // item-click path.
        GridView provinces = (GridView) item.getParent();
        provinces.performItemClick(item, provinces.getPositionForView(item), 0);
        // After the province, the city list shows, and tapping the city sets the picker's result.
        OrderJobsBackend.tap(cities, city);
        // The result is fed back to the task screen as its activity result for the same intent.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
    }

    /** The customer code picker of a stop's address loads the next page of a search typed with a trailing space by the same trimmed keyword. */
    @Test
    public void theCustomerCodeSearchLoadsMoreByTheTrimmedKeyword() throws Exception {
        StringBuilder page = new StringBuilder("[");
        // This builds rows K0 to K9; ten rows fill the page, so the list offers more.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"customerCode\":\"K").append(i).append("\",\"entName\":\"Acme ").append(i).append("\"}");
        }
        // Every partners request gets this same page, the first one and the "more" one alike.
        MockBackend.answer(server, "/unicron/ent/Im/api/CoopEnt/partners.htm", page.append("]").toString());
        LASelectCustomerCodeActivity screen = Robolectric.buildActivity(LASelectCustomerCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtSearch)).setText("Acme ");
        String first = MockBackend.takeTo(server, "/unicron/ent/Im/api/CoopEnt/partners.htm").getPath();
        // The pattern needs keyWord=Acme followed by "&" or the end. An encoded trailing space
        // such as "Acme%20" or "Acme+" would not match.
        assertTrue(first, first.matches(".*[?&]keyWord=Acme(&.*)?"));

        ListView list = screen.findViewById(R.id.listView);
        // Once loaded, the count is headers plus 10 rows plus the one footer.
        MockBackend.idleUntil(() -> list.getFooterViewsCount() == 1 && list.getAdapter().getCount() == list.getHeaderViewsCount() + 10 + 1);
        // The last adapter position is the footer, whose click loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        String more = MockBackend.takeTo(server, "/unicron/ent/Im/api/CoopEnt/partners.htm").getPath();
        assertTrue(more, more.contains("pageIndex=2") && more.matches(".*[?&]keyWord=Acme(&.*)?"));
    }
}
