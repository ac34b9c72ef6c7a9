/*
 * Runs a camera QR-code scanner that returns the decoded text to the calling activity, with an
 * optional path that decodes an image picked from the album. Camera permission is requested in
 * onCreate, and only after it is granted is the RemoteView built inside a square region derived
 * from the status-bar-adjusted layout. Live scans and album decodes both go through
 * handleScanResult, which finishes with RESULT_OK and the text under the "result" extra, or shows
 * a toast when nothing usable was found. The lifecycle callbacks forward to remoteView once it
 * exists, and the isStarted and isActive flags let a late permission grant catch the preview up to
 * the current lifecycle state.
 */
package com.tormevik.android.megatron.app.ui.qrcode;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tormevik.android.common.album.AlbumUtil;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class QRCodeScanActivity extends Activity {

    /**
     * Toast text shown by handleScanResult whenever no usable code was decoded.
     */
    private static final String noCodeFoundText = "未发现二维码";

    private FrameLayout rootFrame;
    private RelativeLayout titleLayout;
    private Button backButton;
    private Button albumButton;
    private ImageView flashlightImage;
    private LinearLayout flashlightLayout;
    private TextView flashlightText;
    private RemoteView remoteView;

    private View topBackView;
    private LinearLayout tipTextLayout;
    private ImageView scanFrameImage;
    private ImageView scanLineImage;

    /**
     * Side length of the square scan frame, read from its layout height; it sizes both the camera
     * bounding box and the travel of the scan line.
     */
    private int scanFrameHeight;
    /**
     * Height of the top spacer after the status-bar offset is added, used as the top edge of the
     * scan bounding box.
     */
    private int topViewHeight;

    private ObjectAnimator scanLineAnimator;

    /**
     * True between onResume and onPause, so the permission callback knows whether to resume the
     * preview and start the line animation.
     */
    private boolean isActive = false;

    /**
     * True between onStart and onStop, so the permission callback can start a preview created late.
     */
    private boolean isStarted = false;

    private void findViews() {
        rootFrame = findViewById(R.id.fltRootView);
        titleLayout = findViewById(R.id.rltTitle);
        backButton = findViewById(R.id.btnBarBack);
        albumButton = findViewById(R.id.btnRight);
        flashlightImage = findViewById(R.id.imvFlashlight);
        flashlightLayout = findViewById(R.id.lltFlashlight);
        flashlightText = findViewById(R.id.tvFlashlight);

        topBackView = findViewById(R.id.viewTopBack);
        tipTextLayout = findViewById(R.id.lltTipText);
        scanFrameImage = findViewById(R.id.imvScanFrame);
        scanLineImage = findViewById(R.id.imvScanLine);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtil.requestPermission(QRCodeScanActivity.this, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Only reached after the permissions below are granted; the single chosen
                        // image is decoded in photo mode and its result follows the same path as a
                        // live camera scan.
                        AlbumUtil.singleImageChoice(QRCodeScanActivity.this, true, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                LocalMedia localMedia = result.get(0);
                                if (localMedia != null) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getRealPath());
                                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(QRCodeScanActivity.this, bitmap, options);
                                    handleScanResult(hmsScans);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            }
        });
        flashlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFlashlight();
            }
        });
    }

    /**
     * Gives a 200 ms vibration as feedback for a successful decode.
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Does nothing but toast until permission has created remoteView. The label and icon are set
     * from the light status before switching, so they describe the state after switchLight; if the
     * light is currently on, they change to the "open" text with the closed icon.
     */
    public void onClickFlashlight() {
        if (remoteView == null) {
            showMessage("无法打开闪光灯");
            return;
        }
        if (remoteView.getLightStatus()) {
            flashlightText.setText("打开手电");
            flashlightImage.setImageResource(R.drawable.icon_flashlight_close);
        } else {
            flashlightText.setText("关闭手电");
            flashlightImage.setImageResource(R.drawable.icon_flashlight_open);
        }

        remoteView.switchLight();
    }

    /**
     * Shared by the live camera callback and the album decode. Only the first result is used, and
     * it counts only if its original value is non-empty; it is then returned under the "result"
     * key and the activity finishes. A null or empty array falls through to the toast.
     */
    private void handleScanResult(HmsScan[] hmsScans) {
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            vibrateDevice();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", hmsScans[0].getOriginalValue());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showMessage(noCodeFoundText);
        }
    }

    /**
     * Pushes the title bar, the top spacer and the tip text down by the status bar height, because
     * the status bar is made transparent and content draws beneath it. Both size fields are
     * assigned only inside this branch, so they stay 0 when the reported height is not positive.
     */
    private void applyStatusBarOffset() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            titleLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams topItemLayoutParams = (LinearLayout.LayoutParams) topBackView.getLayoutParams();
            topItemLayoutParams.height += statusBarHeight;
            topBackView.setLayoutParams(topItemLayoutParams);
            topViewHeight = topItemLayoutParams.height;

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) tipTextLayout.getLayoutParams();
            layoutParams2.topMargin = layoutParams2.topMargin + statusBarHeight;
            tipTextLayout.setLayoutParams(layoutParams2);

            scanFrameHeight = scanFrameImage.getLayoutParams().height;
        }
    }

    /**
     * The black background covers the screen until permission is granted, and then it becomes
     * transparent so the camera view added behind the overlay shows through.
     */
    private void initScanner(Bundle savedInstanceState) {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(this);

        configureAlbumButton();
        applyStatusBarOffset();

        rootFrame.setBackgroundColor(Color.BLACK);
        // 动态申请权限
        PermissionUtil.requestPermission(this, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                rootFrame.setBackgroundColor(Color.TRANSPARENT);
                initScanView(savedInstanceState);
                // When permission arrives after onStart, onStart skipped the preview because
                // remoteView was null, so it is started here.
                if (isStarted) {
                    remoteView.onStart();
                }
                if (isActive) {
                    remoteView.onResume();
                    startScanLineAnimation();
                }
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * The album button stays in its layout state unless the caller passes the "isShowAlbum" extra
     * as true; then its drawables are cleared and it shows a text label.
     */
    private void configureAlbumButton() {
        boolean isShowAlbum = getIntent().getBooleanExtra("isShowAlbum", false);
        if (isShowAlbum) {
            albumButton.setCompoundDrawables(null, null, null, null);
            albumButton.setVisibility(View.VISIBLE);
            albumButton.setText("相册");
        }
    }

    /**
     * Builds a square bounding box of side scanFrameHeight, centred horizontally and starting at
     * topViewHeight. For example, a 1080 px wide screen with a 600 px frame and a 300 px top gives
     * left 240, right 840, top 300 and bottom 900. The view is added to rootFrame only after its
     * onCreate.
     */
    private void initScanView(Bundle savedInstanceState) {
        int w = DensityUtils.getScreenW(this);
        Rect rect = new Rect();

        int centreX = w / 2;
        rect.left = centreX - scanFrameHeight / 2;
        rect.right = centreX + scanFrameHeight / 2;
        rect.top = topViewHeight;
        rect.bottom = rect.top + scanFrameHeight;

        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();
        flashlightLayout.setVisibility(View.VISIBLE);

        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] hmsScans) {
                // Check the result.
                handleScanResult(hmsScans);
            }
        });

        //remoteView's oncreate must be called.
        remoteView.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootFrame.addView(remoteView, params);
    }

    /**
     * 开启扫描线条上下移动的动画
     */
    private void startScanLineAnimation() {
        // The line moves from the top of the frame to the point where its bottom meets the frame's
        // bottom. For example, a 600 px frame and a 10 px line give 590 px of travel, taking 2000
        // ms each way and reversing forever.
        int translateYValue = scanFrameHeight - scanLineImage.getLayoutParams().height;
        scanLineAnimator = ObjectAnimator.ofFloat(scanLineImage, "translationY", 0f, translateYValue);
        scanLineAnimator.setDuration(2000);
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanLineAnimator.start();
    }

    /**
     * Cancels and drops the animator so a later onResume builds a fresh one rather than stacking a
     * second.
     */
    private void stopScanLineAnimation() {
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
            scanLineAnimator = null;
        }
    }

    /**
     * Resets the configuration to defaults whenever the system font scale is not 1, so the fixed
     * layout sizes of the scanner are not enlarged by the user's font setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Reapplies the font-scale reset before the framework handles the new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);

        // Views must be looked up first, because initScanner reads their layout params and the
        // permission callback may run at once.
        findViews();
        initScanner(savedInstanceState);
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared before the remoteView check so a permission grant that arrives while paused does
        // not resume the preview.
        isActive = false;
        if (remoteView != null) {
            remoteView.onPause();
            stopScanLineAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActive = true;
        if (remoteView != null) {
            remoteView.onResume();
            startScanLineAnimation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set even while remoteView is null, so the permission callback can later call
        // remoteView.onStart itself.
        isStarted = true;
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    public void showMessage(String message) {
        ToastUtil.showCustomShortToast(this, message);
    }
}
