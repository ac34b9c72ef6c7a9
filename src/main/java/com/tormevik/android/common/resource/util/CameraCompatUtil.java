/*
 * Starts the system camera to write a photo into a given file, choosing a name and folder when
 * none is given, and builds a URI that other apps can use for that file. getDefCameraFile supplies
 * a file, startCameraFile creates its folder and sends the capture intent through BaseUI, and
 * getUriForFile picks a content or file URI.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;

import java.io.File;

/**
 * 调用系统相机拍照，照片保存到指定文件
 */
public class CameraCompatUtil {

    /**
     * 默认的拍照文件：图片目录下以当前时间命名的 jpg
     */
    public static File getDefCameraFile(Context context) {
        File dir = FileStoragePathUtils.getDefaultPicturesFile(context);
        // Falls back to a Pictures folder in internal app storage when no default pictures folder
        // is returned.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds, so two calls in the same millisecond return
        // the same file.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 打开相机拍照，照片写入 file；拍照完成（RESULT_OK）时回调 onResultOk
     */
    public static void startCameraFile(BaseUI ui, File file, ActivityResultCallback callback) {
        File parent = file.getParentFile();
        // The camera app writes straight to the URI, so the folder has to exist first.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = getUriForFile(ui.getContext(), file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app read and write a content URI that belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ui.startActivityForResult(intent, callback);
    }

    /**
     * 给其他应用（相机、裁剪）使用的文件地址：应用配置了 FileProvider（authority 为 包名.fileprovider）时
     * 使用 content 地址，否则使用 file 地址
     */
    public static Uri getUriForFile(Context context, File file) {
        try {
            // The authority is the package name plus ".fileprovider"; FileProvider throws
            // IllegalArgumentException if no such provider is declared or the file is outside its
            // configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // Falls back to a plain file URI.
            return Uri.fromFile(file);
        }
    }
}
