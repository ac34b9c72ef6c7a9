/*
 * Exercises the break-bulk order form against a test backend signed in as a shipper, one flow per
 * test. The goods-photo test walks from the form into the goods screen and feeds picked pictures
 * back. The others start the form with an action extra for editing, accepting, creating or
 * re-placing an order, set the backend's replies, then read the JSON bodies the form posted or
 * wait for it to close. Where a flow would wait on another screen or a map search, the test sets
 * the fragment's fields or calls its methods directly, through reflection or its public members.
 */
package com.tormevik.android.megatron.app.breakbulk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Goods photos on the break-bulk order form's cargo list. */
@RunWith(RobolectricTestRunner.class)
public class BreakBulkGoodsPhotoTest {

    /**
     * A fresh backend for each test instance; setUp starts it and tearDown stops it.
     */
    private final OrderJobsBackend backend = new OrderJobsBackend();

    @Before
    public void setUp() throws Exception {
        // A shipper who may create break-bulk orders only.
        backend.start().logIn("consignor").grant("0", "190002").answer("/unicron/api/getDefaultPoint", "[]");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The three photos picked for a goods row show in its photo stack in place of the camera. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void pickedGoodsPhotosShowInTheCargoRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LACreateOrderMainActivity form = OrderJobsBackend.openOrderForm();

        OrderJobsBackend.tap(OrderJobsBackend.awaitView(form, R.id.lltGoodsInfo));
        LABizGoodsInfoActivity goods = Robolectric.buildActivity(LABizGoodsInfoActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker ignores a tap that comes too soon after its last one, so the clock moves on first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        OrderJobsBackend.awaitView(goods, R.id.imvGoodsCamera).performClick();
        // The picker (a device step) hands back three pictures of the gallery.
        ArrayList<LocalMedia> pictures = new ArrayList<>();
        // Each picture is a real small JPEG on disk, since the LocalMedia handed back carries only
        // its file path.
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getFilesDir(), "goods" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia picture = new LocalMedia();
            picture.setRealPath(file.getPath());
            pictures.add(picture);
        }
        // The three files reach the goods screen through the result listener held in the picker's
        // shared config, the route a confirmed pick takes.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(pictures);

        ViewGroup stack = (ViewGroup) OrderJobsBackend.awaitView(goods, R.id.rltGoodsPhoto);
        // With three pictures, the camera button is hidden and each of the three slots in the
        // stack is visible.
        assertEquals(View.GONE, goods.findViewById(R.id.imvGoodsCamera).getVisibility());
        for (int id : new int[]{R.id.imvGoodsPhotoOne, R.id.imvGoodsPhotoTwo, R.id.imvGoodsPhotoThree}) {
            assertEquals(View.VISIBLE, stack.findViewById(id).getVisibility());
        }
    }

    /** An edit of a consign order that the server refuses, sent again, still carries the order's surcharge. */
    @Test
    public void aRetriedConsignOrderEditKeepsItsSurcharge() {
        // The fee block holds a surcharge of 50 with type 1 and a remark, and the edit endpoint
        // refuses with a message, so the first send fails and the button can be pressed again.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"C1\",\"productName\":\"快运\","
                + "\"consignOrderInfoVo\":{\"originatCity\":\"杭州市\",\"originatLat\":30.2,\"originatLng\":120.1,\"sendPersonMobile\":\"13800000001\","
                + "\"destinationCity\":\"上海市\",\"destinationLat\":31.2,\"destinationLng\":121.4,\"recievePersonMobile\":\"13800000002\"},"
                + "\"goodsListVo\":[{\"name\":\"纸箱\",\"num\":2,\"weight\":1.5}],"
                + "\"consignOrderFeeVo\":{\"payType\":\"1\",\"bedisfreight\":300,\"addOrdrop\":50,\"addOrdropType\":1,\"addOrdropRemark\":\"加急\"}}")
                .refuse("/bizorder/biz/consignorder/editConsignOrder.htm", "稍后再试");
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        Intent edit = new Intent(orders, LACreateOrderMainActivity.class)
                .putExtra("action", LACreateOrderMainActivity.ACTION_EDIT_BREAK_BULK_ORDER)
                .putExtra("orderType", BizType.SCRAPPY_ORDER.getValue())
                .putExtra("consignOrderId", "C1");
        LACreateOrderMainActivity form = Robolectric.buildActivity(LACreateOrderMainActivity.class, edit).setup().get();
        // Waiting for the goods name means the loaded detail has filled the form before Update is
        // pressed.
        OrderJobsBackend.awaitText(form, "纸箱");
        View update = OrderJobsBackend.awaitView(form, R.id.btnUpdate);

