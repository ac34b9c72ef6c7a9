package com.megvii.facepp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unit conversion and the image work of the scan screens: cropping the guide frame out of a
 * camera picture or preview frame, and saving images to the app's files.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Decodes a camera JPEG, turns it by rotation degrees, crops it to position (fractions of the
     * preview) when crop is true, and saves it. Returns the file path, or null when it failed.
     */
    public static String saveCroppedImage(Context context, RectF position, byte[] jpegData, float rotation, boolean crop) {
        if (jpegData == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = rotate(bitmap, rotation);
        Bitmap result = crop ? cropBitmap(rotated, position) : rotated;
        return saveBitmap(context, result, 100);
    }

    /**
     * Saves the bitmap as a JPEG under the app's files and returns its path, or null on failure.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("megvii");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "megvii");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Turns an NV21 preview frame into an upright bitmap and cuts out the guide frame. The back
     * camera's frames are turned by 90°, the front camera's by 270°.
     */
    public static Bitmap cropFrame(RectF position, byte[] frameData, Camera camera, boolean useBackCamera) {
        if (frameData == null || camera == null) {
            return null;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return null;
        }
        YuvImage image = new YuvImage(frameData, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, bos);
        byte[] jpeg = bos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        return cropBitmap(rotate(bitmap, useBackCamera ? 90 : 270), position);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Reads a whole file, or returns null when it can't be read.
     */
    public static byte[] readBytes(String filePath) {
        if (filePath == null) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Cuts the part that position gives as fractions of the width and height. An invalid or empty
     * position leaves the bitmap whole.
     */
    private static Bitmap cropBitmap(Bitmap bitmap, RectF position) {
        if (position == null || Float.isNaN(position.left) || Float.isNaN(position.top)
                || Float.isNaN(position.right) || Float.isNaN(position.bottom)) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = Math.max(0, (int) (position.left * width));
        int top = Math.max(0, (int) (position.top * height));
        int right = Math.min(width, (int) (position.right * width));
        int bottom = Math.min(height, (int) (position.bottom * height));
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
