/*
 * Drives ExamineOperateActivity, opened through AppRouterTool with an examine id, a process id, an
 * action number, a name and a key. Each test routes the custom-list reply before building the
 * activity, because that reply shapes the form: a required opinion, a create-order suite of type
 * 99, or an attachment field of type 7. The first test checks that a missing opinion is refused
 * and that the approval body carries the trimmed opinion and the ids. The second follows the
 * suite's address row through SelectCommonAddressActivity and back. The third attaches a photo
 * through the picker's result listener and waits for the upload before the rejection is confirmed.
 */
package com.tormevik.android.megatron.app.examine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.LoggedInBackend;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.SelectCommonAddressActivity;
import com.tormevik.android.megatron.app.support.MockBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A signer approves a request with an opinion; a form's create-order suite. */
@RunWith(RobolectricTestRunner.class)
public class ExamineOperateActivityTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own backend.
     */
    private final LoggedInBackend backend = new LoggedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start("carrier");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Where the flow requires an opinion, approving without one is refused; with one, the approval is sent and the screen closes. */
    @Test
    public void approvingSendsTheOpinionOnceOneIsWritten() throws Exception {
        // The action number 1 given here is sent back as the body's "examine" field.
        AppRouterTool.goToExamineOperateActivity(backend.app, "ex-5", "proc-2", 1, "Wang Wu", "key-1");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        // required 1 makes an opinion mandatory; the reply has no custom fields.
        backend.route("/workflow/api/examine/custom/list", "{\"required\":1,\"optionMax\":100,\"tips\":\"\"}");
        backend.route("/workflow/api/examine/operate", "\"ok\"");
        ExamineOperateActivity activity = Robolectric.buildActivity(ExamineOperateActivity.class, intent).setup().get();
        RecordedRequest form = backend.takeRequest("/workflow/api/examine/custom/list");
        // The form is asked for by the process id passed to the router, sent in the JSON body.
        assertEquals("proc-2", JsonParser.parseString(form.getBody().readUtf8()).getAsJsonObject().get("processId").getAsString());
        // The commit button shows only once the form reply has been applied.
        LoggedInBackend.idleUntil("the form is ready", () -> activity.findViewById(R.id.btnCommit).getVisibility() == View.VISIBLE);
        // The flow allows no hiding: the hide-fields option is hidden with its box.
        assertFalse(activity.findViewById(R.id.cbHideField).isShown());

        activity.findViewById(R.id.btnCommit).performClick();
        LoggedInBackend.idleUntil("the missing opinion is named", () -> "请填写审批内容！".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(300); // a request, had one been sent, would have arrived by now
        // Checks the recorded paths rather than waiting on the server, which would block while no
        // request arrives.
        assertFalse("no approval is sent without an opinion", backend.paths.contains("/workflow/api/examine/operate"));

        EditText opinion = activity.findViewById(R.id.edtOption);
        // Padded with spaces; the body below must carry it trimmed to "Agreed".
        opinion.setText("  Agreed  ");
        // Moves the clock so the second tap on the commit button is not too close to the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnCommit).performClick();
        RecordedRequest operate = backend.takeRequest("/workflow/api/examine/operate");
        JsonObject body = JsonParser.parseString(operate.getBody().readUtf8()).getAsJsonObject();
        assertEquals("ex-5", body.get("examineId").getAsString());
        assertEquals(1, body.get("examine").getAsInt());
        assertEquals("Agreed", body.get("opinion").getAsString());
        assertEquals(LoggedInBackend.ENT_ID, body.get("entId").getAsString());
        LoggedInBackend.idleUntil("the screen closes", activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** A form holding a create-order suite opens; its 发货地 row takes the common address picked. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aCreateOrderSuiteOpensAndTakesThePickedAddress() throws Exception {
        AppRouterTool.goToExamineOperateActivity(backend.app, "ex-5", "proc-2", 1, "Wang Wu", "key-1");
        Intent intent = shadowOf(backend.app).getNextStartedActivity();
        // A custom entry of type 99 with suiteType 1 is the create-order suite whose place rows
        // are clicked below.
        backend.route("/workflow/api/examine/custom/list", "{\"required\":0,\"optionMax\":100,\"tips\":\"\","
                + "\"custom\":[{\"type\":99,\"suiteType\":1,\"title\":\"开单套件\"}]}");
        // Common addresses the picker lists; the detail "文三路1号" is what the suite row must show
        // after the pick.
        backend.route("/unicron/ent/Map/api/PointLine/GetAddress.htm", "[{\"Address\":\"杭州市西湖区\",\"addressDetail\":\"文三路1号\","
                + "\"ContactName\":\"张三\",\"ContactPhone\":\"13800000000\",\"Lat\":30.27,\"Lng\":120.15}]");
        ExamineOperateActivity activity = Robolectric.buildActivity(ExamineOperateActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        LoggedInBackend.idleUntil("the suite shows its places", () -> LoggedInBackend.findExactText(screen, "发货地") != null);

        ((View) LoggedInBackend.findExactText(screen, "发货地").getParent()).performClick();
        // The row starts the picker for a result, so the intent is kept to hand the result back to
        // this screen below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectCommonAddressActivity picker = Robolectric.buildActivity(SelectCommonAddressActivity.class, pick).setup().get();
        View pickerScreen = picker.getWindow().getDecorView();
        LoggedInBackend.idleUntil("the common addresses are listed", () -> LoggedInBackend.findExactText(pickerScreen, "张三") != null);
        View address = LoggedInBackend.findExactText(pickerScreen, "张三");
        // Climbs from the contact's text to the row that is a direct child of the RecyclerView.
        while (!(address.getParent() instanceof RecyclerView)) {
            address = (View) address.getParent();
        }
        address.performClick();
        // A pick sets the result and finishes the picker at once.
        assertTrue(picker.isFinishing());

        // Delivers the picker's result code and intent to the operate screen, as the system would
        // after the picker closes.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LoggedInBackend.idleUntil("the row shows the address", () -> LoggedInBackend.findText(screen, "文三路1号") != null);
    }

    /** A rejection waits for its photo's upload, then asks for confirmation with the upload's loading dialog closed. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aRejectionWithAPhotoAsksForConfirmationOnceUploaded() throws Exception {
        // One server plays the backend and the file storage the photo goes to.
        MockWebServer storage = MockBackend.start();
        // The finally block shuts the extra server down even when an assertion fails.
        try {
            // The custom list gets a form with one attachment field of type 7; every other path,
            // the upload included, gets "null".
            MockBackend.playStorage(storage, path -> path.startsWith("/workflow/api/examine/custom/list")
                    ? "{\"required\":0,\"optionMax\":100,\"tips\":\"\",\"custom\":[{\"type\":7,\"title\":\"附件\"}]}" : "null");
            MockBackend.agreed();
            // Action number 2 makes this operation the rejection the confirmation below asks
            // about.
            AppRouterTool.goToExamineOperateActivity(backend.app, "ex-5", "proc-2", 2, "Wang Wu", "key-1");
            ExamineOperateActivity activity = Robolectric.buildActivity(ExamineOperateActivity.class,
                    shadowOf(backend.app).getNextStartedActivity()).setup().get();
            LoggedInBackend.idleUntil("the form is ready", () -> activity.findViewById(R.id.imvPicture) != null
                    && activity.findViewById(R.id.imvPicture).isShown());

            // An 8 by 8 JPEG written to the app's files dir serves as the picked photo.
            File photo = new File(backend.app.getFilesDir(), "photo.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Granted up front, so tapping the picture slot does not stop at a permission request.
            shadowOf(backend.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            // The picker ignores a tap that comes too soon after its last one, so the clock moves on first.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            activity.findViewById(R.id.imvPicture).performClick();
            // The picker (a device step) hands back one picture of the gallery.
            LocalMedia picture = new LocalMedia();
            picture.setRealPath(photo.getPath());
            // Calls the picker's result listener directly with one picture, in place of a pick on
            // the device.
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picture)));
            RecyclerView photos = activity.findViewById(R.id.rcyPicture);
            // One laid-out row shows the photo was attached.
            LoggedInBackend.idleUntil("the photo is attached", () -> photos.getChildCount() == 1);

            activity.<EditText>findViewById(R.id.edtOption).setText("Declined");
            // Moves the clock so this tap is not taken as too close to an earlier one.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.findViewById(R.id.btnCommit).performClick();
            // Runs the upload the commit started, without which the rejection never reaches its
            // confirmation.
            MockBackend.runStartedUpload(backend.app);
            LoggedInBackend.idleUntil("the rejection is to be confirmed", () -> ShadowDialog.getLatestDialog() != null
                    && LoggedInBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认拒绝吗") != null);
            // The loading dialog shown for the upload must be closed once the confirmation asks.
            assertFalse("the upload's loading dialog is closed", activity.getLoadDialog().isShowing());
        } finally {
            storage.shutdown();
        }
    }
}
