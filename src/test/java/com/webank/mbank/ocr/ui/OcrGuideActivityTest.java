/*
 * Robolectric test that pressing Home on the OCR protocol details page finishes both that page and
 * the consent page that opened it. The consent page is built and set up, its details link clicked
 * and the page paused and stopped; the details page is then built from the intent started for a
 * result. After a Home broadcast, the details page's result is handed back by hand and both pages
 * must be finishing.
 */
package com.webank.mbank.ocr.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.webank.mbank.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The card-scan consent page and the protocol details it opens. */
@RunWith(RobolectricTestRunner.class)
public class OcrGuideActivityTest {

    /** Home on the protocol details cancels the scan, so the consent page under it closes as well. */
    @Test
    public void homeOnTheProtocolDetailsClosesTheConsentPage() {
        ActivityController<OcrGuideActivity> guideController = Robolectric.buildActivity(OcrGuideActivity.class).setup();
        OcrGuideActivity guide = guideController.get();
        guide.findViewById(R.id.wbcf_ocr_protocol_details).performClick();
        // Pausing and stopping puts the consent page in the state it has while covered by the
        // details page.
        guideController.pause().stop();
        ShadowActivity.IntentForResult started = shadowOf(guide).getNextStartedActivityForResult();
        OcrProtocalActivity details = Robolectric.buildActivity(OcrProtocalActivity.class, started.intent).setup().get();

        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is the broadcast Android sends when
        // Home is pressed.
        details.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Runs the main looper so the broadcast reaches the details page's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not pass results between separately built activities, so the details
        // page's result code and intent are delivered to the consent page by hand.
        shadowOf(guide).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        assertTrue(details.isFinishing());
        assertTrue(guide.isFinishing());
    }
}
