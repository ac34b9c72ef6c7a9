/*
 * Covers the face check-in screen of a traffic persuasion point and the watermark helper it relies
 * on. The first test opens the screen for a result from a CommonActivity host and checks the
 * watermark text: the point's address and today's date as yyyy-MM-dd. The second runs
 * PictureWatermarkUtil twice with one watermark bitmap over two JPEG files in the cache directory.
 * It waits for each callback before starting the next run, and checks that the bitmap is not
 * recycled between runs and that both output files exist.
 */
package com.tormevik.android.megatron.app.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.PictureWatermarkUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.support.MockBackend;
import com.tormevik.android.megatron.app.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/** The face check-in of a roadside traffic persuasion. */
@RunWith(RobolectricTestRunner.class)
public class TrafficPersuasionFaceActivityTest {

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

    /** The check-in camera opens with its watermark: today's date and the persuasion point's address. */
    @Test
    public void theCameraShowsTheDateAndThePlace() throws Exception {
        OnTrafficPersuasionFaceDTO point = new OnTrafficPersuasionFaceDTO();
        point.setAdviseId("a1");
        point.setAddress("西湖大道与延安路口");
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        // The router starts the screen for a result, so the intent is read through
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        AppRouterTool.goToTrafficPersuasionFaceActivity(host, point, null);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        TrafficPersuasionFaceActivity screen = Robolectric.buildActivity(TrafficPersuasionFaceActivity.class, intent).setup().get();

        // tvLocation is not there straight after setup, so the test waits until findViewById finds
        // it.
        MockBackend.idleUntil(() -> screen.findViewById(R.id.tvLocation) != null);
        assertEquals("西湖大道与延安路口", ((TextView) screen.findViewById(R.id.tvLocation)).getText().toString());
        // The expected date is built with the same DateUtil pattern, yyyy-MM-dd, from the current
        // time.
        assertEquals(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd"), ((TextView) screen.findViewById(R.id.tvDays)).getText().toString());
    }

    /** Two photos watermarked with one watermark bitmap are both saved; the bitmap stays usable between them. */
    @Test
    public void oneWatermarkMarksTwoPhotos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A single 100×20 watermark is shared by both runs; each photo is a blank 200×300 JPEG
        // saved at quality 90.
        Bitmap watermark = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        List<String> results = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(context.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PictureWatermarkUtil.startDrawWatermark(context, photo.getPath(), watermark, new PictureWatermarkUtil.CallBack() {
                @Override
                public void onSuccess(String path) {
                    // Success adds the output path; failure adds a "failed: " entry, so the final
                    // assertion prints the reason.
                    results.add(path);
                }

                @Override
                public void onFailure(String msg) {
                    results.add("failed: " + msg);
                }
            });
            // i is copied into an effectively final local for the lambda. The wait ends when the
            // list holds i + 1 entries, so each run finishes before the bitmap is checked and the
            // next run starts.
            int done = i + 1;
            MockBackend.idleUntil(() -> results.size() == done);
            // This is checked after each run: if the helper recycled the shared watermark, the
            // second run would have no usable bitmap.
            assertFalse("the watermark is still usable", watermark.isRecycled());
        }
        // A "failed: …" entry is not an existing file, so any failure in either run fails this
        // check and prints the results list.
        assertTrue(results.toString(), new File(results.get(0)).exists() && new File(results.get(1)).exists());
    }
}
