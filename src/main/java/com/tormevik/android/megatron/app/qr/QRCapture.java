/*
 * Base screen for QR scanning. onCreate puts the subclass layout in a FrameLayout, and once camera
 * permission is granted, a scan RemoteView is built and inserted beneath that layout. Each result
 * pauses recognition through decodePaused and goes to handleDecode; the subclass calls
 * continuePreview to take the next code. The lifecycle methods pass resume, pause and destroy on
 * to the RemoteView once it exists. InactivityTimer closes the screen five minutes after the last
 * onActivity call unless the screen is paused first.
 */
package com.tormevik.android.megatron.app.qr;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

/**
 * 二维码扫描界面基类：相机预览与识别（扫码组件），识别到内容后暂停识别并交给 {@link #handleDecode}，
 * 子类处理完后调用 {@link #continuePreview()} 继续识别。
 */
public abstract class QRCapture extends CommonActivity {

    /** 无操作多久后关闭界面（毫秒） */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private static final long VIBRATE_DURATION = 200L;

    /**
     * Protected so subclasses can restart the countdown with onActivity; in this class only
     * onResume does.
     */
    protected InactivityTimer inactivityTimer;

    private RemoteView remoteView;

    private FrameLayout rootFrame;

    /**
     * True from a result until continuePreview, so any scans reported in between are dropped.
     */
    private boolean decodePaused;

    private boolean resumed;

    /**
     * 界面布局，叠放在相机预览之上
     */
    protected abstract int getLayoutId();

    /**
     * 识别到二维码
     *
     * @param result  识别结果
     * @param barcode 识别时的图像，没有时为 null
     */
    public abstract void handleDecode(Result result, Bitmap barcode);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootFrame = new FrameLayout(this);
        View content = View.inflate(this, getLayoutId(), null);
        rootFrame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootFrame);
        // Created before the permission request, so onResume, onPause and onDestroy can use it
        // even if the camera is never allowed.
        inactivityTimer = new InactivityTimer();
        PermissionUtil.requestPermission(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                initScanView(savedInstanceState);
                // Permission can arrive after onResume has already run with no RemoteView, so the
                // skipped onResume is made up here.
                if (resumed) {
                    remoteView.onResume();
                }
            }
        }, Manifest.permission.CAMERA);
    }

    private void initScanView(Bundle savedInstanceState) {
        // The bounding box is the whole display, for example 1080 by 2340 pixels, so a code
        // anywhere in the preview is read.
        Rect rect = new Rect(0, 0, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE).build();
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] hmsScans) {
                // Ignores results while paused and scans with no content; only the first code in a
                // result is used.
                if (decodePaused || hmsScans == null || hmsScans.length == 0 || hmsScans[0] == null
                        || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    return;
                }
                // One code at a time: recognition stays paused until continuePreview.
                decodePaused = true;
                // Wrapped as a ZXing Result with QR_CODE format and no raw bytes or points, which
                // keeps the ZXing-based handleDecode signature; the bitmap passed is always null
                // here.
                handleDecode(new Result(hmsScans[0].getOriginalValue(), null, null, BarcodeFormat.QR_CODE), null);
            }
        });
        // The RemoteView's lifecycle starts here from this activity's saved state, before the view
        // is added to the layout.
        remoteView.onCreate(savedInstanceState);
        // The preview goes under the screen's own layout.
        rootFrame.addView(remoteView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 继续识别
     */
    protected void continuePreview() {
        decodePaused = false;
    }

    /**
     * 识别成功的提示音和振动
     */
    protected void playBeepSoundAndVibrate() {
        // Each call creates a ToneGenerator at half volume and plays a 150 ms beep, then vibrates
        // for VIBRATE_DURATION (200 ms) when a vibrator service is present.
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Restarts the five-minute countdown each time the screen comes back.
        inactivityTimer.onActivity();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Cancelled while paused, so a screen in the background is not closed by the timer.
        inactivityTimer.cancel();
        if (remoteView != null) {
            remoteView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.cancel();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 无操作计时：一段时间内没有识别到内容时关闭界面，每次识别调用 {@link #onActivity()} 重新计时
     */
    protected class InactivityTimer {

        /**
         * Bound to the main looper, so finish runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private final Runnable finishTask = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

        public void onActivity() {
            // Removing the pending task first keeps at most one finish queued. For example, calls
            // at minute 0 and minute 3 leave a single close, at minute 8.
            cancel();
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }

        public void cancel() {
            handler.removeCallbacks(finishTask);
        }
    }
}
