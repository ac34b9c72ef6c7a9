/*
 * Shows a camera preview under a clock and location overlay, takes one photo per tap, draws a
 * watermark onto it and hands the result to UploadImageService. onCreateView binds views, fills in
 * the address argument and adjusts margins. onResume starts the once-a-second clock and opens the
 * camera, and onPause stops both. A capture sets pictureRequested, and 100 ms later it sets
 * takingPicture, stops the clock and starts the watermark step. A watermark, capture or upload
 * failure goes to disposeFailureEvent, which clears both flags and restarts the preview and clock.
 * onUploadImagesFinishedEvent receives the upload result and passes the remote URL to the
 * TakePictureCallback.
 */
package com.tormevik.android.megatron.app.ui.safe.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.OSSFileUploadPrepareUtil;
import com.tormevik.android.common.resource.util.PictureWatermarkUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.safe.TrafficPersuasionFaceActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.WatermarkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.shouheng.icamera.CameraView;
import me.shouheng.icamera.config.size.AspectRatio;
import me.shouheng.icamera.listener.CameraCloseListener;
import me.shouheng.icamera.listener.CameraOpenListener;
import me.shouheng.icamera.listener.CameraPhotoListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人脸自拍照组件Fragment
 */
public class FaceCameraFragment extends CommonFragment {

    private static final String TAG = FaceCameraFragment.class.getSimpleName();

    // View
    private CameraView cameraView;
    private ImageView shotImage;
    private RelativeLayout pictureLayout;
    private LinearLayout watermarkLayout;
    private TextView timeText;
    private TextView daysText;
    private TextView locationText;
    private RelativeLayout takePictureLayout;
    private TextView uploadHintText;
    private RelativeLayout bottomLayout;
    private TextView cancelText;
    private LinearLayout previewLayout;
    private ImageView previewImage;

    /**
     * The inflated layout. findViewById below searches only inside it, so it must be set before
     * bindViews runs.
     */
    private View rootView;

    /**
     * startTimer creates both of these again each time and stopTimer nulls them, because a
     * cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer     timer;
    private TimerTask timerTask;

    /**
     * This can be null. A successful upload then resets the screen as if it had failed.
     */
    private TakePictureCallback takePictureCallback;

    /**
     * This is true from the end of the 100 ms delay after capture until disposeFailureEvent. While
     * it is true, shutter clicks are ignored and onResume does not restart the timer.
     */
    private boolean takingPicture;
    /**
     * Set by the first onPictureTaken so a second delivery does not start another watermark pass.
     * Only disposeFailureEvent clears it.
     */
    private boolean pictureRequested;

