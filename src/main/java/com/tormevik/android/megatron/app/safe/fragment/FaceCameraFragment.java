/*
 * Runs a full-screen camera preview with a live clock and location overlay, takes one photo, draws
 * a watermark onto it and hands the file to UploadImageService, reporting the remote URL through
 * TakePictureCallback. Two flags drive the flow: capturing stops repeated photo callbacks from
 * being handled, and pictureTaken blocks further shots and keeps the clock stopped while the photo
 * is processed and uploaded. A failure in capture, watermarking or upload goes through
 * disposeFailureEvent, which clears both flags, resumes the preview and restarts the clock so the
 * user can shoot again. onResume and onPause start and stop the clock and open and close the
 * camera with the fragment lifecycle.
 */
package com.tormevik.android.megatron.app.safe.fragment;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.OSSFileUploadPrepareUtil;
import com.tormevik.android.common.resource.util.PictureWatermarkUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.laresource.util.WatermarkUtil;
import com.tormevik.android.megatron.app.safe.TrafficPersuasionFaceActivity;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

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
 * 人脸拍摄页
 */
public class FaceCameraFragment extends CommonFragment {

    private final static String TAG = "FaceCameraFragment";

    private View rootView;

    private CameraView cameraView;
    private ImageView shotImage;
    private RelativeLayout pictureLayout;
    private LinearLayout watermarkLayout;
    private TextView timeText;
    private TextView daysText;
    private TextView locationText;
    private RelativeLayout takePictureButton;
    private TextView uploadHintText;
    private RelativeLayout bottomLayout;
    private TextView cancelText;
    private LinearLayout previewLayout;
    private ImageView previewImage;

    /**
     * Timer and task are replaced together by startTimer and cleared together by cancelTimer; both
     * null means the clock is stopped.
     */
    private Timer timer;//时钟
    private TimerTask timerTask;

    /**
     * capturing is set on the first photo callback and cleared only by disposeFailureEvent;
     * pictureTaken is set after the 100 ms delay and cleared the same way.
     */
    private boolean capturing;//表示是否正在被拍摄中
    private boolean pictureTaken;//是否已经拍照过照片

    /**
     * When this is null at upload success, the screen resets for another shot instead of reporting
     * a URL.
     */
    private TakePictureCallback callback;

    /**
     * Called with the remote URL once the upload service reports the photo as uploaded.
     */
    public interface TakePictureCallback {
        void onComplete(String resultUrl);
    }

    /**
     * Usable only after onCreateView has inflated rootView; the cast follows the caller's target
     * type.
     */
    public final <T extends View> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    private void findViews() {
        cameraView = findViewById(R.id.cv);
        shotImage = findViewById(R.id.imvShot);
        pictureLayout = findViewById(R.id.rltPicture);
        watermarkLayout = findViewById(R.id.lltWatermark);
        timeText = findViewById(R.id.tvTime);
        daysText = findViewById(R.id.tvDays);
        locationText = findViewById(R.id.tvLocation);
        takePictureButton = findViewById(R.id.rltTakePicture);
        uploadHintText = findViewById(R.id.tvUploadHint);
        bottomLayout = findViewById(R.id.rltBottom);
        cancelText = findViewById(R.id.tvCancel);
        previewLayout = findViewById(R.id.lltPreview);
        previewImage = findViewById(R.id.imvPreview);
    }

    private void bindListeners() {

        takePictureButton.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own proxy, created on its first click.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/fragment/FaceCameraFragment$2",
                        "onClick", new Object[]{v});
                // When the proxy reports the click as one to drop, the handler stops here.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // After a photo is taken, taps do nothing until a failure clears pictureTaken.
                if (!pictureTaken) {
                    takePicture();
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/fragment/FaceCameraFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                activity.finish();
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String address = bundle.getString("address");
            // The address is shown here and later read back from this view when the watermark
            // bitmap is built, so the stamped text is the displayed text.
            locationText.setText(address);
        }

        adjustTopMargin();
        adjustBottomMargin();

