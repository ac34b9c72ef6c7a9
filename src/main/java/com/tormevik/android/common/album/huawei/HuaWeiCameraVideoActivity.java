/*
 * Records one video clip to the file path given in the launching intent. CameraKit's video mode
 * drives the preview on a TextureView, and MediaRecorder encodes from a persistent input surface.
 * onResume starts a background handler thread and, once the surface exists, openCamera asks
 * CameraKit for a mode. The mode callbacks then size the preview, prepare the recorder and
 * configure the mode, after which preview starts and the start button appears. Record clicks
 * toggle between startRecording and stopRecording on the background thread, and a countdown of the
 * duration limit stops recording by itself. cameraLock orders mode creation and release,
 * recordState gates record clicks, and videoSaved decides whether onDestroy deletes the output
 * file.
 */
package com.tormevik.android.common.album.huawei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.camera.camerakit.CameraKit;
import com.huawei.camera.camerakit.Mode;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeConfig;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.tormevik.android.common.album.R;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class HuaWeiCameraVideoActivity extends AppCompatActivity {

    private static final String LOG_TAG = "HuaWeiCameraVideoActivity";
    private static final String SEPARATOR = " ";
    /**
     * Bits per second handed to setVideoEncodingBitRate.
     */
    private static final int VIDEO_BIT_RATE = 10_000_000;
    /**
     * Used both as the recorder frame rate and as the key into the supported video size map in
     * getVideoSizes, so only sizes listed for 30 fps are candidates.
     */
    private static final int VIDEO_FRAME_RATE = 30;
    /**
     * Seconds, used when the intent carries no EXTRA_DURATION_LIMIT; the countdown runs
     * durationLimit * 1000 ms.
     */
    private static final int DEFAULT_DURATION_LIMIT = 10;
    private static final long COUNTDOWN_MS = 5000;
    /**
     * Internal facing codes; readIntentExtras maps an intent value of 1 to back and any other
     * value to front.
     */
    private static final int CAMERA_FACING_BACK = 1;
    private static final int CAMERA_FACING_FRONT = 2;
    /**
     * Wait for cameraLock in openCamera; when it runs out, the activity shows a toast and
     * finishes.
     */
    private static final int CAMERA_OPEN_TIMEOUT_MS = 2500;
    /**
     * Toast text shown when CameraKit is unavailable or the camera cannot be opened.
     */
    private static final String errorMessage = "录像失败";

    private CameraKit cameraKit;
    private Activity activity;
    private String[] cameraIds;
    /**
     * Path part of the EXTRA_OUTPUT URI, shared by the recorder, the media scan and
     * deleteInvalidVideo, which empties it after deleting.
     */
    private String videoPath = "";

    /**
     * openCamera, record toggles and mode release run on this thread, and its handler is passed to
     * createMode for the mode callbacks.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    private int sensorOrientation;
    private Size previewSize;
    private Size videoSize;
    private Surface recordSurface;
    private MediaRecorder mediaRecorder;
    /**
     * Opened by onSurfaceTextureSizeChanged once previewSize is set; activateVideoModePreview
     * blocks on it for up to 5000 ms after changing the view's aspect ratio.
     */
    private final ConditionVariable surfaceChangedCondition = new ConditionVariable();

    private ModeConfig.Builder modeConfigBuilder;
    private Mode mode;
    private ModeCharacteristics modeCharacteristics;
    //CameraKit的录像模式类型
    private int cameraMode = 5;

    //Semaphore相当于一个签名，例如签名只允许一个人拿，甲的Semaphore为1，拿到签名后为零，乙要拿签名时发现为零不到签名就在等待；
    // 等甲把就签名还回去，乙的Semaphore为1，乙拿到签名，而甲可继续工作，甲可以等待乙还Semaphore时再拿签名。
    //关注可用Semaphore个数 availablePermits()
    private Semaphore cameraLock = new Semaphore(1);
    /**
     * Held across the start steps in startRecording and given back in its finally block.
     */
    private Semaphore recordLock = new Semaphore(1);
    /**
     * Null until activateVideoModePreview sets IDLE, so record clicks before the preview is
     * configured fall into the no-command branch.
     */
    private CameraKitHelper.RecordState recordState;
    private int durationLimit;
    private CountDownTimer countDownTimer;
    private int cameraFacing;
    /**
     * Set only by returnVideoResult; once true, the countdown and onPause no longer stop recording
     * and onDestroy keeps the file.
     */
    private boolean videoSaved = false;
    /**
     * Set by finishActivity before finish(), so the following onPause drops a running clip instead
     * of returning it.
     */
    private boolean exitRequested = false;

    private AutoFitTextureView textureView;
    private QMUILinearLayout countDownLayout;
    private TextView countDownText;
    private ImageView closeButton;
    private ImageView startButton;
    private ImageView stopButton;
    private ImageView changeCameraButton;

    /**
     * Views are bound before listeners are set, because setClickListeners uses the button fields;
     * readIntentExtras fills cameraFacing, durationLimit and videoPath before any camera work in
     * onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hua_wei_camera_video);

        bindViews();
        readIntentExtras();
        setClickListeners();
    }

    /**
     * Joining the background thread first lets any mode release posted by onPause run to the end,
     * and cancelling the countdown keeps a stop from firing after teardown; an unsaved clip is
     * then deleted so a cancelled capture leaves no file at the output path.
     */
    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy: ");

        stopBackgroundThread();
        cameraLock.release();
        cancelCountDown();
        if (!videoSaved)
            deleteInvalidVideo();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving while recording stops the clip and returns it, unless finishActivity ran first;
        // then it is dropped and onDestroy deletes the file, since videoSaved stays false. Either
        // way the recorder is released, which also ends a recording still running.
        if (recordState == CameraKitHelper.RecordState.RECORDING) {
            if (!exitRequested && !videoSaved)
                stopRecording();
            if (mode != null) {
                mode.release();
            }
            releaseMediaRecorder();
        } else if (mode != null) {
            // Outside recording, the mode is released on the background thread while holding
            // cameraLock, so it waits for a pending createMode from openCamera to report back
            // first; the permit is returned in finally even when the wait is interrupted.
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraLock.acquire();
                        mode.release();
                        mode = null;
                    } catch (InterruptedException e) {
                        Log.e(LOG_TAG, "Interrupted while trying to lock camera closing.", e);
                    } finally {
                        Log.d(LOG_TAG, "closeMode:------ ");
                        cameraLock.release();
                    }
                    // The recorder is released here, on a camera switch and when leaving while
                    // recording; the next openCamera creates a new one.
                    releaseMediaRecorder();
                }
            });
        }
    }

    /**
     * The thread is started before anything posts to backgroundHandler. A surface that is already
     * available gets no new onSurfaceTextureAvailable call, so openCamera is posted here;
     * otherwise the listener posts it when the surface appears.
     */
    @Override
    public void onResume() {
        super.onResume();

        startBackgroundThread();

        CameraKitHelper.initStoreDir(getApplicationContext());
        CameraKitHelper.checkImageDirectoryExists();

        if (textureView != null) {
            Log.d(LOG_TAG, "onResume: setSurfaceTextureListener: ");
            textureView.setSurfaceTextureListener(textureListener);

            // A device without CameraKit support ends the activity before any camera call.
            if (!initCameraKit()) {
                showToastOnUiThread(errorMessage);
                finishActivity();
                return;
            }

            if (textureView.isAvailable()) {
                Log.d(LOG_TAG, "onResume startCamerakit");
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openCamera();
                    }
                });
            }
        }
    }

    private void bindViews() {
        textureView = (AutoFitTextureView) findViewById(R.id.texture);
        countDownLayout = (QMUILinearLayout) findViewById(R.id.lltCountDown);
        countDownText = (TextView) findViewById(R.id.tvCountDown);
        closeButton = (ImageView) findViewById(R.id.imvClose);
        startButton = (ImageView) findViewById(R.id.imvStart);
        stopButton = (ImageView) findViewById(R.id.imvStop);
        changeCameraButton = (ImageView) findViewById(R.id.imvChange);
    }

    /**
     * The close button goes through finishActivity, so onPause drops a running clip. Start and
     * stop share one listener whose action depends on recordState.
     */
    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        startButton.setOnClickListener(recordClickListener);
        stopButton.setOnClickListener(recordClickListener);
        changeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraFacing == CAMERA_FACING_BACK) {
                    cameraFacing = CAMERA_FACING_FRONT;
                } else {
                    cameraFacing = CAMERA_FACING_BACK;
                }
                // Reopens on the new facing: the old mode and recorder are released as onPause does,
                // then openCamera runs on the background thread as onResume posts it.
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mode != null) {
                            mode.release();
                            mode = null;
                        }
                        releaseMediaRecorder();
                        openCamera();
                    }
                });
            }
        });
    }

    /**
     * Stores the activity reference, sets the status and navigation bar colours and reads the
     * extras. A missing duration limit gives 10 seconds, a missing facing gives front, and the
     * path component of EXTRA_OUTPUT becomes the plain file path the recorder writes to.
     */
    private void readIntentExtras() {
        activity = this;
        ImmersionBarUtil.setBlackStatusBarBlackNavigationBar(this);

        durationLimit = getIntent().getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, DEFAULT_DURATION_LIMIT);
        int extCameraFacing = getIntent().getIntExtra("android.intent.extras.CAMERA_FACING",
                CAMERA_FACING_FRONT);
        cameraFacing = extCameraFacing == 1 ? CAMERA_FACING_BACK : CAMERA_FACING_FRONT;
        Uri uri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        videoPath = uri.getPath();
    }

    /**
     * onResume()里会调用该方法启动后台线程
     */
    private void startBackgroundThread() {
        // Guarded so repeated onResume calls reuse one thread; only stopBackgroundThread in
        // onDestroy clears the field.
        if (backgroundThread == null) {
            //HandlerThread继承自Thread，内部机制和Looper、Handler相关，
            // 我们知道Handler、Looper其实是提供了一个线程间通讯的机制，
            // 但是HandlerThread只用来开启一个子线程，并且开启了Looper；
            // 这里开启了后台线程，设置线程名称为CameraBackground
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
            Log.d(LOG_TAG, "startBackgroundTThread: mBackgroundThread.getThreadId()=" + backgroundThread.getThreadId());
        }
    }

    /**
     * onResume()里调initCamerakit()后，若调用成功则会调此方法，就是去打开相机
     * */
    private void openCamera() {
        //首先获取导入的CameraKit的ID列表
        cameraIds = cameraKit.getCameraIdList();

        String cameraId = null;
        //如果CameraKit的ID列表存在有效数据，获取当前打开的CameraID 例如cameraId = "1"
        if (cameraIds != null && cameraIds.length > 0) {
            // Picks an id by facing: index 0 for front, and index 1 for back only when at least
            // two ids exist; a null result leads into the failure branch below.
            cameraId = getCurrentCameraId();
            Log.d(LOG_TAG, "openCamera: cameraId=" + cameraId);
            try {
                //获取cameraLock后再创建模式，超时则退出
                if (cameraId != null && cameraLock.tryAcquire(CAMERA_OPEN_TIMEOUT_MS,
                        TimeUnit.MILLISECONDS)) {
                    // The permit taken here is given back by onCreated or onCreateFailed; the
                    // result of creation arrives through modeStateCallback on backgroundHandler.
                    cameraKit.createMode(cameraId, cameraMode, modeStateCallback, backgroundHandler);
                } else {
                    // Reached on timeout or when no id matched the facing; the activity shows a
                    // toast and finishes.
                    Log.e(LOG_TAG, "Time out waiting to lock camera opening.");
                    showToastOnUiThread(errorMessage);
                    finishActivity();
                    return;
                }
            } catch (InterruptedException e) {
                showToastOnUiThread(errorMessage);
                Log.e(LOG_TAG, "Interrupted while trying to lock camera opening.", e);
                return;
            }
        }

        // A fresh recorder for each open; the previous one is released before each reopen, and
        // configureMediaRecorder prepares this one after the mode is created.
        mediaRecorder = new MediaRecorder();
        modeCharacteristics = cameraKit.getModeCharacteristics(cameraId, cameraMode);
        // Later combined with the display rotation to build the recorder orientation hint.
        sensorOrientation = modeCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    /**
     * Toasts are posted to the UI thread because the callers run on the background thread.
     */
    private void showToastOnUiThread(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        });
    }

    /**
     * getInstance gives null on devices without CameraKit, which makes this return false.
     */
    private boolean initCameraKit() {
        cameraKit = CameraKit.getInstance(getApplicationContext());

        if (cameraKit == null) {
            Log.e(LOG_TAG, "initCamerakit: this devices not support camerakit or not installed!");
            return false;
        }
        return true;
    }

    /**
     * Maps facing to a position in the id list. For example, ids {"0","1"} with back facing give
     * "1" and with front facing give "0"; a single id with back facing gives null, and so does a
     * null list.
     */
    private String getCurrentCameraId() {
        String cameraId = null;
        if (cameraIds != null) {
            if (cameraFacing == CAMERA_FACING_BACK) {
                if (cameraIds.length >= 2) {
                    cameraId = cameraIds[1];
                }
            } else {
                cameraId = cameraIds[0];
            }
        }

        return cameraId;
    }

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d(LOG_TAG, "onSurfaceTextureAvailable: " + new Size(width, height));
            // Opening is posted to the background thread so CameraKit calls and lock waits stay
            // off the UI thread.
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    openCamera();
                }
            });
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.d(LOG_TAG, "onSurfaceTextureSizeChanged: " + new Size(width, height) + " PreviewSize:" + previewSize);
            if (textureView != null) {
                if (previewSize != null) {
                    // Each resize reapplies the preview transform and then releases the wait in
                    // activateVideoModePreview; before previewSize is chosen there is nothing to
                    // fit, so the condition is left alone.
                    CameraKitHelper.configureTransform(activity, textureView, previewSize, new Size(width, height));
                    surfaceChangedCondition.open();
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release its SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private final ModeStateCallback modeStateCallback = new ModeStateCallback() {
        @Override
        public void onCreated(Mode currentMode) {
            // Creation finished: the permit from openCamera is returned, and the builder of the
            // new mode is taken before the preview and recorder surfaces are added to it.
            cameraLock.release();
            mode = currentMode;
            modeConfigBuilder = mode.getModeConfigBuilder();
            activateVideoModePreview();
        }

        @Override
        public void onCreateFailed(String id, int modeType, int errorCode) {
            Log.d(LOG_TAG, "mModeStateCallback onCreateFailed with errorCode: " + errorCode + " and with cameraId: " + id);
            cameraLock.release();
        }

        @Override
        public void onReleased(Mode currentMode) {
            Log.d(LOG_TAG, "mModeStateCallback onModeReleased: ");
            cameraLock.release();
        }

        @Override
        public void onConfigured(Mode currentMode) {
            // Configuration done: preview starts, then the UI thread fits the transform to the
            // view's current size and shows the start button.
            mode.startPreview();
            runOnUiThread(() -> updatePreviewTransform());
            runOnUiThread(() -> showStartButton());
        }

        @Override
        public void onFatalError(Mode currentMode, int errorCode) {
            Log.d(LOG_TAG, "mModeStateCallback onFatalError with errorCode: " + errorCode + " and with cameraId: "
                    + currentMode.getCameraId());
            cameraLock.release();
            // A fatal error ends the activity through finishActivity, so onPause does not return a
            // clip.
            finishActivity();
        }

        @Override
        public void onConfigureFailed(Mode currentMode, int errorCode) {
            Log.d(LOG_TAG, "mModeStateCallback onConfigureFailed with cameraId: " + currentMode.getCameraId());
            cameraLock.release();
        }
    };

    /**
     * Uses the view's current width and height, and does nothing until a preview size has been
     * chosen.
     */
    private void updatePreviewTransform() {
        if (textureView != null && previewSize != null) {
            CameraKitHelper.configureTransform(activity, textureView, previewSize,
                    new Size(textureView.getWidth(), textureView.getHeight()));
        }
    }

    private void activateVideoModePreview() {
        List<Size> supportedPreviewSizes = modeCharacteristics.getSupportedPreviewSizes(SurfaceTexture.class);
        // The largest area among the sizes supported at 30 fps becomes the recording size.
        videoSize = Collections.max(getVideoSizes(), new CameraKitHelper.CompareSizesByArea());
        // The helper chooses the preview size from the supported preview sizes relative to the
        // video size; a null result stops setup before any surface is added.
        Size initialSize = CameraKitHelper.getOptimalVideoPreviewSize(activity, videoSize, supportedPreviewSizes);

        if (initialSize == null) {
            Log.d(LOG_TAG, "activeVideoModePreview: preview size is null");
            return;
        }

        // Width and height are passed swapped, so a 1920x1080 preview sets a 1080:1920 ratio on
        // the view.
        runOnUiThread(() -> setPreviewAspectRatio(initialSize));

        // The thread waits, up to 5 s, for onSurfaceTextureSizeChanged to report the resize only
        // when the chosen size differs from the last one, so the buffer size below is set after
        // the layout change. On a reopen with the same size no resize event comes, and the wait is
        // skipped.
        if (previewSize == null || initialSize.getHeight() != previewSize.getHeight()
                || initialSize.getWidth() != previewSize.getWidth()) {
            Log.e(LOG_TAG, "activeVideoModePreview: mPreviewSurfaceChangedDone start:" + initialSize);
            previewSize = initialSize;
            //等待预览Surface尺寸变化完成
            surfaceChangedCondition.block(5000);
        } else {
            previewSize = initialSize;
        }

        SurfaceTexture texture = textureView.getSurfaceTexture();
        if (null == texture) {
            Log.e(LOG_TAG, "activeVideoModePreview: texture=null!");
            return;
        }

        // The buffer is set to the preview size so camera frames match the chosen preview rather
        // than the view's pixel size.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface surface = new Surface(texture);

        modeConfigBuilder.addPreviewSurface(surface);
        // The persistent surface becomes the recorder's input and the mode's video output, so
        // frames from the mode go straight to the encoder; the recorder is prepared on it before
        // it is added to the mode.
        recordSurface = MediaCodec.createPersistentInputSurface();
        configureMediaRecorder(videoSize, recordSurface);
        // IDLE enables record clicks from this point on.
        recordState = CameraKitHelper.RecordState.IDLE;

        modeConfigBuilder.addVideoSurface(recordSurface);
        // The outcome comes back through onConfigured or onConfigureFailed.
        mode.configure();
    }

    private void setPreviewAspectRatio(Size size) {
        textureView.setAspectRatio(size.getHeight(), size.getWidth());
    }

    /**
     * The supported sizes are keyed by frame rate; the list for 30 fps is returned, or an empty
     * list when that key or the whole map is absent.
     */
    private List<Size> getVideoSizes() {
        Map<Integer, List<Size>> formatSize = modeCharacteristics.getSupportedVideoSizes(MediaRecorder.class);

        if (formatSize != null && formatSize.containsKey(VIDEO_FRAME_RATE)) {
            return formatSize.get(VIDEO_FRAME_RATE);
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * PRE_PROCESS during the start steps makes further record clicks no-ops. The mode starts
     * feeding the surface before the recorder starts. If start throws IllegalStateException, for
     * example after a failed prepare, the state goes back to IDLE so another click can retry. If
     * the lock wait is interrupted, the state is left as it was.
     */
    private void startRecording() {
        try {
            acquireRecordLock();
            recordState = CameraKitHelper.RecordState.PRE_PROCESS;
            mode.startRecording();
            mediaRecorder.start();
            // The UI switch is posted before the state becomes RECORDING; the countdown it starts
            // is what ends the clip without a click.
            runOnUiThread(() -> showRecordingUi());
            recordState = CameraKitHelper.RecordState.RECORDING;
            Log.d(LOG_TAG, "Recording starts!");
        } catch (InterruptedException ie) {
            Log.e(LOG_TAG, "acquiremStartStopRecordLock failed");
        } catch (IllegalStateException e) {
            Log.e(LOG_TAG, "mMediaRecorder prepare not well!");
            recordState = CameraKitHelper.RecordState.IDLE;
        } finally {
            releaseRecordLock();
        }
    }

    /**
     * The lock is released first, and releaseRecordLock only adds a permit when none is free. A
     * successful stop returns the clip and finishes the activity. A failed stop leaves videoSaved
     * false, so onDestroy deletes the file later. The state becomes IDLE in every case.
     */
    private void stopRecording() {
        try {
            releaseRecordLock();
            mode.stopRecording();
            mediaRecorder.stop();
            returnVideoResult();
        } catch (IllegalStateException e) {
            Log.e(LOG_TAG, "mMediaRecorder stop state error");
        } catch (RuntimeException ure) {
            //user stop immediately or something wrong in capture
            Log.e(LOG_TAG, "going to clean up the invalid output file");
        } finally {
            recordState = CameraKitHelper.RecordState.IDLE;
        }
    }

    /**
     * videoSaved is set first, so the countdown, onPause and onDestroy no longer stop or delete.
     * The media scan registers the file with the media store.
     */
    private void returnVideoResult() {
        videoSaved = true;

        MediaScannerConnection.scanFile(activity, new String[]{videoPath},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        Uri videoUri = Uri.parse(videoPath);
        Intent mReturnFromCaptureIntent = new Intent();
        mReturnFromCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // The result carries the launching intent, whose EXTRA_OUTPUT already names the file.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    private final View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Posted to the background thread so it runs in order with openCamera and the mode
            // setup. States other than IDLE and RECORDING are ignored: null before configuration,
            // and PRE_PROCESS during a start.
            backgroundHandler.post(() -> {
                if (recordState == CameraKitHelper.RecordState.IDLE) {
                    startRecording();
                } else if (recordState == CameraKitHelper.RecordState.RECORDING) {
                    stopRecording();
                } else {
                    Log.d(LOG_TAG, "No new command issued!");
                }
            });

        }
    };

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Blocks until the single permit is free; a null lock only logs, and the start continues.
     */
    private void acquireRecordLock() throws InterruptedException {
        if (recordLock != null) {
            recordLock.acquire();
        } else {
            Log.d(LOG_TAG, "acquiremStartStopRecordLock, mStartStopRecordLock refer null");
        }
    }

    /**
     * The camera switch button only appears when CameraKit lists more than one camera id.
     */
    private void showStartButton() {
        startButton.setVisibility(View.VISIBLE);
        if (cameraIds.length > 1)
            changeCameraButton.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the switch button but keeps its layout space, so the other controls do not
     * move while recording.
     */
    private void showRecordingUi() {
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        changeCameraButton.setVisibility(View.INVISIBLE);
        startCountDown();
    }

    /**
     * The timer is created once per activity, so a later call only shows the layout again. The
     * start time a is kept for the late-finish check in onFinish.
     */
    private void startCountDown() {
        countDownLayout.setVisibility(View.VISIBLE);
        final long a = System.currentTimeMillis();
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(durationLimit * 1000L,
                    1000) {
                @Override
                public void onTick(long l) {
                    // The remaining seconds are rounded up, so 9990 ms left shows 00:10 and 4500
                    // ms shows 00:05.
                    int timeLeft = (int) (l / 1000) + 1;
                    String second;
                    if (timeLeft >= 10) second = timeLeft + "";
                    else second = "0" + timeLeft;
                    countDownText.setText(String.format(Locale.getDefault(), "00:%s", second));
                }

                @Override
                public void onFinish() {
                    long b = System.currentTimeMillis();
                    countDownText.setText("00:00");
                    // If the timer ended less than 500 ms past the limit, the stop is delayed
                    // another 500 ms; with a 10 s limit, finishing at 10200 ms gives 200 < 500, so
                    // the stop comes near 10700 ms. Otherwise the clip stops at once. Both paths
                    // run stopRecording on the UI thread.
                    if (b - a - durationLimit * 1000L < 500) {
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!videoSaved)
                                            stopRecording();
                                    }
                                }, 500);
                    } else {
                        if (!videoSaved) {
                            stopRecording();
                        }
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * quitSafely lets already queued tasks run, and join waits for them. The fields are cleared
     * only after the join succeeds, so an interrupted join leaves them set.
     */
    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "InterruptedException in stopBackgroundThread " + e.getMessage());
            }
        }
    }

    /**
     * Setters follow MediaRecorder's required order: sources before the output format, the format
     * before the file and encoder settings, then prepare. Prepare failures are only logged, so
     * they surface later as an IllegalStateException from start, which startRecording catches.
     */
    private void configureMediaRecorder(Size videoSize, Surface surface) {
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        Log.d(LOG_TAG, "mVideoFile: " + videoPath);

        File videoFile = new File(videoPath);

        try {
            videoFile.createNewFile();
        } catch (Exception e) {
        }

        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
        mediaRecorder.setVideoFrameRate(VIDEO_FRAME_RATE);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());

        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // The orientation hint comes from the sensor orientation and the display rotation at
        // configure time, so rotating the device later does not change it.
        mediaRecorder.setOrientationHint(CameraKitHelper.getOrientation(sensorOrientation, rotation));
        mediaRecorder.setInputSurface(surface);

        try {
            mediaRecorder.prepare();
            Log.d(LOG_TAG, "mMediaRecorder prepare done!");
        } catch (IOException ioe) {
            Log.e(LOG_TAG, "mMediaRecorder prepare ioe exception " + ioe);
        } catch (IllegalStateException ise) {
            Log.e(LOG_TAG, "mMediaRecorder prepare state error");
        }
    }

    /**
     * reset comes before release; an IllegalStateException from reset is logged and the release
     * still goes ahead. Clearing the field makes repeated calls no-ops.
     */
    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            Log.v(LOG_TAG, "Releasing media recorder.");
            try {
                mediaRecorder.reset();
            } catch (IllegalStateException ise) {
                Log.e(LOG_TAG, "media recorder maybe has been released! msg=" + ise.getMessage());
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * A permit is added only when none is free, so calls from both stopRecording and
     * startRecording's finally never raise the count above one.
     */
    private void releaseRecordLock() {
        if (recordLock != null) {
            if (recordLock.availablePermits() < 1) {
                recordLock.release();
            }
        } else {
            Log.d(LOG_TAG, "release lock, but it is null");
        }
    }

    /**
     * Emptying the path after deletion makes a second call do nothing.
     */
    private void deleteInvalidVideo() {
        if (!videoPath.isEmpty()) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                videoFile.delete();
                videoPath = "";
                Log.d(LOG_TAG, "invalid video file deleted!");
            }
        }
    }

    /**
     * The flag is set before finish() so the onPause that follows sees it.
     */
    private void finishActivity() {
        exitRequested = true;
        finish();
    }

    /**
     * Back goes through finishActivity, so a running clip is dropped, as with the close button.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
