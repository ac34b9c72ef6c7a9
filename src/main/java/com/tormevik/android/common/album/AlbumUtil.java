/*
 * Opens PictureSelector galleries for picking images, videos or both, gives them one shared look
 * from createSelectorStyle, and passes the picks to the caller's OnResultCallbackListener. When
 * CameraKit returns an instance, the mixed picker replaces the library camera: stills go to the
 * system capture intent and video goes to HuaWeiCameraVideoActivity. That picker also writes video
 * thumbnails through Glide into the app's pictures folder. The crop picker hands the same style
 * object to AlbumCropEngine, which turns it into UCrop options through buildCropOptions. The
 * camera helpers write the output directory and file name into the config that
 * SelectorProviders.getInstance() returns, so the next capture sees whatever the last one left
 * there.
 */
package com.tormevik.android.common.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.camera.camerakit.CameraKit;
import com.tormevik.android.common.album.huawei.HuaWeiCameraVideoActivity;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.interfaces.OnVideoThumbnailEventListener;
import com.luck.picture.lib.service.ForegroundService;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaStoreUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 此类是图库功能相关的工具类
 */
public class AlbumUtil {

    private static final String TAG = "AlbumUtil";

    /**
     * 多选图片和视频，可使用华为相机拍照或录视频
     */
    public static void multipleAllChoice(Context context, boolean isDisplayCamera, int maxSelectNum, int maxVideoTime, OnResultCallbackListener<LocalMedia> callback) {
        // The gallery filter limit is one second above the recording limit, so maxVideoTime 15
        // gives a filter of 16 and a recording cap of 15. isWithSelectVideoImage lets images and
        // videos mix in one selection, and both the image count and the video count are capped by
        // the same maxSelectNum.
        PictureSelectionModel selectionModel = PictureSelector.create(context)
                .openGallery(SelectMimeType.ofAll())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isDisplayCamera(isDisplayCamera)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(createSelectorStyle(context))
                .setFilterVideoMaxSecond(maxVideoTime + 1)
                .setImageSpanCount(3)//每行列数
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .setRecordVideoMaxSecond(maxVideoTime)
                .isWithSelectVideoImage(true)
                .setSelectLimitTipsListener(new OnSelectLimitTipsListener() {
                    // Runs whenever the library reports a selection limit, whatever limitType it
                    // passes.
                    @Override
                    public boolean onSelectLimitTips(Context context, @Nullable LocalMedia media, SelectorConfig config, int limitType) {

                        // The message always shows maxSelectNum for both the photo count and the
                        // video count, because both caps were set from it above.
                        RemindDialog remindDialog = RemindDialog.buildDialog(context
                                , String.format(Locale.getDefault(), "你最多只能选择%d张照片或者%d个视频", maxSelectNum, maxSelectNum));
                        remindDialog.show();

                        // Returning true tells the library that this listener has already shown
                        // the tip.
                        return true;
                    }
                })
                .setVideoThumbnailListener(new VideoThumbnailListener(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()));
        // The camera is intercepted only when CameraKit yields an instance; otherwise the
        // library's own camera handling stays in place.
        if (isCameraKitAvailable(context)) {
            selectionModel.setCameraInterceptListener(new OnCameraInterceptListener() {
                @Override
                public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
                    // Only image mode takes the system still camera; every other mode, including
                    // video, goes to the Huawei recorder.
                    if (cameraMode == SelectMimeType.ofImage()) {
                        openCameraForImage(fragment, requestCode);
                    } else {
                        openCameraForVideo(fragment, requestCode);
                    }
                }
            });
        }

