/*
 * Compresses an image, draws a bitmap watermark across its full width, and saves the result as a
 * new JPEG in the default pictures folder. The path to the saved file is reported through
 * CallBack. startDrawWatermark compresses first. In the compressor's success callback it runs a
 * WatermarkTask on the AsyncTask thread pool. That task decodes the compressed file, calls
 * drawWatermark, saves, and recycles the bitmaps. onPostExecute then reports the saved path or a
 * failure. When deleteSource is set, the compressed copy is deleted inside the task and the
 * original file is deleted in the wrapping callback.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormevik.android.common.compresslib.CompressUtil;
import com.tormevik.android.common.compresslib.OnPicCompressListener;
import com.tormevik.android.common.resource.bean.WatermarkPositionType;

import java.util.List;

/**
 * 图片水印工具
 */
public class PictureWatermarkUtil {

    /**
     * 开始为图片上打上水印
     * 该函数直接保存最终的文件，内存压缩图片
     *
     * @param context         上下文对象
     * @param imagePath       图片的全路径
     * @param watermarkBitmap 水印图片
     * @param back            回调函数
     */
    public static void startDrawWatermark(final Context context, final String imagePath, final Bitmap watermarkBitmap, final CallBack back) {
        // Defaults to the top position, with source deletion on.
        startDrawWatermark(context, imagePath, watermarkBitmap, WatermarkPositionType.VERTICAL_TOP, true, back);
    }

    /**
     * 开始为图片上打上水印
     * 该函数直接保存最终的文件，内存压缩图片
     *
     * @param context         上下文对象
     * @param imagePath       图片的全路径
     * @param watermarkBitmap 水印图片
     * @param positionType    水印位置
     * @param back            回调函数
     */
    public static void startDrawWatermark(final Context context, final String imagePath, final Bitmap watermarkBitmap, final WatermarkPositionType positionType, final CallBack back) {
        startDrawWatermark(context, imagePath, watermarkBitmap, positionType, true, back);
    }

    /**
     * 开始为图片上打上水印
     * 该函数直接保存最终的文件，内存压缩图片
     *
     * @param context      上下文对象
     * @param imagePath    图片的全路径
     * @param watermarkBitmap     水印图片
     * @param deleteSource 是否删除源文件，如果为false，则保留原文件
     * @param back         回调函数
     */
    public static void startDrawWatermark(final Context context, final String imagePath, final Bitmap watermarkBitmap, final boolean deleteSource, final CallBack back) {
        startDrawWatermark(context, imagePath, watermarkBitmap, WatermarkPositionType.VERTICAL_TOP, deleteSource, back);
    }

