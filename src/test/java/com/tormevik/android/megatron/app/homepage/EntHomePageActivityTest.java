package com.tormevik.android.megatron.app.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;

/** A partner enterprise's public homepage. */
@RunWith(RobolectricTestRunner.class)
public class EntHomePageActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A partner's homepage loads that enterprise's details and shows its name, type and number, with the contact button of a foreign enterprise and without the own enterprise's verification rows. */
    @Test
    public void aPartnersHomepageShowsItsDetails() throws Exception {
        MockBackend.answer(server, "/unicron/api/getEnterpriseDetail",
                "{\"enterpriseInfoVo\":{\"name\":\"远航运输\",\"entTypeName\":\"承运商\",\"ymNumber\":8801}}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToPartnerEntHomePage(app, "e2");
        Intent open = shadowOf(app).getNextStartedActivity();
        EntHomePageActivity screen = Robolectric.buildActivity(EntHomePageActivity.class, open).setup().get();

        assertEquals("/unicron/api/getEnterpriseDetail?carrierEntId=e2",
                MockBackend.takeTo(server, "/unicron/api/getEnterpriseDetail").getPath());
        MockBackend.idleUntil(() -> screen.findViewById(R.id.tvEntName) != null
                && "远航运输".contentEquals(((TextView) screen.findViewById(R.id.tvEntName)).getText()));
        assertEquals("承运商", ((TextView) screen.findViewById(R.id.tvEntType)).getText().toString());
        assertEquals("8801", ((TextView) screen.findViewById(R.id.tvYmNumber)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvContactCustomer).getVisibility());
        // The title bar, with its title, shows only once the page is scrolled.
        assertFalse(screen.findViewById(R.id.tvTitle).isShown());
        // The verification rows are the user's own enterprise's: a partner's page hides them with their section.
        assertFalse(screen.findViewById(R.id.tvAuditStatus).isShown());
    }

    /** A partner's homepage shows the partner's logo, and the user's own enterprise keeps its saved logo. */
    @Test
    public void aPartnersHomepageLeavesTheOwnLogoAlone() throws Exception {
        MockBackend.answer(server, "/unicron/api/getEnterpriseDetail",
                "{\"enterpriseInfoVo\":{\"name\":\"远航运输\",\"logo\":\"ent/e2.png\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToPartnerEntHomePage(app, "e2");
        EntHomePageActivity screen = Robolectric.buildActivity(EntHomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        MockBackend.idleUntil(() -> screen.findViewById(R.id.tvEntName) != null
                && "远航运输".contentEquals(((TextView) screen.findViewById(R.id.tvEntName)).getText()));
        assertEquals(null, PreferUtils.getUserInfoCheckByPfM().getLoginEnt().getEntLogo());
    }

    /** The user's own carrier homepage also shows its logistics block, whose empty car list offers "点击这里" to add a car. */
    @Test
    public void theOwnCarrierHomepageOffersToAddACar() throws Exception {
        MockBackend.answer(server, "/unicron/api/getEnterpriseDetail",
                "{\"enterpriseInfoVo\":{\"name\":\"顺达物流\",\"entTypeName\":\"承运商\",\"entTypeCode\":\"carrier\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToPartnerEntHomePage(app, "e1");
        EntHomePageActivity screen = Robolectric.buildActivity(EntHomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        MockBackend.idleUntil(() -> screen.findViewById(R.id.tvBlankHintCar) != null
                && ((TextView) screen.findViewById(R.id.tvBlankHintCar)).getText() instanceof Spanned);
        Spanned hint = (Spanned) ((TextView) screen.findViewById(R.id.tvBlankHintCar)).getText();
        ClickableSpan[] links = hint.getSpans(0, hint.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("点击这里", hint.subSequence(hint.getSpanStart(links[0]), hint.getSpanEnd(links[0])).toString());
    }

    /** The homepage a tile link opens shows the enterprise; pulling the page down stretches its header picture with the pull. */
    @Test
    public void theHomepageHeaderStretchesWithAPull() throws Exception {
        MockBackend.answer(server, "/unicron/api/getEnterpriseDetail", "{\"enterpriseInfoVo\":{\"name\":\"顺达物流\",\"fans\":3}}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tormevik://megatron.app/feature/entHomePage/launch"));
        NewEntHomePageActivity screen = Robolectric.buildActivity(NewEntHomePageActivity.class, link).setup().get();
        TextView name = screen.findViewById(R.id.tvEntName);
        MockBackend.idleUntil(() -> "顺达物流".contentEquals(name.getText()));

        View page = screen.findViewById(R.id.refreshLayout);
        View header = screen.findViewById(R.id.imvTopBack);
        int width = header.getLayoutParams().width;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, 100, 50 + 30 * i, 0));
        }
        MockBackend.idleUntil(() -> header.getLayoutParams().width > 0 && header.getLayoutParams().width != width);
        assertTrue(header.getLayoutParams().height > 0);
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, 350, 0));
    }

    /** On a phone-sized screen the user's own homepage asks for its capacity and shows it by car length, with its pie chart drawn at a height. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theOwnHomepageShowsItsCapacity() throws Exception {
        MockBackend.answer(server, "/unicron/api/getEnterpriseDetail",
                "{\"enterpriseInfoVo\":{\"name\":\"顺达物流\",\"entTypeName\":\"承运商\",\"entTypeCode\":\"carrier\"}}",
                "/unicron/api/getCarStatistics", "[{\"carType\":\"厢式\",\"carLength\":\"9.6米\",\"carNumber\":12}]");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToPartnerEntHomePage(app, "e1");
        EntHomePageActivity screen = Robolectric.buildActivity(EntHomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("/unicron/api/getCarStatistics?entId=e1", MockBackend.takeTo(server, "/unicron/api/getCarStatistics").getPath());
        MockBackend.idleUntil(() -> screen.findViewById(R.id.lltCarBlank) != null
                && screen.findViewById(R.id.lltCarBlank).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lltPieChartCar).getVisibility());
        assertTrue(screen.findViewById(R.id.pieChartCar).getHeight() > 0);
    }

    /** The own carrier homepage lists its main routes and warehouses without the "暂无主营路线" and "暂无仓库" hints under them. */
    @Test
    public void theOwnHomepageListsRoutesAndWarehousesWithoutBlankHints() throws Exception {
        MockBackend.answer(server, "/unicron/api/getEnterpriseDetail",
                "{\"enterpriseInfoVo\":{\"name\":\"顺达物流\",\"entTypeName\":\"承运商\",\"entTypeCode\":\"carrier\"}}",
                "/unicron/api/getMainLineList", "[{\"wayPointDTOList\":[{\"wayPointShortCity\":\"杭州\"},{\"wayPointShortCity\":\"上海\"}]}]",
                "/unicron/api/getWarehouseList", "[{\"guid\":\"W1\",\"warehouseName\":\"城东仓\"}]");
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToPartnerEntHomePage(app, "e1");
        EntHomePageActivity screen = Robolectric.buildActivity(EntHomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The route is laid out as a row; the warehouse list holds its one warehouse (it may sit below the screen's fold).
        MockBackend.idleUntil(() -> screen.findViewById(R.id.rcyNetwork) != null
                && ((android.view.ViewGroup) screen.findViewById(R.id.rcyMainRoute)).getChildCount() == 1
                && ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rcyNetwork)).getAdapter().getItemCount() == 1);
        assertTrue(screen.findViewById(R.id.rcyMainRoute).isShown() && screen.findViewById(R.id.rcyNetwork).isShown());
        assertEquals("a blank hint shows", false,
                screen.findViewById(R.id.tvBlankHintMainRoute).isShown() || screen.findViewById(R.id.tvBlankHintNetwork).isShown());
    }
}
