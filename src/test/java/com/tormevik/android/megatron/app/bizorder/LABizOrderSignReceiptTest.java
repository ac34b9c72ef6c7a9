/*
 * A Robolectric test signs an order whose detail asks for a receipt photo, driving the photo
 * picker and the upload to file storage. One MockWebServer answers the order detail, the storage
 * credentials, the upload PUT and the signing, and the test reads its recorded requests in order.
 * After the screen loads, a small JPEG is written, handed to the photo list through the picker's
 * result listener, and the signature is confirmed. The upload work is then run, and the signing
 * body must contain the key the photo was uploaded under.
 */
package com.tormevik.android.megatron.app.bizorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.OrderJobsBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Signing for an order that needs its receipt photographed. */
@RunWith(RobolectricTestRunner.class)
public class LABizOrderSignReceiptTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // One server plays the backend (the order, the storage credentials, the signing) and the file storage.
        server = MockBackend.start();
        MockBackend.logIn("p1", "e1", "顺达物流", "1");
        // The lambda gives the detail path an order with isReceipt 1, so a receipt photo is
        // needed, and the body "null" for any other path it is asked about.
        MockBackend.playStorage(server, path -> path.startsWith("/bizorder/biz/consignorder/consignOrderDetail.htm")
                ? "{\"consignOrderGuid\":\"C1\",\"consignOrderFeeVo\":{\"isReceipt\":1},\"goodsListVo\":[]}" : "null");
        MockBackend.agreed();
    }

    @After
    public void tearDown() throws Exception {
        // Shuts the server down after every case, a failed one too.
        server.shutdown();
    }

    /** The receipt photo is uploaded when the user confirms, and then the signing goes out with its URL. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theSigningGoesOutOnceTheReceiptPhotoIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouterTool.goToSignBizOrder(home, "C1", 0);
        LABizOrderSignActivity screen = Robolectric.buildActivity(LABizOrderSignActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Reads recorded requests up to the detail request, so the screen has asked for the order
        // before the photo step starts.
        MockBackend.takeTo(server, "/bizorder/biz/consignorder/consignOrderDetail.htm");

        // An 8×8 JPEG at quality 90 in the app's files dir gives the upload a real, decodable
        // image file.
        File receipt = new File(app.getFilesDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The user adds a photo: the picker (a device step) hands back one picture of the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup photos = screen.findViewById(R.id.plvReceiptPhoto);
        assertTrue(OrderJobsBackend.reachable(photos));
        // The picker ignores a tap that comes too soon after its last one, so the clock moves on first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first cell's tap starts the picker; the selector config's result listener is then
        // called directly with one picture, as the picker does when the user chooses.
        photos.getChildAt(0).findViewById(R.id.itemView).performClick();
        LocalMedia picture = new LocalMedia();
        picture.setRealPath(receipt.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picture)));
        // The list grows from one cell to two once the picture is taken in.
        MockBackend.idleUntil(() -> photos.getChildCount() == 2);

        screen.findViewById(R.id.btnSign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming starts the upload; runStartedUpload runs it here so its requests reach the
        // server.
        MockBackend.runStartedUpload(app);

        // The token request comes first, the very next request must be the PUT of the photo, and
        // the signing follows it.
        MockBackend.takeTo(server, "/oss/sts/token");
        RecordedRequest put = MockBackend.take(server);
        assertEquals("PUT", put.getMethod());
        String sign = MockBackend.takeTo(server, "/bizorder/biz/consignorder/handleSignConsignOrder.htm").getBody().readUtf8();
        // The PUT path without its "/tormevik/" prefix is the object key the signing must carry: a
        // PUT to /tormevik/a.jpg would need a.jpg in the body.
        assertTrue(sign, sign.contains("\"consignOrderGuid\":\"C1\"") && sign.contains(put.getPath().substring("/tormevik/".length())));
    }
}
