/*
 * Drives a person-type business QR code screen that is opened through AppRouterTool. The code
 * starts covered by a mask with an enable button. Enabling it makes three backend calls in order:
 * the quota, a lookup of the code's ids by the id taken from the code URL, and the enable request
 * built from those ids. Replies are enqueued on MockBackend's server before the click that
 * triggers them, requests are read back in order with MockBackend.take, and idleUntil waits for
 * the dialog or the mask to change because answers are handled asynchronously. The second test
 * shows that a quota reply with null data still opens the dialog.
 */
package com.tormevik.android.megatron.app.laset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeDetail;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A person's business QR code, and enabling a code that is not yet enabled. */
@RunWith(RobolectricTestRunner.class)
public class BusinessQRCodeActivityTest {

    /**
     * Server from MockBackend.start. Tests enqueue replies on it in the order the screen sends
     * requests, and tearDown shuts it down.
     */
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

    /** A disabled person code shows its owner and the enable button; enabling asks the quota, then the code's ids, sends them and uncovers the code, which can then be shared. */
    @Test
    public void aDisabledCodeIsEnabledThroughTheQuotaDialog() throws Exception {
        // The detail travels in the intent that goToBusinessQRCodeActivity starts. With
        // showOpenButton set, the test expects the covering mask and the enable button.
        BusinessQRCodeDetail detail = new BusinessQRCodeDetail();
        detail.setType(QRCodeTypeEnum.PERSON.getValue());
        // The id qr42 in this code URL reappears later as the qrcodeID query of the lookup
        // request.
        detail.setBusinessQRCode("https://qr.example/code?id=qr42");
        detail.setPersonName("李四");
        detail.setPersonMobile("13900000000");
        detail.setEntName("顺达物流");
        detail.setShowOpenButton(true);
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToBusinessQRCodeActivity(app, detail);
        Intent open = shadowOf(app).getNextStartedActivity();
        BusinessQRCodeActivity screen = Robolectric.buildActivity(BusinessQRCodeActivity.class, open).setup().get();

        assertEquals("业务码", text(screen, R.id.tvTitle));
        assertEquals("李四", text(screen, R.id.tvPersonName));
        assertEquals("顺达物流", text(screen, R.id.tvEntName));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lltMask).getVisibility());
        assertEquals("启用", text(screen, R.id.tvOpenQRCode));

        // Quota reply: salesmanCodeNum 5 allowed and useAalesmanCodeNum 3 used. The dialog text
        // asserted below shows exactly these two numbers.
        server.enqueue(MockBackend.ok("{\"salesmanCodeNum\":5,\"useAalesmanCodeNum\":3}"));
        screen.findViewById(R.id.tvOpenQRCode).performClick();
        assertEquals("/unicron/api/getProductVersionNum", MockBackend.take(server).getPath());
        // The dialog appears only after the reply is handled. The test therefore waits for the
        // latest dialog to be showing and to contain the quota text view, not just for any dialog.
        MockBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvProductVersionNumInfo) != null);
        Dialog quota = ShadowDialog.getLatestDialog();
        assertEquals("（可启用：5个   已启用3个 ）", ((TextView) quota.findViewById(R.id.tvProductVersionNumInfo)).getText().toString());

        // Two replies are queued before confirming: the lookup returns entId e1, personId p9 and
        // type 4, then a null body answers the enable. The enable body must carry those three
        // looked-up values, not the logged-in p1.
        server.enqueue(MockBackend.ok("{\"entId\":\"e1\",\"personId\":\"p9\",\"type\":4}"));
        server.enqueue(MockBackend.ok("null"));
        quota.findViewById(R.id.dialog_ok).performClick();
        assertEquals("/unicron/api/getBusinessQrCodeMessage?qrcodeID=qr42", MockBackend.take(server).getPath());
        RecordedRequest enable = MockBackend.take(server);
        assertEquals("/unicron/api/openQrCode", enable.getPath());
        JsonObject body = JsonParser.parseString(enable.getBody().readUtf8()).getAsJsonObject();
        assertEquals("e1", body.get("entId").getAsString());
        assertEquals("p9", body.get("personId").getAsString());
        assertEquals(4, body.get("type").getAsInt());
        // Success hides the mask, shows the share row and shows a success toast.
        MockBackend.idleUntil(() -> screen.findViewById(R.id.lltMask).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lltShare).getVisibility());
        assertEquals("启用成功", ShadowToast.getTextOfLatestToast());

        // Sharing to WeChat sends a picture of the code's card.
        screen.findViewById(R.id.lltShareWeChat).performClick();
        // The last recorded share action is the one the WeChat click produced. It must target
        // WEIXIN and carry an image.
        List<ShareAction> shared = UMShareAPI.getSharedActions();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(shared.size() - 1).getPlatform());
        assertTrue(shared.get(shared.size() - 1).getMedia() instanceof UMImage);
    }

    /** A quota answer without data still opens the enable dialog; the code stays covered. */
    @Test
    public void aQuotaAnswerWithoutDataStillShowsTheDialog() throws Exception {
        // No name, mobile or enterprise is set, only the type, the code URL and the enable button.
        BusinessQRCodeDetail detail = new BusinessQRCodeDetail();
        detail.setType(QRCodeTypeEnum.PERSON.getValue());
        detail.setBusinessQRCode("https://qr.example/code?id=qr42");
        detail.setShowOpenButton(true);
        Application app = RuntimeEnvironment.getApplication();
        AppRouterTool.goToBusinessQRCodeActivity(app, detail);
        BusinessQRCodeActivity screen = Robolectric.buildActivity(BusinessQRCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // Quota reply with null data. The dialog must still appear, and the mask stays because
        // nothing was enabled.
        server.enqueue(MockBackend.ok("null"));
        screen.findViewById(R.id.tvOpenQRCode).performClick();
        assertEquals("/unicron/api/getProductVersionNum", MockBackend.take(server).getPath());
        MockBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvProductVersionNumInfo) != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lltMask).getVisibility());
    }

    /**
     * Reads a TextView's current text as a String, for the screen's text assertions.
     */
    private static String text(BusinessQRCodeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
