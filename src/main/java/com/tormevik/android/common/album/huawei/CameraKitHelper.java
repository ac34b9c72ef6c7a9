/*
 * Static helpers for a video-recording screen. initStoreDir must run before
 * checkImageDirectoryExists or getStoreDir; until then the shared static directory is null, so the
 * first does nothing and the second returns null. getOptimalVideoPreviewSize picks a preview size
 * from the supported list. configureTransform builds the TextureView matrix for the current
 * display rotation, and getOrientation turns the sensor orientation and display rotation into a
 * recording angle.
 */
package com.tormevik.android.common.album.huawei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.util.Comparator;
import java.util.List;

/**
 * 华为相机录像页面的辅助方法：存储目录、预览尺寸选择、预览变换、录像方向
 */
public class CameraKitHelper {

    /**
     * 录像状态
     */
    public enum RecordState {
        IDLE,
        PRE_PROCESS,
        RECORDING
    }

    /**
     * This is the largest width/height ratio difference still counted as the same aspect. For
     * example, 16:9 (1.778) matches 1280×720 but not 4:3 (1.333).
     */
    private static final double ASPECT_TOLERANCE = 0.01;

    private static File storeDir;

    /**
     * 录像文件的存储目录：应用外部文件目录下的 Movies，不可用时为内部 files 目录
     */
    public static void initStoreDir(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir can return null when shared storage is unavailable, so the internal
        // fallback keeps storeDir non-null once init has run.
        storeDir = dir != null ? dir : new File(context.getFilesDir(), "Movies");
    }

    /**
     * 存储目录不存在时创建
     */
    public static void checkImageDirectoryExists() {
        if (storeDir != null && !storeDir.exists()) {
            storeDir.mkdirs();
        }
    }

    public static File getStoreDir() {
        return storeDir;
    }

    /**
     * 选择与录像尺寸同宽高比、且不超过屏幕的最大预览尺寸；没有同比例的尺寸时取面积最接近屏幕的
     */
    public static Size getOptimalVideoPreviewSize(Activity activity, Size videoSize, List<Size> supportedSizes) {
        if (supportedSizes == null || supportedSizes.isEmpty()) {
            // With nothing to choose from, the requested video size itself becomes the preview
            // size.
            return videoSize;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Comparing long side to long side and short side to short side makes the screen limit
        // work whether sizes are listed landscape or portrait.
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        double targetRatio = (double) videoSize.getWidth() / videoSize.getHeight();
        Size best = null;
        for (Size size : supportedSizes) {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // For example, on a 1080×2340 screen, 1920×1080 passes, but 2560×1440 is skipped
            // because its short side 1440 exceeds 1080.
            if (Math.max(size.getWidth(), size.getHeight()) > screenLong
                    || Math.min(size.getWidth(), size.getHeight()) > screenShort) {
                continue;
            }
            // Areas are computed as long to avoid int overflow. Among matching sizes the largest
            // area wins, and the first one seen wins ties.
            if (best == null || (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight()) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        // This fallback runs only when no size matches both the aspect and the screen limits. It
        // takes the supported size whose area is closest to the screen's, whatever its ratio.
        long screenArea = (long) screenLong * screenShort;
        for (Size size : supportedSizes) {
            if (best == null || Math.abs((long) size.getWidth() * size.getHeight() - screenArea)
                    < Math.abs((long) best.getWidth() * best.getHeight() - screenArea)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * 按屏幕方向旋转、缩放预览，使预览填满 TextureView 且不变形
     */
    public static void configureTransform(Activity activity, TextureView textureView, Size previewSize, Size viewSize) {
        if (textureView == null || previewSize == null || viewSize == null) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewSize.getWidth(), viewSize.getHeight());
        // The buffer rectangle uses the preview size with width and height swapped.
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // This branch handles landscape display rotations only. It centres the swapped buffer
            // on the view, maps the view onto it, scales by the larger fit ratio so the preview
            // covers the view, then rotates by 90×(rotation−2). ROTATION_90 (1) gives −90° and
            // ROTATION_270 (3) gives 90°.
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewSize.getHeight() / previewSize.getHeight(),
                    (float) viewSize.getWidth() / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            // An upside-down display only needs a half turn. ROTATION_0 leaves the matrix as the
            // identity.
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /**
     * 录像文件的方向（度）：由传感器方向和屏幕旋转得出
     */
    public static int getOrientation(int sensorOrientation, int rotation) {
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // Adding 360 keeps the value non-negative before the modulo. For example, sensor 90 with
        // ROTATION_270 gives (90 − 270 + 360) % 360 = 180.
        return (sensorOrientation - degrees + 360) % 360;
    }

    /**
     * 按面积比较尺寸
     */
    public static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Pixel counts are multiplied as long to avoid overflow, and signum limits the result
            // to −1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
