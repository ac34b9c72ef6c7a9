/*
 * Wraps ImageUtils helpers for reading, rotating, saving and Base64 conversion, and adds two
 * asynchronous pipelines. imageBackgroundBlur loads a resized OSS URL through Universal Image
 * Loader at 150x150. Its listener sets bg_fastblur on failure, cancel or a null bitmap; otherwise
 * it hands the bitmap to BlurTask, which blurs it off the main thread and sets the result as the
 * view's background. compress2Base64 runs CompressUtil on a path and passes the first compressed
 * file, encoded as Base64, to the caller's listener.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.tormevik.android.common.compresslib.CompressUtil;
import com.tormevik.android.common.compresslib.OnPicCompressListener;
import com.tormevik.android.common.compresslib.PicCompressCallbacks;
import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

public class ImageUtil {

    /**
     * doInBackground runs the blur on a worker thread, and onPostExecute applies the result on the
     * main thread, where view changes are allowed. The task holds its context and view until it
     * finishes.
     */
    private static class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

        Context context;
        View view;

        public BlurTask(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return fastBlur(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // context supplies the Resources, so the drawable is created with the display's
            // density.
            view.setBackground(new BitmapDrawable(context.getResources(), result));
        }
    }

    /**
     * Stack blur with radius 12; a larger radius blurs more and takes longer.
     */
    public static Bitmap fastBlur(Bitmap sentBitmap) {
        return ImageUtils.stackBlur(sentBitmap, 12);
    }

    public static Bitmap getBitmap(String filePath) {
        return ImageUtils.getBitmap(filePath);
    }

    public static Bitmap getBitmap(File file) {
        return ImageUtils.getBitmap(file);
    }

    public static void imageBackgroundBlur(Context context, String url, View view) {
        // The 150x150 target and the resized URL keep the bitmap small, so the blur in BlurTask
        // works on few pixels.
        ImageLoader.getInstance().loadImage(OSSImageUrlUtil.getResizeUrl(url), new ImageSize(150, 150), createBlurListener(context, view));
    }

    private static ImageLoadingListener createBlurListener(final Context context, final View view) {
        return new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View loadingView) {

            }

            @Override
            public void onLoadingFailed(String s, View loadingView, FailReason failReason) {
                view.setBackgroundResource(R.drawable.bg_fastblur);
            }

            @Override
            public void onLoadingComplete(String s, View loadingView, Bitmap bitmap) {
                // A completed load can still deliver no bitmap, so that case gets the same
                // fallback background as a failure.
                if (bitmap == null) {
                    view.setBackgroundResource(R.drawable.bg_fastblur);
                } else {
                    // A new task is created for each load, since an AsyncTask instance can be
                    // executed only once.
                    new BlurTask(context, view).execute(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View loadingView) {
                view.setBackgroundResource(R.drawable.bg_fastblur);
            }
        };
    }

    public static int readPictureDegree(String path) {
        return ImageUtils.getRotateDegree(path);
    }

    public static Bitmap rotateImageByAngle(int angle, Bitmap bitmap) {
        return ImageUtils.rotate(bitmap, angle, 0, 0);
    }

    /**
     * Defaults to JPEG, which stores no alpha channel; use the overload that takes a format to
     * save PNG.
     */
    public static boolean saveImage(Bitmap src, String filePath) {
        return ImageUtils.save(src, filePath, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveImage(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        return ImageUtils.save(src, filePath, format);
    }

    /**
     * Decodes the Base64 text into a Bitmap first, then saves it as JPEG through the Bitmap
     * overload.
     */
    public static boolean saveImage(String base64Image, String filePath) {
        return saveImage(base64ToBitmap(base64Image), filePath);
    }

    public static boolean saveImage(Bitmap src, File file) {
        return ImageUtils.save(src, file, Bitmap.CompressFormat.JPEG);
    }

    public static File saveImage2Album(Bitmap src){
        return ImageUtils.save2Album(src, Bitmap.CompressFormat.JPEG);
    }

    public static File saveImage2Album(Bitmap src, Bitmap.CompressFormat format){
        return ImageUtils.save2Album(src, format);
    }

    public static String toBase64(String filePath){
        return toBase64(getBitmap(filePath));
    }

    public static String toBase64(Bitmap bitmap) {
        // Re-encodes at quality 100; the DEFAULT flag inserts line breaks into the output.
        return Base64.encodeToString(ImageUtils.compressByQuality(bitmap, 100), Base64.DEFAULT);
    }

    public static Bitmap view2Bitmap(View view){
        return ImageUtils.view2Bitmap(view);
    }

    public static Bitmap base64ToBitmap(String base64Image){
        // BitmapFactory returns null when the decoded bytes are not an image it can read.
        byte[] decodeString = Base64.decode(base64Image, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
    }

    public interface Compress2Base64Listener{
        void onSucceed(String base64Image);

        /**
         * 压缩失败；不处理失败的回调可不实现，默认只记录日志
         */
        default void onFailure() {
            // A listener that does not override onFailure gets this default, which passes itself
            // to CallbackUtil.
            CallbackUtil.onCallback(this);
        }
    }

    /**
     * 压缩图片并将图片转为base64
     * @param imagePath 图片路径
     * @param callback 监听器
     */
    public static void compress2Base64(String imagePath, final Compress2Base64Listener callback){
        CompressUtil.getInstance().compress(imagePath, new OnPicCompressListener() {
            @Override
            public void onSuccess(List<String> files) {
                // Only the first compressed file is used. A null or empty list calls neither
                // onSucceed nor onFailure, so the caller hears nothing.
                if(files != null && files.size() > 0){
                    if(callback != null){
                        callback.onSucceed(ImageUtil.toBase64(files.get(0)));
                    }
                }
            }

            @Override
            public void onError(String e) {
                // The error text e is not passed on; the listener only learns that compression
                // failed.
                if(callback != null){
                    callback.onFailure();
                }
            }

            @Override
            public void onFinish() {
                // Hands this listener to PicCompressCallbacks once compression ends, on both the
                // success and the error path.
                PicCompressCallbacks.notifyFinish(this);
            }
        });
    }
}