        // Starts the picker; the chosen LocalMedia list arrives in the callback.
        selectionModel.forResult(callback);
    }


    /**
     * 调用系统相机拍照
     */
    private static void openCameraForImage(Fragment fragment, int requestCode){
        // The same activity supplies the package manager for resolving the intent and the context
        // for the foreground service.
        Context context = fragment.getActivity();
        SelectorConfig selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
        // openCameraForVideo leaves outPutCameraDir pointing at the public Movies folder. Clearing
        // it here lets createCameraOutImageUri pick its own location, so a photo taken after a
        // recording does not land among the movies.
        selectorConfig.outPutCameraDir = null;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles ACTION_IMAGE_CAPTURE, the method returns without launching anything,
        // and the fragment gets no result for this requestCode.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            // The foreground service starts only as the config's isCameraForegroundService flag
            // directs.
            ForegroundService.startForegroundService(context, selectorConfig.isCameraForegroundService);
            Uri imageUri = MediaStoreUtils.createCameraOutImageUri(fragment.getContext(), selectorConfig);
            // A null output URI also ends the method without launching the camera.
            if (imageUri != null) {
                if (selectorConfig.isCameraAroundState) {
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                }
                // EXTRA_OUTPUT makes the camera write the photo to the prepared URI instead of
                // returning a small preview.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result comes back to the picker's fragment under its own requestCode, so the
                // library can handle the captured file.
                fragment.startActivityForResult(cameraIntent, requestCode);
            }
        }
    }

    /**
     * 使用华为相机录制视频，保存到公共Movies目录
     */
    private static void openCameraForVideo(Fragment fragment, int requestCode){

        SelectorConfig selectorConfig = SelectorProviders.getInstance().getSelectorConfig();
        FragmentActivity fragmentActivity = fragment.getActivity();
        // Recordings always go to the public Movies directory, with a name such as VID_<current
        // millis>.mp4.
        String moviePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
        String mNewVideoFileName = "VID_" + System.currentTimeMillis() + ".mp4";
        // The directory and file name are stored in the shared selector config next to the URI the
        // recorder receives, so both point at the same file.
        selectorConfig.outPutCameraDir = moviePath;
        selectorConfig.outPutCameraVideoFileName = mNewVideoFileName;
        // The URI is parsed from a plain file path, so it carries no content scheme.
        Uri recorderFileUri = Uri.parse(moviePath + "/" + mNewVideoFileName);
        if (recorderFileUri != null) {
            Intent intent = new Intent(fragmentActivity, HuaWeiCameraVideoActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, recorderFileUri);
            if (selectorConfig.isCameraAroundState) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            // The duration limit comes from the config's recordVideoMaxSecond, which
            // multipleAllChoice sets from maxVideoTime.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, selectorConfig.recordVideoMaxSecond);
            fragment.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * 多选图片，最多选择maxSelectNum张
     */
    public static void multipleImageChoice(Context context, boolean isDisplayCamera, int maxSelectNum, OnResultCallbackListener<LocalMedia> callback) {
        // Images only, in a three-column grid, with selection capped at maxSelectNum; this picker
        // does not intercept the camera or add a thumbnail listener.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isDisplayCamera(isDisplayCamera)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(createSelectorStyle(context))
                .setImageSpanCount(3)//每行列数
                .setMaxSelectNum(maxSelectNum)
                .forResult(callback);
    }

    /**
     * isDirectReturnSingle returns the picked image to the callback as soon as it is tapped, with
     * no separate confirm step.
     */
    public static void singleImageChoice(Context context, boolean isDisplayCamera, OnResultCallbackListener<LocalMedia> callback) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(isDisplayCamera)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(createSelectorStyle(context))
                .isDirectReturnSingle(true)
                .setImageSpanCount(3)//单图选择时，每行呢列数
                .forResult(callback);
    }

    /**
     * 选择单张图片并进行裁剪
     */
    public static void singleImageChoiceAndCrop(Context context, boolean isDisplayCamera, OnResultCallbackListener<LocalMedia> callback) {
        // Passing 0f for both ratios leaves the crop unconstrained, because AlbumCropEngine
        // applies a ratio only when both values are non-zero.
        singleImageChoiceAndCrop(context, isDisplayCamera, 0f, 0f, callback);
    }

    /**
     * Video counterpart of singleImageChoice: one clip, returned on tap, with no length filter and
     * no custom camera.
     */
    public static void singleVideoChoice(Context context, boolean isDisplayCamera, OnResultCallbackListener<LocalMedia> callback) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(isDisplayCamera)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(createSelectorStyle(context))
                .isDirectReturnSingle(true)
                .setImageSpanCount(3)//每行列数
                .forResult(callback);
    }

    /**
     * 选择单张图片并进行裁剪
     */
    public static void singleImageChoiceAndCrop(Context context, boolean isDisplayCamera, float aspectRatioX, float aspectRatioY, OnResultCallbackListener<LocalMedia> callback) {
        // The style is built once and shared by the picker UI and the crop engine, so the crop
        // screen's colours follow the same style object.
        PictureSelectorStyle selectorStyle = createSelectorStyle(context);
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(isDisplayCamera)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(selectorStyle)
                .isDirectReturnSingle(true)
                .setImageSpanCount(3)//单图选择时，每行呢列数
                .setCropEngine(new AlbumCropEngine(selectorStyle, aspectRatioX, aspectRatioY))
                .forResult(callback);
    }

    /**
     * 创建选择图片的样式
     *
     * @return 图库选择样式
     */
    private static PictureSelectorStyle createSelectorStyle(Context context) {
        // A fresh style graph is built on each call, so callers never share mutable style objects
        // between pickers.
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(com.luck.picture.lib.R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(com.luck.picture.lib.R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(com.luck.picture.lib.R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(com.luck.picture.lib.R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(com.luck.picture.lib.R.drawable.ps_preview_gallery_bg);
        // The preview gallery item size is 52dp converted to pixels for the current screen
        // density; the preview select margin below uses 6dp in the same way.
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52));
        mainStyle.setPreviewSelectText(com.luck.picture.lib.R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6));
        mainStyle.setSelectBackgroundResources(com.luck.picture.lib.R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(com.luck.picture.lib.R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_black));
        // These flags place the complete-select button against the top bar and the preview select
        // control against the bottom bar.
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle selectTitleBarStyle = new TitleBarStyle();
        // The cancel button is hidden, and the album title sits on the left with a grey arrow
        // drawable beside it.
        selectTitleBarStyle.setHideCancelButton(true);
        selectTitleBarStyle.setAlbumTitleRelativeLeft(true);
        selectTitleBarStyle.setTitleAlbumBackgroundResource(com.luck.picture.lib.R.drawable.ps_album_bg);
        selectTitleBarStyle.setTitleDrawableRightResource(com.luck.picture.lib.R.drawable.ps_ic_grey_arrow);
        selectTitleBarStyle.setPreviewTitleLeftBackResource(com.luck.picture.lib.R.drawable.ps_ic_normal_back);

        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(com.luck.picture.lib.R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        // setCompleteCountTips(false) turns off the count tip on the bottom bar's complete
        // control.
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(com.luck.picture.lib.R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white));

        // 设置所有风格
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        // All three parts must be set on the PictureSelectorStyle; the picker reads title bar,
        // bottom bar and main styles from this one object.
        selectorStyle.setTitleBarStyle(selectTitleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(mainStyle);

        return selectorStyle;
    }

    /**
     * 根据图库样式构建裁剪页面的配置
     *
     * @return 裁剪配置
     */
    private static UCrop.Options buildCropOptions(Context context, PictureSelectorStyle selectorStyle) {
        UCrop.Options options = new UCrop.Options();

        // A null style or a status bar colour of 0 takes the else branch, which gives grey status
        // and toolbar colours with white toolbar widgets.
        if (selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBarBlack);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_grey));
                options.setToolbarColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_grey));
            }
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            // The title bar's text colour tints the crop toolbar's icons and text when it is
            // valid; otherwise they are white.
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_grey));
            options.setToolbarColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_grey));
            options.setToolbarWidgetColor(ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white));
        }
        return options;
    }

    /**
     * 裁剪引擎
     */
    private static class AlbumCropEngine implements CropFileEngine {

        /**
         * Both ratios stay 0 when the one-argument constructor is used, which means a free-form
         * crop.
         */
        private float aspectRatioX;
        private float aspectRatioY;
        private PictureSelectorStyle style;

        public AlbumCropEngine(PictureSelectorStyle style) {
            this.style = style;
        }

        public AlbumCropEngine(PictureSelectorStyle style, float aspectRatioX, float aspectRatioY) {
            this.style = style;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // Options are rebuilt for every crop from the stored style and the fragment's context.
            UCrop.Options options = buildCropOptions(fragment.getContext(), style);

            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            // A ratio is applied only when both values are non-zero: 1f and 1f give a square crop,
            // 16f and 9f a wide one, and 0f on either side leaves it free.
            if (aspectRatioX != 0 && aspectRatioY != 0) {
                uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
            }
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Loads are skipped while the hosting activity is finishing or destroyed, so
                    // Glide is not started on a dead activity.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // List thumbnails in the crop screen are always requested at 180 by 180
                    // pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // The bitmap is bounded by the maxWidth and maxHeight that UCrop asks for. A
                    // cleared load reports null to the callback, so UCrop still gets an answer.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }
                    });
                }
            });
            // requireActivity throws if the fragment is detached; the crop result returns to the
            // fragment under requestCode.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }


    /**
     * 视频缩略图监听
     */
    private static class VideoThumbnailListener implements OnVideoThumbnailEventListener {
        /**
         * Folder for thumbnail JPEGs; multipleAllChoice passes the app's external pictures
         * directory.
         */
        private final String directory;

        public VideoThumbnailListener(String directory) {
            this.directory = directory;
        }

        @Override
        public void onVideoThumbnail(Context context, String videoPath, OnKeyValueResultCallbackListener call) {
            // A sizeMultiplier of 1f keeps the decoded frame at the size Glide's target asks for,
            // with no down-scaling.
            Glide.with(context).asBitmap().sizeMultiplier(1f).load(videoPath).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    if (call != null) {
                        // A cleared load still answers the callback, with an empty path for this
                        // video.
                        call.onCallback(videoPath, "");
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The frame is encoded as a JPEG at quality 100 into memory before being
                    // written to disk.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    FileOutputStream fos = null;
                    String thumbnailPath = null;
                    try {
                        // Each thumbnail file is named thumbnails_<current millis>.jpg inside the
                        // given directory.
                        File thumbnailFile = new File(directory, "thumbnails_" + System.currentTimeMillis() + ".jpg");
                        fos = new FileOutputStream(thumbnailFile);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        thumbnailPath = thumbnailFile.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed in finally, whether or not the write succeeded.
                        PictureFileUtils.close(fos);
                        PictureFileUtils.close(baos);
                    }
                    if (call != null) {
                        call.onCallback(videoPath, thumbnailPath);
                    }
                }
            });
        }
    }

    /**
     * The mixed picker intercepts the camera only when this returns true.
     */
    private static boolean isCameraKitAvailable(Context context) {
        return CameraKit.getInstance(context) != null;
    }
}