        update.performClick();
        // The first send is awaited so the refusal has come back before the second press.
        backend.awaitRequest("/bizorder/biz/consignorder/editConsignOrder.htm");
        update.performClick();
        // length > 2 needs the name to occur at least twice in the sent paths, since n occurrences
        // split the text into at most n + 1 pieces; the failure message lists what was sent.
        OrderJobsBackend.idleUntil(() -> backend.paths().split("editConsignOrder").length > 2, "no second edit; sent: " + backend.paths());
        RecordedRequest retry = null;
        // The loop keeps the last matching request, which is the resent one.
        for (RecordedRequest r : backend.requests) {
            if (r.getPath().startsWith("/bizorder/biz/consignorder/editConsignOrder.htm")) {
                retry = r;
            }
        }
        String body = retry.getBody().readUtf8();
        // 50 is expected written as the decimal 50.0 while the type stays the integer 1; both have
        // to survive the refused first attempt.
        assertTrue(body, body.contains("\"addOrdrop\":50.0") && body.contains("\"addOrdropType\":1"));
    }

    /** An order accepted (mode 13) carries the service-fee rate loaded for the enterprise, as a voice-accepted one does. */
    @Test
    public void anAcceptedOrderCarriesTheServiceFeeRate() {
        // getServiceFee answers the rate as the string "0.06", and the assertion looks for it in
        // that same string form.
        backend.answer("/bizorder/biz/order/orderinfo.htm", "{\"guid\":\"O1\"}")
                .answer("/bizorder/biz/rate/getServiceFee.htm", "{\"consignmentRate\":\"0.06\"}");
        Intent accept = new Intent(RuntimeEnvironment.getApplication(), LACreateOrderMainActivity.class)
                .putExtra("action", LACreateOrderMainActivity.ACTION_CARRIER_ORDER)
                .putExtra("orderType", BizType.SCRAPPY_ORDER.getValue())
                .putExtra("orderId", "O1");
        LACreateOrderMainActivity form = Robolectric.buildActivity(LACreateOrderMainActivity.class, accept).setup().get();
        backend.awaitRequest("/bizorder/biz/rate/getServiceFee.htm");
        // Both fields are read by reflection; carrierOrder is called only once the order detail
        // and the rate are loaded, so the call sees both.
        OrderJobsBackend.idleUntil(() -> ReflectionHelpers.getField(form.breakBulkFragment, "orderDetails") != null
                && ReflectionHelpers.getField(form.breakBulkFragment, "consignmentRate") != null, "order or rate not loaded");
        // The fee as the cost screen hands it back; the accept button then sends the order.
        ReflectionHelpers.setField(form.breakBulkFragment, "consignOrderFee", new ConsignOrderFeeDTO());
        ReflectionHelpers.callInstanceMethod(form.breakBulkFragment, "carrierOrder");

        String body = backend.awaitRequest("/bizorder/biz/order/carrierOrderApp.htm").getBody().readUtf8();
        assertTrue(body, body.contains("\"consignmentRate\":\"0.06\""));
    }

    /** A new consign order's valuation is asked again with the mileage of the route result that arrives after it. */
    @Test
    public void theValuationIsAskedAgainWithTheRouteMileage() {
        // Two default points, one in 杭州市 and one in 上海市, give the new form its two cities, so the
        // first valuation request is made as the form opens and can be awaited below.
        backend.answer("/unicron/api/getDefaultPoint", "[{\"RegionCode\":\"330100\",\"city\":\"杭州市\",\"contactsType\":1},"
                + "{\"RegionCode\":\"310100\",\"city\":\"上海市\",\"contactsType\":2}]");
        Intent create = new Intent(RuntimeEnvironment.getApplication(), LACreateOrderMainActivity.class)
                .putExtra("action", LACreateOrderMainActivity.ACTION_CREATE_BREAK_BULK_ORDER)
                .putExtra("orderType", BizType.SCRAPPY_ORDER.getValue());
        LACreateOrderMainActivity form = Robolectric.buildActivity(LACreateOrderMainActivity.class, create).setup().get();
        backend.awaitRequest("/bizorder/biz/rate/freightValuation.htm");

        // A single drive path with distance 12800 is delivered with the success code, as the map
        // search would deliver it; the second valuation must then carry mileage 12.0.
        DrivePath path = new DrivePath();
        path.setDistance(12800);
        DriveRouteResult route = new DriveRouteResult();
        route.setPaths(Collections.singletonList(path));
        form.breakBulkFragment.onDriveRouteSearched(route, AMapException.CODE_AMAP_SUCCESS);

        // Same counting as the retry test: at least two valuation requests must have been sent.
        OrderJobsBackend.idleUntil(() -> backend.paths().split("freightValuation").length > 2, "no second valuation; sent: " + backend.paths());
        // The loop keeps the last valuation request, the one sent after the route result.
        RecordedRequest last = null;
        for (RecordedRequest r : backend.requests) {
            if (r.getPath().startsWith("/bizorder/biz/rate/freightValuation.htm")) {
                last = r;
            }
        }
        String body = last.getBody().readUtf8();
        assertTrue(body, body.contains("\"mileage\":12.0"));
    }

    /** An order placed again (mode 5) closes its loading dialog and the form once the carrier's detail is in. */
    @Test
    public void anOrderPlacedAgainClosesTheForm() {
        // The detail names carrier E2 and pay type 101 and addOrder answers O2; after Order is
        // pressed the form must end up finishing.
        backend.answer("/bizorder/biz/consignorder/consignOrderDetail.htm", "{\"consignOrderGuid\":\"C1\",\"carrierEntId\":\"E2\","
                + "\"consignOrderInfoVo\":{\"originatCity\":\"杭州市\",\"originatLat\":30.2,\"originatLng\":120.1,\"sendPersonMobile\":\"13800000001\","
                + "\"destinationCity\":\"上海市\",\"destinationLat\":31.2,\"destinationLng\":121.4,\"recievePersonMobile\":\"13800000002\"},"
                + "\"goodsListVo\":[{\"name\":\"纸箱\",\"num\":2,\"weight\":1.5}],"
                + "\"consignOrderFeeVo\":{\"payType\":\"101\",\"bedisfreight\":300}}")
                .answer("/bizorder/biz/order/addOrder.htm", "\"O2\"");
        Intent again = new Intent(RuntimeEnvironment.getApplication(), LACreateOrderMainActivity.class)
                .putExtra("action", LACreateOrderMainActivity.ACTION_CREATE_ORDER_AGAIN)
                .putExtra("orderType", BizType.SCRAPPY_ORDER.getValue())
                .putExtra("consignOrderId", "C1");
        LACreateOrderMainActivity form = Robolectric.buildActivity(LACreateOrderMainActivity.class, again).setup().get();
        OrderJobsBackend.awaitText(form, "纸箱");

        OrderJobsBackend.awaitView(form, R.id.btnOrder).performClick();
        OrderJobsBackend.idleUntil(form::isFinishing, "the form stays open");
    }
}