        // Matches the controls to pictureTaken, which is false on a fresh fragment: shutter icon
        // and cancel shown, upload hint hidden.
        updateViewState();

        int width = ScreenUtils.getScreenW(activity);
        int height = ScreenUtils.getScreenH(activity);
        //调整宽高设置，设置相机界面的宽高比
        cameraView.setExpectAspectRatio(AspectRatio.of(height, width));
    }

    /**
     * 初始化人脸拍摄页实例
     *
     * @param address 位置
     * @return FaceCameraFragment
     */
    public static FaceCameraFragment newInstance(String address, TakePictureCallback callback) {
        FaceCameraFragment fragment = new FaceCameraFragment();

        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        fragment.setArguments(bundle);

        // The callback is kept on the instance, not in the argument bundle.
        fragment.setTakePictureCallback(callback);

        return fragment;
    }

    /**
     * 调整顶部边距大小
     */
    private void adjustTopMargin() {
        // The cast requires the watermark layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) watermarkLayout.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int statusHeight = DensityUtils.getStatusBarHeight(activity);
        // For example a 16 px margin with a 72 px status bar becomes 88 px, shifting the overlay
        // down by the status bar height.
        topMargin += statusHeight;

        layoutParams.topMargin = topMargin;
        watermarkLayout.setLayoutParams(layoutParams);
    }

    /**
     * 调整底边距大小
     */
    private void adjustBottomMargin() {
        // The cast requires the bottom layout's parent to be a FrameLayout; the navigation bar
        // height is added to its margin the same way.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
        bottomMargin += navigationBarHeight;

        layoutParams.bottomMargin = bottomMargin;
        bottomLayout.setLayoutParams(layoutParams);
    }

    /**
     * 更新显示时间
     */
    private void updateTime() {
        Date currentDate = new Date();

        // Both texts come from one Date, so time and day always refer to the same instant.
        timeText.setText(DateUtil.convertDateFormat(currentDate, "HH:mm"));
        daysText.setText(DateUtil.convertDateFormat(currentDate, "yyyy-MM-dd"));
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Cancelling first means repeated calls never leave two clocks running.
        cancelTimer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the text update is posted to
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTime();
                    }
                });
            }
        };

        timer = new Timer();
        // No initial delay, then every 1000 ms, so the clock is filled in as soon as it starts.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void updateViewState() {
        if (pictureTaken) {//已经拍摄照片，不显示拍照按钮、显示上传提示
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
     * 拍摄照片，拍摄完成后添加水印并上传
     */
    private void takePicture() {
        // The photo is saved in the default pictures directory under the current time in
        // milliseconds, e.g. 1700000000000.jpg.
        File file = new File(FileStoragePathUtils.getDefaultPicturesPath(activity), System.currentTimeMillis() + ".jpg");
        cameraView.takePicture(file, new CameraPhotoListener() {
            @Override
            public void onPictureTaken(byte[] bytes, File pictureFile) {
                // Ignores any further photo callback while one is already being processed.
                if (capturing) {
                    return;
                }
                capturing = true;
                //延迟100ms后处理照片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pictureTaken is set here, so onResume does not restart the clock while
                        // this photo is being processed.
                        pictureTaken = true;
                        // The clock is frozen and the controls switch to the upload hint before
                        // watermarking starts.
                        cancelTimer();
                        updateViewState();
                        addWatermarkAndUpload(pictureFile);
                    }
                }, 100);
            }

            @Override
            public void onCaptureFailed(Throwable e) {
                showMessage("拍照错误");
                disposeFailureEvent();
            }
        });
    }

    /**
     * 添加水印，并上传照片
     */
    private void addWatermarkAndUpload(File file) {
        //获取水印位图
        Bitmap bitmap = WatermarkUtil.getTrafficPersuasionWatermarkBitmap(activity, locationText.getText().toString());
        //绘制到图片上
        PictureWatermarkUtil.startDrawWatermark(activity, file.getAbsolutePath(), bitmap, new PictureWatermarkUtil.CallBack() {
            @Override
            public void onSuccess(String imgPath) {
                // The watermark bitmap is this fragment's; the drawing is done with it by now.
                bitmap.recycle();
                // The preview shows the watermarked local file while the upload runs.
                previewLayout.setVisibility(View.VISIBLE);
                //加载本地显示图片
                UploadImageInfo uploadImageInfo = OSSFileUploadPrepareUtil.createDefaultImageUploadFileInfo(
                        activity, OSSModule.SAFE.getValue(),PreferUtils.getPersonMobile(), imgPath);
                Glide.with(activity).load(Uri.fromFile(new File(uploadImageInfo.getLocalFilePath()))).into(previewImage);
                // The result arrives later through onUploadImagesFinishedEvent.
                startUploadService(uploadImageInfo);
            }

            @Override
            public void onFailure(String msg) {
                // The bitmap is recycled on failure as well as on success.
                bitmap.recycle();
                showMessage(msg);
                disposeFailureEvent();
            }
        });
    }

    /**
     * 启动上传服务
     *
     * @param uploadImageInfo 需要上传的附件数据
     */
    private void startUploadService(UploadImageInfo uploadImageInfo) {
        ArrayList<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
        uploadImageInfoList.add(uploadImageInfo);

        Intent intent = new Intent(activity, UploadImageService.class);
        // The service gets a one-element list; sourceFrom tags the request so the finished event
        // can be matched to this screen.
        intent.putExtra("OBJECT", uploadImageInfoList);
        intent.putExtra("sourceFrom", TrafficPersuasionFaceActivity.class.getSimpleName());
        activity.startService(intent);
    }

    /**
     * 处理失败之后的事件
     */
    public void disposeFailureEvent() {
        // Undoes the capture state: hides the preview, restarts the camera preview, clears both
        // flags, shows shutter and cancel again and restarts the clock.
        previewLayout.setVisibility(View.GONE);
        cameraView.resumePreview();
        pictureTaken = false;
        capturing = false;
        updateViewState();
        startTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Events tagged with another source are ignored; only the first list entry is checked,
        // matching the single image sent.
        if (TrafficPersuasionFaceActivity.class.getSimpleName().equals(event.sourceFrom)) {
            if (event.uploadImageInfoList != null && event.uploadImageInfoList.size() > 0) {
                UploadImageInfo uploadImageInfo = event.uploadImageInfoList.get(0);
                if (uploadImageInfo.isUploaded()) {//成功
                    if (callback != null) {
                        callback.onComplete(uploadImageInfo.getRemoteUrl());
                    }else{
                        // With no callback to receive the URL, the screen resets as after a
                        // failure.
                        disposeFailureEvent();
                    }
                } else {//失败
                    showMessage("上传图片失败,请稍后重试");
                    disposeFailureEvent();
                }
            } else {//失败
                showMessage("上传图片失败,请稍后重试");
                disposeFailureEvent();
            }
        }
    }

    public void setTakePictureCallback(TakePictureCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_face_camera, container, false);

        findViews();
        initViews();
        bindListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the upload service before the camera is released.
        activity.stopService(new Intent(activity, UploadImageService.class));
        super.onDestroy();
        cameraView.releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimer();
        // Pausing stops the clock and closes the camera. onResume opens the camera again, and the
        // clock only while no photo has been taken.
        cameraView.closeCamera(new CameraCloseListener() {
            @Override
            public void onCameraClosed(int id) {
                Log.d(TAG, "关闭相机" + id);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a photo is being processed or uploaded the clock stays frozen.
        if (!pictureTaken) {//如果未拍照，则启动时钟
            startTimer();
        }
        //开启照相
        if (!cameraView.isCameraOpened()) {
            cameraView.openCamera(new CameraOpenListener() {
                @Override
                public void onCameraOpened(int id) {
                    Log.d(TAG, "开启成功");
                }

                @Override
                public void onCameraOpenError(Throwable e) {
                    Log.d(TAG, "开启失败：" + e);
                }
            });
        }
    }

}
