package com.tormevik.android.common.resource.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;

public class BitmapUtil {

    public static final String TAG = "BitmapUtil";

    /**
     * 获取尺寸不超过某一值（如1000*1000，单位像素）的图片宽度和高度
     *
     * @param imagePath    图片路径
     * @param uploadMaxPx 尺寸上限（A*B,单位像素）
     * @return 重新调整后的宽度和高度
     */
    public static int[] calculateBitmapWidthAndHeight(String imagePath, int uploadMaxPx) {
        // If the file can't be decoded both sizes are -1, their product 1 fits most limits, and
        // {-1, -1} is returned unchanged.
        int[] bitmapWidthAndHeigth = getBitmapWidthAndHeigth(imagePath);
        return calculateBitmapWidthAndHeight(bitmapWidthAndHeigth[0], bitmapWidthAndHeigth[1], uploadMaxPx);
    }

    /**
     * 获取bitmap实际占用内存大小
     *
     * @param bitmap
     * @return
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            Logger.e("bitmap is null");
            return 0;
        }
        // The allocation count can exceed the pixel size when the bitmap reuses a larger buffer.
        // Older levels fall back to the minimum byte count, then to row bytes times height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {//API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();//earlier version
    }


    /**
     * 获取图片宽度和高度
     *
     * @param imgPath 图片路径
     * @return 分别是宽度和高度
     */
    public static int[] getBitmapWidthAndHeigth(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只读取图片尺寸，不加载像素数据
        options.inJustDecodeBounds = true;
        // 指定解析后的bitmap每一个像素占2字节
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this call returns null and only fills outWidth and
        // outHeight. Both are -1 if the file can't be decoded.
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new int[]{width, height};
    }

    /**
     * 图片压缩，按长或宽最大值进行压缩
     *
     * @param imgPath 图片路径
     * @param pixelW  指定宽读
     * @param pixelH //高度
     * @return Bitmap
     */
    public static Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        // 用于将数据装载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 指定解析后的bitmap每一个像素占2字节
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imgPath, options);
        // This must be reset after the bounds pass, or the second decode also returns null.
        options.inJustDecodeBounds = false; // 再次读入bitmap;
        int width = options.outWidth;
        int height = options.outHeight;
        int be = 0;
        // The sample factor is the truncated ratio of the longer side to its limit. For example,
        // width 3000 with pixelW 800 gives 3.75, so 3. Square images use the height and its
        // limit.
        if (width > height && width > pixelW) {
            be = (int) (width / pixelW);
        } else if (width <= height && height > pixelH) {
            be = (int) (height / pixelH);
        }
        be = be > 0 ? be : 1;
        options.inSampleSize = be;

        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * 获取尺寸不超过某一值（如1000*1000，单位像素）的图片宽度和高度
     *
     * @param width        图片宽度
     * @param height       图片高度
     * @param uploadMaxPx 尺寸上限（A*B,单位像素）
     * @return 重新调整后的宽度和高度
     */
    public static int[] calculateBitmapWidthAndHeight(int width, int height, int uploadMaxPx) {
        Log.d(TAG, "width:" + width);
        Log.d(TAG, "height:" + height);
        // 获取上传图片原始大小
        int originSize = width * height;
        Log.d(TAG, "originSize:" + originSize);
        // A size exactly at the limit counts as fitting.
        if (originSize <= uploadMaxPx) {
            Log.d(TAG, "originSize <= maxSize ");
            return new int[]{width, height};
        } else {
            Log.d(TAG, "originSize > maxSize ");
        }
        // 原始图片宽高比
        double srcWhRatio = (double) width / (double) height;

        // 计算调整后宽高
        int resizedHeight = (int) Math.sqrt((double) uploadMaxPx / srcWhRatio);
        // This keeps the aspect ratio with width*height near uploadMaxPx, and truncation keeps it
        // at or below. For example, 4000x3000 with a limit of 1,000,000: ratio 1.333, height
        // sqrt(750000) = 866, width 1154, size 999,364.
        int resizedWidth = (int) (resizedHeight * srcWhRatio);
        Log.d(TAG, "newWidth:" + resizedWidth);
        Log.d(TAG, "newHeight:" + resizedHeight);
        Log.d(TAG, "newSize:" + resizedHeight * resizedWidth);
        return new int[]{resizedWidth, resizedHeight};
    }
}