    /**
     * 开始为图片上打上水印
     * 该函数直接保存最终的文件，内存压缩图片
     *
     * @param context        上下文对象
     * @param imagePath      图片的全路径
     * @param watermarkBitmap       水印图片
     * @param positionType   水印位置
     * @param deleteSource   是否删除源文件，如果为false，则保留原文件
     * @param back           回调函数
     */
    public static void startDrawWatermark(final Context context, final String imagePath, final Bitmap watermarkBitmap, final WatermarkPositionType positionType, final boolean deleteSource, final CallBack back) {
        // A null callback means no compression is done and nothing is reported.
        if (back == null) {
            return;
        }
        CompressUtil.getInstance().compress(imagePath, new OnPicCompressListener() {
            @Override
            public void onSuccess(List<String> list) {
                // Only one path was passed to the compressor, so only the first output is used.
                String compressPath = list.get(0);
                // With deleteSource, the original and the compressed copy are deleted once the
                // watermarked file has been saved, so only the watermarked file remains.
                WatermarkTask watermarkTask = new WatermarkTask(context, compressPath, watermarkBitmap, positionType, deleteSource, new CallBack() {
                    @Override
                    public void onSuccess(String path) {
                        if (deleteSource) {
                            FileUtil.deleteFolderFile(imagePath, true);
                        }
                        back.onSuccess(path);
                    }

                    @Override
                    public void onFailure(String msg) {
                        back.onFailure(msg);
                    }
                });
                // Runs on the shared thread pool, so several watermark tasks can run in parallel.
                watermarkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onError(String s) {
                back.onFailure(s);
            }
        });
    }

    /**
     * Here imagePath is the compressed copy, not the caller's original file.
     */
    private static class WatermarkTask extends AsyncTask<Void, Void, String> {

        private Context context;
        private String imagePath;
        private Bitmap watermarkBitmap;
        private WatermarkPositionType positionType;
        private boolean deleteSource;
        private CallBack back;

        public WatermarkTask(Context context, String imagePath, Bitmap watermarkBitmap, WatermarkPositionType positionType, boolean deleteSource, CallBack back) {
            this.context = context;
            this.imagePath = imagePath;
            this.watermarkBitmap = watermarkBitmap;
            this.positionType = positionType;
            this.deleteSource = deleteSource;
            this.back = back;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // If decoding fails, sourceImage is null, and drawWatermark then returns null as well.
            Bitmap sourceImage = ImageUtil.getBitmap(imagePath);
            Bitmap watermarkImage = drawWatermark(context, sourceImage, watermarkBitmap, positionType);

            String dir = FileStoragePathUtils.getDefaultPicturesPath(context);
            // Each save gets a newly generated name. The directory and name are joined directly,
            // with no separator added here.
            String fileName = OSSFileUploadPrepareUtil.generateFileKey(".jpg");
            boolean isSuccess = ImageUtil.saveImage(watermarkImage, dir + fileName);
            // Both bitmaps are recycled only after the save, which needs the watermarked pixels.
            if (sourceImage != null && !sourceImage.isRecycled()) {
                sourceImage.recycle();
            }
            if (watermarkImage != null && !watermarkImage.isRecycled()) {
                watermarkImage.recycle();
            }
            // Deletes the compressed copy, and only when the save succeeded.
            if (deleteSource && isSuccess) {
                FileUtil.deleteFolderFile(imagePath, true);
            }
            // Null is the failure signal that onPostExecute checks for.
            return isSuccess ? dir + fileName : null;
        }

        @Override
        protected void onPostExecute(String resultPath) {
            // onPostExecute runs on the main thread, so the callback can update UI directly.
            if (TextUtils.isEmpty(resultPath)) {
                back.onFailure("保存失败");
            } else {
                back.onSuccess(resultPath);
            }
        }
    }

    /**
     * 绘制水印
     *
     * @param context         上下文
     * @param sourceImage     原始图片
     * @param watermarkBitmap 水印图片
     * @param positionType    水印位置
     * @return 带水印处理的图片
     */
    private static Bitmap drawWatermark(Context context, Bitmap sourceImage,
                                        Bitmap watermarkBitmap, WatermarkPositionType positionType) {
        if (sourceImage == null) {
            return null;
        }

        // getConfig can return null for some decoded bitmaps. The mutable copy then falls back to
        // ARGB_8888.
        Bitmap.Config config = sourceImage.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap newImage = sourceImage.copy(config, true);
        Canvas canvas = new Canvas(newImage);
        // 抗锯齿
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Matrix matrix = new Matrix();
        // The watermark is scaled so its width matches the image. For example, a 1080-wide image
        // and a 540x120 watermark give a scale of 2.0 and a 1080x240 overlay.
        float watermarkScale = (float) newImage.getWidth() / watermarkBitmap.getWidth();
        matrix.postScale(watermarkScale, watermarkScale);
        Bitmap overlayBitmap = Bitmap.createBitmap(watermarkBitmap, 0, 0, watermarkBitmap.getWidth(), watermarkBitmap.getHeight(), matrix, true);
        Rect watermarkRect = new Rect();
        watermarkRect.left = 0;
        // The watermark always spans the full image width. Only the vertical placement depends on
        // positionType.
        watermarkRect.right = newImage.getWidth();
        switch (positionType) {
            case VERTICAL_TOP:
                watermarkRect.top = 0;
                watermarkRect.bottom = overlayBitmap.getHeight();
                break;
            case VERTICAL_CENTER:
                // Centered vertically: with an image 1920 high and an overlay 240 high, top is 840
                // and bottom is 1080.
                watermarkRect.top = (newImage.getHeight() - overlayBitmap.getHeight()) / 2;
                watermarkRect.bottom = watermarkRect.top + overlayBitmap.getHeight();
                break;
            case VERTICAL_BOTTOM:
                // Bottom-aligned: with the same sizes, top is 1680 and bottom is 1920.
                watermarkRect.top = newImage.getHeight() - overlayBitmap.getHeight();
                watermarkRect.bottom = newImage.getHeight();
                break;
            default:
                // Any other position gives a rectangle of zero height, so the watermark is not
                // visible.
                watermarkRect.top = 0;
                watermarkRect.bottom = 0;
                break;
        }
        // A null source rectangle draws the whole overlay, stretched into watermarkRect.
        canvas.drawBitmap(overlayBitmap, null, watermarkRect, p);
        // The caller's watermark bitmap is left to the caller, which may share it with other tasks;
        // only the scaled copy made here is recycled.
        if (overlayBitmap != null && overlayBitmap != watermarkBitmap && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }
        return newImage;
    }

    /**
     * Results are delivered on the main thread: either the saved path or a message.
     */
    public interface CallBack {
        void onSuccess(String path);

        void onFailure(String msg);
    }
}