    /**
     * Uses this class's findViewById, which reads rootView, so it can only run after inflation in
     * onCreateView.
     */
    private void bindViews() {
        cameraView = findViewById(R.id.cv);
        shotImage = findViewById(R.id.imvShot);
        pictureLayout = findViewById(R.id.rltPicture);
        watermarkLayout = findViewById(R.id.lltWatermark);
        timeText = findViewById(R.id.tvTime);
        daysText = findViewById(R.id.tvDays);
        locationText = findViewById(R.id.tvLocation);
        takePictureLayout = findViewById(R.id.rltTakePicture);
        uploadHintText = findViewById(R.id.tvUploadHint);
        bottomLayout = findViewById(R.id.rltBottom);
        cancelText = findViewById(R.id.tvCancel);
        previewLayout = findViewById(R.id.lltPreview);
        previewImage = findViewById(R.id.imvPreview);
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // The task runs on the Timer's own background thread, so the text update is posted to the
        // UI thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTime();
                    }
                });

            }
        };
        timer = new Timer();
        // A delay of 0 shows the time at once, and it then refreshes every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 添加水印并上传
     */
    private void watermarkAndUpload(File file) {
        // The overlay bitmap is built from the location text currently on screen, which came from
        // the "address" argument.
        Bitmap bitmap = WatermarkUtil.getTrafficPersuasionWatermarkBitmap(activity,
            locationText.getText().toString());
        PictureWatermarkUtil.startDrawWatermark(activity, file.getAbsolutePath(), bitmap, new PictureWatermarkUtil.CallBack() {
            @Override
            public void onFailure(String message) {
                bitmap.recycle();
                showMessage(message);
                // Restores the flags, the preview and the clock so the user can shoot again.
                disposeFailureEvent();
            }

            @Override
            public void onSuccess(String watermarkPictureFilePath) {
                // The watermark bitmap is this fragment's; the drawing is done with it by now.
                bitmap.recycle();

                previewLayout.setVisibility(View.VISIBLE);

                // Wraps the watermarked file for the SAFE module along with the mobile number from
                // PreferUtils. The preview then loads from this info's local path.
                UploadImageInfo uploadImageInfo = OSSFileUploadPrepareUtil
                    .createDefaultImageUploadFileInfo(activity, OSSModule.SAFE.getValue(), PreferUtils.getPersonMobile(),
                        watermarkPictureFilePath);
                Glide.with(activity).load(Uri.fromFile(new File(uploadImageInfo.getLocalFilePath())))
                    .into(previewImage);

                uploadImage(uploadImageInfo);

            }
        });

    }

    /**
     * 自拍拍照方法
     */
    private void takePicture() {

        // The file is named after the current epoch milliseconds, so each shot gets its own file
        // in the default pictures directory.
        File file = new File(FileStoragePathUtils.getDefaultPicturesPath(activity), System.currentTimeMillis() + ".jpg");
        cameraView.takePicture(file, new CameraPhotoListener() {
            @Override
            public void onCaptureFailed(Throwable e) {
                showMessage("拍照错误");

                disposeFailureEvent();
            }

            @Override
            public void onPictureTaken(byte[] bytes, final File pictureFile) {
                if (!pictureRequested) {
                    pictureRequested = true;

                    // takingPicture stays false until this runs, so a tap inside the 100 ms window
                    // calls takePicture again, but the pictureRequested check drops that picture.
                    new Handler().postDelayed(new Runnable() {//拍照后延迟100毫秒进入正在拍照状态，添加水印并上传
                        @Override
                        public void run() {
                            takingPicture = true;
                            // This freezes the on-screen time, and onResume will not restart the
                            // clock while takingPicture is true.
                            stopTimer();
                            updateViewVisibility();
                            watermarkAndUpload(pictureFile);
                        }
                    }, 100);

                }
            }
        });
    }

    /**
     * Sends a one-item list under "OBJECT", tagged with sourceFrom so that
     * onUploadImagesFinishedEvent can ignore results meant for other screens.
     */
    private void uploadImage(UploadImageInfo uploadImageInfo) {
        ArrayList<UploadImageInfo> imageList = new ArrayList<>();
        imageList.add(uploadImageInfo);
        Intent intent = new Intent(activity, UploadImageService.class);
        intent.putExtra("OBJECT", imageList);
        intent.putExtra("sourceFrom", TrafficPersuasionFaceActivity.class.getSimpleName());
        activity.startService(intent);
    }

    private void initViews() {


        // Without arguments the location text keeps its default from the layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String address = bundle.getString("address");
            locationText.setText(address);
        }

        // Both margin adjusters add to the margin already set, so they must run only once for each
        // inflated view.
        adjustTopMargin();
        adjustBottomMargin();
        updateViewVisibility();

        int screenWidth  = ScreenUtils.getScreenW(activity);
        int screenHeight = ScreenUtils.getScreenH(activity);
        // The long side goes first (height, width), so a 1080×2340 portrait screen asks for a
        // 2340:1080 ratio.
        cameraView.setExpectAspectRatio(AspectRatio.of(screenHeight, screenWidth));
    }

    /**
     * 构建自拍照组件Fragment
     *
     * @param address 当前定位的位置
     */
    public static FaceCameraFragment newInstance(String address, TakePictureCallback takePictureCallback) {
        // The address travels in the arguments bundle, while the callback is set directly on this
        // instance.
        FaceCameraFragment fragment = new FaceCameraFragment();
        Bundle             bundle   = new Bundle();
        bundle.putString("address", address);
        fragment.setArguments(bundle);
        fragment.setTakePictureCallback(takePictureCallback);
        return fragment;
    }

    private void bindClickListeners() {

        takePictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!takingPicture) {//如果正在生成水印的时候，不允许再点拍照
                    takePicture();
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the whole hosting activity, not just this fragment.
                activity.finish();
            }
        });
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        // The null checks let this run when no timer is active, for example in onPause after a
        // capture has already stopped it.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 根据虚拟导航栏高度，调整底部布局边距
     */
    private void adjustBottomMargin() {
        // The cast requires the parent of bottomLayout to be a FrameLayout. The navigation bar
        // height is added to the margin from the layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        int                      height = ImmersionBarUtil.getNavigationBarHeight(activity);
        params.bottomMargin += height;
        bottomLayout.setLayoutParams(params);
    }

    /**
     * 更新时间显示
     */
    private void updateTime() {
        // One Date serves both fields, so the time and the day always agree, even across midnight.
        Date currentDate = new Date();
        timeText.setText(DateUtil.convertDateFormat(currentDate, "HH:mm"));
        daysText.setText(DateUtil.convertDateFormat(currentDate, "yyyy-MM-dd"));
    }

    /**
     * 根据当前状态，更新不同的组件显示
     */
    private void updateViewVisibility() {
        // While a photo is being processed, the shutter and cancel are hidden and the upload hint
        // is shown. Otherwise the reverse holds.
        if (takingPicture) {//如果正在拍照
            shotImage.setVisibility(View.GONE);
            uploadHintText.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
        } else {
            shotImage.setVisibility(View.VISIBLE);
            uploadHintText.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据状态栏高度，调整顶部布局边距
     */
    private void adjustTopMargin() {
        // The cast requires the parent of watermarkLayout to be a RelativeLayout. The status bar
        // height is added to its top margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watermarkLayout.getLayoutParams();
        int                      height = DensityUtils.getStatusBarHeight(activity);
        params.topMargin += height;
        watermarkLayout.setLayoutParams(params);
    }

    /**
     * Also called when an upload succeeds with no callback set. It hides the preview, resumes the
     * live camera, clears both flags and restarts the clock.
     */
    public void disposeFailureEvent() {

        previewLayout.setVisibility(View.GONE);

        cameraView.resumePreview();

        takingPicture = false;
        pictureRequested = false;
        updateViewVisibility();
        startTimer();
    }

    /**
     * Resolves ids only within rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container. The calls below then run in
        // order: bindViews fills the fields that initViews and bindClickListeners use.
        rootView = inflater.inflate(R.layout.fragment_face_camera, container, false);
        bindViews();
        initViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the UploadImageService that uploadImage started, then releases the camera after
        // super.onDestroy.
        Intent intent = new Intent(activity, UploadImageService.class);
        activity.stopService(intent);
        super.onDestroy();
        cameraView.releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clock and camera are released on pause. onResume reopens the camera, and the clock
        // unless a photo is being processed.
        stopTimer();
        cameraView.closeCamera(new CameraCloseListener() {
            @Override
            public void onCameraClosed(int state) {
                Log.d(TAG, "关闭相机" + state);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!takingPicture) {
            startTimer();
        }
        // Opens the camera only when it is not already open. Open errors are only logged.
        if (!cameraView.isCameraOpened()) {
            cameraView.openCamera(new CameraOpenListener() {
                @Override
                public void onCameraOpenError(Throwable throwable) {
                    Log.d(TAG, "开启失败：" + throwable);
                }

                @Override
                public void onCameraOpened(int i) {
                    Log.d(TAG, "开启成功");
                }
            });
        }
    }

    /**
     * 图片上传完成后的回调消息，更新文件上传状态
     *
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Results tagged for any other screen are ignored.
        if (TrafficPersuasionFaceActivity.class.getSimpleName().equals(event.sourceFrom)) {
            // A null or empty list shows the retry message and resets the screen.
            if (event.uploadImageInfoList == null || event.uploadImageInfoList.size() <= 0) {
                showMessage("上传图片失败,请稍后重试");
                disposeFailureEvent();
                return;
            }
            // Only the first item is checked, since uploadImage always sends one image.
            UploadImageInfo imageInfo = event.uploadImageInfoList.get(0);
            if (!imageInfo.isUploaded()) {
                showMessage("上传图片失败,请稍后重试");
                disposeFailureEvent();
                return;
            }

            // On success the screen stays in the processing state and control passes to the
            // callback.
            if (takePictureCallback != null) {
                takePictureCallback.onComplete(imageInfo.getRemoteUrl());
            } else {
                disposeFailureEvent();
            }

        }
    }

    /**
     * Called by newInstance. It can also be called later to replace or clear the callback.
     */
    public void setTakePictureCallback(TakePictureCallback takePictureCallback) {
        this.takePictureCallback = takePictureCallback;
    }

    /**
     * 拍照回调接口
     */
    public interface TakePictureCallback {

        /**
         * 拍照完成回调
         *
         * @param imageUrl 返回的图片地址
         */
        void onComplete(String imageUrl);

    }
}
