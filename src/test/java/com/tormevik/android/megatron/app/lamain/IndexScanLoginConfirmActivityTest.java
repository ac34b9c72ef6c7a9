package com.tormevik.android.megatron.app.lamain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lalogin.AccountBackend;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.ui.qrcode.QRCodeScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Confirming a web/PC login by scanning its QR code (the scanner opens; the HMS kit's result is handed back). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndexScanLoginConfirmActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new AccountBackend().start();
        AccountBackend.logIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** A scanned login code opens the confirm page, which marks the token scanned and confirms the login on a tap. */
    @Test
    public void aScannedLoginCodeIsMarkedAndConfirmed() throws Exception {
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        IndexScanLoginUtil.gotoQRScanComprehensive(host);
        Intent scan = shadowOf(host).getNextStartedActivity();
        // The scanner opens; its camera view (the stand-in) never reads a code, so its answer is handed back.
        assertEquals(QRCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();
        scanner.findViewById(R.id.btnBarBack).performClick();
        assertTrue(scanner.isFinishing());
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://web.example/yunMai56/qrCode/login?token=tk-1"));
        Intent confirm = shadowOf(host).getNextStartedActivity();
        assertEquals(IndexScanLoginConfirmActivity.class.getName(), confirm.getComponent().getClassName());

        IndexScanLoginConfirmActivity screen = Robolectric.buildActivity(IndexScanLoginConfirmActivity.class, confirm).setup().get();
        assertEquals("/unicron/api/setTokenStatus?personMobile=13800138000&loginToken=tk-1", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(() -> screen.findViewById(R.id.lltContent).getVisibility() == View.VISIBLE));

        screen.findViewById(R.id.btnConfirmLogin).performClick();
        assertEquals("/unicron/api/confirmLogin?loginToken=tk-1", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(screen::isFinishing));
    }

    /** A scanned short-link code whose link the backend resolves to nothing is reported as not recognised. */
    @Test
    public void aShortLinkCodeWithoutATargetIsNotRecognised() throws Exception {
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        IndexScanLoginUtil.gotoQRScanComprehensive(host);
        Intent scan = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://crm.example/aspects/gather/slcode/index.html?id=S1"));

        assertEquals("/unicron/api/getUrl?id=S1", backend.take().getPath());
        assertTrue(AccountBackend.idleUntil(() -> "无法识别".equals(ShadowToast.getTextOfLatestToast())));
    }
}
