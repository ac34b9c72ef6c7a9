/*
 * Builds JPEG file paths for captured and cropped photos and launches the camera and the system
 * crop screen, with results delivered to an ActivityResultCallback through BaseUI. The folder
 * comes from FileStoragePathUtils for the topmost Activity, or the public Pictures folder when
 * none is available, and is created on demand. takePhoto and cropPhoto write into files the caller
 * passes in, such as those from createPhotoFile and createCropFile.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.BaseUI;

import java.io.File;

/**
 * 拍照与裁剪照片（系统相机、系统裁剪）
 */
public class PhotoUtil {

    /**
     * 拍照文件：图片目录下以当前时间命名的 jpg
     */
    public static File createPhotoFile() {
        // The name uses the current millisecond, so two calls in the same millisecond return the
        // same path.
        return new File(getPhotoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 裁剪结果文件：图片目录下以当前时间命名的 jpg
     */
    public static File createCropFile() {
        return new File(getPhotoDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
    }

    private static File getPhotoDir() {
        Activity activity = ActivityStack.create().topActivity();
        // Without a top Activity, or when that lookup yields null, the shared Pictures folder is
        // used instead.
        File dir = activity != null ? FileStoragePathUtils.getDefaultPicturesFile(activity) : null;
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked; a folder that cannot be created is still returned.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 打开相机拍照，照片写入 file
     */
    public static void takePhoto(BaseUI ui, File file, ActivityResultCallback callback) {
        CameraCompatUtil.startCameraFile(ui, file, callback);
    }

    /**
     * 打开系统裁剪（1:1），结果写入 cropFile
     */
    public static void cropPhoto(BaseUI ui, File file, File cropFile, ActivityResultCallback callback) {
        // The source goes out as a Uri from CameraCompatUtil, while the output is a plain file Uri
        // for cropFile.
        Uri source = CameraCompatUtil.getUriForFile(ui.getContext(), file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 lock the crop box to a square; return-data false asks for the
        // result in EXTRA_OUTPUT rather than as a bitmap in the result Intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // Both grants let the crop app read the source and write the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ui.startActivityForResult(intent, callback);
    }
}
