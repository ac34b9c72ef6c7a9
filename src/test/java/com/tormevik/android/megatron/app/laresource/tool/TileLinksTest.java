package com.tormevik.android.megatron.app.laresource.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.flutter.common.SingleFlutterActivity;
import com.tormevik.android.megatron.app.lamain.LoggedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Workbench tiles whose URL is a tormevik:// link open the screen the manifest gives that link. */
@RunWith(RobolectricTestRunner.class)
public class TileLinksTest {

    private static final String[][] LINKS = {
            {"/feature/flutter?pageName=/DriverManagePage", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/filing/device/detail?detailsType=1&applyId=A1", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/filing/platform/apply/details", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/safeIndex/index", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/filing/ent/apply/transaction/details", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/filing/person/details", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/filing/car/details", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/car/garage/index", "flutter.common.TranslucentForFlutterIMActivity"},
            {"/feature/examine/launch", "examine.ExamineMainActivity"},
            {"/feature/createOrder/launch", "breakbulk.LACreateOrderMainActivity"},
            {"/feature/shortcut/launch?type=1002&serviceId=S1", "lamain.TranslucentForShortcutActivity"},
            {"/feature/uniapp/launch", "uniapp.UniappCommonUriActivity"},
            {"/feature/recordIMHint/launch?type=1&entId=E1", "association.RecordIMHintActivity"},
            {"/feature/approvalCar/launch?approvalId=AP1", "laapproval.LAApprovalCarDetailActivity"},
            {"/feature/approvalDriver/launch?approvalId=AP2", "laapproval.LAApprovalDriverDetailActivity"},
            {"/feature/notice/launch?noticeId=N1", "lanotice.NoticeDetailActivity"},
            {"/feature/announcement/launch?noticeId=N2", "lanotice.LANoticeDetailActivity"},
            {"/feature/biz/order/index", "bizorder.LATabOrderActivity"},
            {"/feature/biz/assembly_order/index", "bizorder.LATabOrderActivity"},
            {"/feature/biz/inquiryPrice/index", "bizorder.LATabOrderActivity"},
            {"/feature/biz/quotedPrice/index", "bizorder.LATabOrderActivity"},
            {"/feature/biz/goods/order/index", "bizorder.DeliverGoodsTabActivity"},
            {"/feature/biz/goods/inquiryPrice/index", "bizorder.DeliverGoodsTabActivity"},
            {"/feature/entPurse/launch", "entpurse.EntPurseActivity"},
            {"/feature/associationManage/launch", "association.AssociationManageIndexActivity"},
            {"/feature/carrierOrder/launch", "bill.CarrierOrderManageActivity"},
            {"/feature/carrierConsignOrder/launch", "bill.CarrierConsignOrderManageActivity"},
            {"/feature/rateSet/launch", "bizorderrate.RateSetListActivity"},
            {"/feature/findDriver/launch", "find.FindDriverActivity"},
            {"/feature/performanceExamine/launch", "examine.PerformanceExamineMainActivity"},
            {"/feature/contract/launch", "client.ContractManageActivity"},
            {"/feature/entPartners/launch", "lacontact.LAEntPartnersActivity"},
            {"/feature/entMainRoute/launch", "entindex.EntMainRouteActivity"},
            {"/feature/entHomePage/launch", "homepage.NewEntHomePageActivity"},
            {"/feature/shareCar/launch", "lagarage.LASelectShareCarActivity"},
            {"/feature/lineManage/launch", "lagarage.LineManageIndexActivity"},
            {"/feature/terminalManage/launch", "terminal.TerminalManageActivity"},
            {"/feature/carrierAgencyOrder/launch", "bill.CarrierAgencyOrderStateListActivity"},
            {"/feature/goodsImmediateDelivery/launch", "bill.GoodsImmediateDeliveryActivity"},
            {"/feature/goodsOrder/launch", "bill.GoodsOrderManageActivity"},
            {"/feature/orderTemplate/launch", "bill.OrderTemplateListActivity"},
            {"/feature/bizOrderTemplate/launch", "bizorder.LAOrderTemplateActvity"},
    };

    /**
     * Created per test and shut down in tearDown. No test here reads it otherwise.
     */
    private LoggedInBackend backend;
    /**
     * A fresh plain Activity per test, so the started-activity queue that tap pops from starts
     * empty.
     */
    private Activity workbench;

    @Before
    public void setUp() throws Exception {
        backend = new LoggedInBackend();
        workbench = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Builds an open tile that carries only a URL and no code, routes it, and pops the next
     * started intent. getNextStartedActivity returns null when the router started nothing, and
     * aLinkNoScreenTakesSaysSo relies on that.
     */
    private Intent tap(String url) {
        AllApplyVO tile = new AllApplyVO();
        tile.setName("App");
        tile.setIsOpen(1);
        tile.setUrl(url);
        IndexAppRouterTool.indexAppRouter(workbench, tile);
        return shadowOf(workbench).getNextStartedActivity();
    }

    /** Each listed link's tile starts its link, and the manifest resolves it to that link's screen. */
    @Test
    public void eachLinkTileOpensItsScreen() {
        for (String[] link : LINKS) {
            String url = "tormevik://megatron.app" + link[0];
            Intent view = tap(url);
            assertNotNull(url, view);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
            // MATCH_DEFAULT_ONLY keeps only filters with the DEFAULT category, as an implicit
            // startActivity would. The URL is passed as the assertion message, so a failing row
            // names its own link.
            ResolveInfo screen = workbench.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull(url, screen);
            assertEquals(url, "com.tormevik.android.megatron.app." + link[1], screen.activityInfo.name);
        }
    }

    /** The vehicle-management link goes through the Flutter relay, which opens that Flutter page. */
    @Test
    public void theGarageLinkOpensTheVehicleManagementPage() {
        Intent view = tap("tormevik://megatron.app/feature/car/garage/index");
        // The link is first resolved to its relay activity. setClassName then makes the intent
        // explicit, so Robolectric can build that relay with the same data URI.
        ResolveInfo screen = workbench.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        view.setClassName(workbench, screen.activityInfo.name);
        Activity relay = Robolectric.buildActivity(relayClass(screen), view).setup().get();

        // The relay itself starts the Flutter host. For the garage path, the page name it passes
        // is expected to be /VehicleManagePage.
        Intent page = shadowOf(relay).getNextStartedActivity();
        assertEquals(SingleFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/VehicleManagePage", page.getStringExtra("pageName"));
    }

    /** A Flutter-page link whose arguments are no JSON object says the data is wrong, opens nothing and closes the relay. */
    @Test
    public void aFlutterLinkWithArgumentsNoObjectSaysSo() {
        // Here arguments=1001 is a bare number, not a JSON object. The relay is therefore expected
        // to show a toast, start nothing and finish.
        Intent view = tap("tormevik://megatron.app/feature/flutter?pageName=/DriverManagePage&arguments=1001");
        ResolveInfo screen = workbench.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        view.setClassName(workbench, screen.activityInfo.name);
        Activity relay = Robolectric.buildActivity(relayClass(screen), view).setup().get();

        assertNull(shadowOf(relay).getNextStartedActivity());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(relay.isFinishing());
    }

    /** A link no screen takes says the function can't be used, and opens nothing. */
    @Test
    public void aLinkNoScreenTakesSaysSo() {
        // No manifest filter takes this path, so tap gets null back, and the toast is the only
        // visible result.
        assertNull(tap("tormevik://megatron.app/feature/unknown/launch"));
        assertEquals("该功能暂时无法使用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Loads the resolved activity class by name so Robolectric can build it. A missing class fails
     * the test as an AssertionError instead of forcing a checked exception on the callers.
     */
    @SuppressWarnings("unchecked")
    private static Class<Activity> relayClass(ResolveInfo screen) {
        try {
            return (Class<Activity>) Class.forName(screen.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
