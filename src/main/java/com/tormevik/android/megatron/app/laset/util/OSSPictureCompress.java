/*
 * Compresses a list of local pictures on an AsyncTask. Each picture is rotated by the degree
 * ImageUtil reads from its file and saved under a generated .jpg name in the default pictures
 * directory. Back on the main thread, each saved file becomes an UploadImageInfo with an OSS key
 * and URL, and the list goes to CompressCallback. Call setModule and setShowLoadingDialog before
 * startCompress, because the task reads them in onPreExecute and onPostExecute. Pictures that fail
 * to decode are dropped, so the callback's list can be shorter than the input.
 */
package com.tormevik.android.megatron.app.laset.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.BitmapUtil;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.FileStoragePathUtils;
import com.tormevik.android.megatron.app.util.PictureUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.SaveImg;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 用于压缩图片工具类
 *
 * 压缩过的图片信息如下，可调用callback返回：
 * 本地路径、文件名、宽度、高度
 */
public class OSSPictureCompress {

    private Activity activity;
    /**
     * Defaults to true, so the spinner appears unless setShowLoadingDialog(false) is called before
     * starting.
     */
    private boolean showLoadingDialog = true;
    /**
     * Created lazily by getLoadingDialog, so onPreExecute and onPostExecute work on the same
     * instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read in onPostExecute, so a task's results go to the callback of the most recent
     * startCompress call.
     */
    private CompressCallback compressCallback;
    private List<String> pictureList;
    /**
     * A null or empty module becomes "default" in the object key.
     */
    private String module;

    public OSSPictureCompress(Activity activity){
        this.activity = activity;
    }

    private LoadingDialog getLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    private String getBucketName() {
        return "tormevik";
    }

    /**
     * Uses the same format as OSSImageUploadPrepareUtil: minute timestamp, dashless UUID,
     * "Android" and the suffix.
     */
    private String buildFileName(String suffix) {
        return String.format("%s_%s_%s%s", DateUtil.convertDateFormat(new Date(), "yyyyMMdd_HHmm"),
                UUID.randomUUID().toString().replace("-", ""), "Android", suffix);
    }

    /**
     * Here the mobile comes from the activity's user info rather than
     * PreferUtils.getPersonMobile(). fileKey is the generated file name, which becomes the last
     * path segment.
     */
    private String buildObjectKey(String fileKey) {
        String personMobile = PreferUtils.getUserInfoCheckByPfM(activity).getMobile();
        return String.format("%s/%s/%s/%s/%s/%s", "prod", "MegatronApp",
                StringUtils.isEmpty(personMobile) ? "default" : personMobile,
                StringUtils.isEmpty(module) ? "default" : module,
                DateUtil.convertDateFormat(new Date(), "yyyyMM"), fileKey);
    }

    /**
     * Returns null for a null input. Otherwise it reads the saved file's size from disk and fills
     * in the full OSS key and remote URL.
     */
    private UploadImageInfo buildUploadImageInfo(CompressedFile compressedFile){
        if(compressedFile == null){
            return null;
        }

        UploadImageInfo uploadImageInfo = new UploadImageInfo();

        uploadImageInfo.setCreateTime(new Date());
        uploadImageInfo.setLocalFilePath(compressedFile.getSavePath());
        uploadImageInfo.setFileName(compressedFile.getFileName());
        uploadImageInfo.setWidth(compressedFile.getWidth());
        uploadImageInfo.setHeight(compressedFile.getHeight());
        uploadImageInfo.setSize(FileUtil.getFileSize(new File(compressedFile.getSavePath())));
        uploadImageInfo.setOssObjectKey(buildObjectKey(compressedFile.getOssObjectKey()));
        uploadImageInfo.setBucketName(getBucketName());
        uploadImageInfo.setRemoteUrl(getRemoteUrl(uploadImageInfo));

        Logger.d("uploadImageInfo:"+uploadImageInfo);

        return uploadImageInfo;
    }

    private String getRemoteUrl(UploadImageInfo uploadImageInfo) {
        return "https://" + uploadImageInfo.getBucketName() + ".oss-cn-hangzhou.aliyuncs.com/" + uploadImageInfo.getOssObjectKey();
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    /**
     * Always saves in the default way (isCompress true) and runs on THREAD_POOL_EXECUTOR, so the
     * task can run alongside other AsyncTasks. A null list starts nothing, and the callback is
     * never called.
     */
    public void startCompress(List<String> pictureList, CompressCallback compressCallback){
        this.pictureList = pictureList;
        this.compressCallback = compressCallback;
        if (pictureList != null) {
            new CompressTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 开始压缩，在默认的串行执行器上运行压缩任务
     * @param pictureList
     * @param compressCallback
     * @param isCompressSync 传给压缩任务，决定保存图片的方式
     */
    public void startCompress(List<String> pictureList, CompressCallback compressCallback,boolean isCompressSync){
        this.pictureList = pictureList;
        this.compressCallback = compressCallback;
        if (pictureList != null) {
            // execute() runs the task on AsyncTask's serial executor, after any tasks queued
            // before it.
            new CompressTask(isCompressSync).execute();
        }
    }

    /**
     * Holds one saved result. ossObjectKey holds only the generated file name; buildObjectKey adds
     * the path prefix later.
     */
    private class CompressedFile {

        private String savePath;
        private String fileName;
        private int width;
        private int height;
        private String ossObjectKey;

        public String getOssObjectKey() {
            return ossObjectKey;
        }

        public String getFileName() {
            return fileName;
        }

        public int getHeight() {
            return height;
        }

        public String getSavePath() {
            return savePath;
        }

        public int getWidth() {
            return width;
        }

        public void setOssObjectKey(String ossObjectKey) {
            this.ossObjectKey = ossObjectKey;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    private class CompressTask extends AsyncTask<Void, Void, List<CompressedFile>> {
        private boolean isCompress;

        /**
         * @param isCompress 为true时用默认方式保存压缩后的图片，
         *                   为false时以false参数调用SaveImg.saveBitmap保存
         */
        public CompressTask(boolean isCompress){
            this.isCompress = isCompress;
        }

        /**
         * Returns null when PictureUtil.getimage gives no bitmap; the caller then skips that
         * picture.
         */
        private CompressedFile compressPicture(String path) {
            CompressedFile compressedFile = new CompressedFile();
            long t1 = System.currentTimeMillis();
            Logger.d("fileSize_kb:" + FileUtil.getFileSize(new File(path)) / 1024);
            Bitmap bitmap = PictureUtil.getimage(path);// 压缩后的图片
            Logger.d("after_compress_bitmap_size_kb:" + BitmapUtil.getBitmapSize(bitmap) / 1024);
            long t2 = System.currentTimeMillis();
            Logger.d("compress_time:" + (t2 - t1));
            if (bitmap == null) {
                return null;
            }

            // Rotation comes before the size is read, so the stored width and height describe the
            // rotated bitmap that is actually saved.
            int photoSpinXiang = ImageUtil.readPictureDegree(path);// 获取角度
            Bitmap rotatedBitmap = ImageUtil.rotateImageByAngle(photoSpinXiang, bitmap);// 旋转图片
            int width = rotatedBitmap.getWidth();
            int height = rotatedBitmap.getHeight();
            compressedFile.setWidth(width);
            compressedFile.setHeight(height);

            String saveDir = FileStoragePathUtils.getDefaultPicturesPath(activity).getPath();

            // The same generated name serves as both the file name on disk and the last segment of
            // the OSS key.
            compressedFile.setOssObjectKey(buildFileName(".jpg"));
            compressedFile.setFileName(compressedFile.getOssObjectKey());
            if (isCompress) {
                // 保存图片
                SaveImg.saveBitmap(rotatedBitmap, compressedFile.getFileName(), saveDir);
            } else {
                SaveImg.saveBitmap(rotatedBitmap, compressedFile.getFileName(), saveDir, false);
            }
            Logger.d("压缩耗时:" + (System.currentTimeMillis() - t1));
            // Both bitmaps are recycled only after saving, because saveBitmap still needs
            // rotatedBitmap.
            bitmap.recycle();// 释放内存
            rotatedBitmap.recycle();
            // The path is joined from saveDir and the same file name passed to SaveImg, and it
            // later becomes the UploadImageInfo's local path and its size source.
            compressedFile.setSavePath(saveDir + "/" + compressedFile.getFileName());
            return compressedFile;
        }

        @Override
        protected List<CompressedFile> doInBackground(Void... voids) {
            List<CompressedFile> compressedFiles = new ArrayList<>();
            for (String path : pictureList) {
                CompressedFile compressedFile = compressPicture(path);
                if (compressedFile != null) {
                    compressedFiles.add(compressedFile);
                }
            }

            return compressedFiles;
        }

        @Override
        protected void onPostExecute(List<CompressedFile> compressedFiles) {
            // dismiss() is called whatever showLoadingDialog was, on the dialog instance
            // getLoadingDialog returns.
            getLoadingDialog().dismiss();

            if (compressedFiles == null) {
                ToastUtil.tosatMessage(activity, R.string.operation_error);
            } else {
                List<UploadImageInfo> uploadImageInfos = new ArrayList<>();
                // buildUploadImageInfo runs here on the main thread, so the file-size read and the
                // user-info lookup happen on it.
                for(CompressedFile compressedFile:compressedFiles){
                    UploadImageInfo uploadImageInfo = buildUploadImageInfo(compressedFile);
                    uploadImageInfos.add(uploadImageInfo);
                }

                // If every picture failed to decode, the callback receives an empty list rather
                // than an error.
                compressCallback.onSucceed(uploadImageInfos);
            }
        }

        @Override
        protected void onPreExecute() {
            if (showLoadingDialog) {
                getLoadingDialog().show();
            }
        }
    }

    /**
     * Gets one UploadImageInfo for each picture that was saved, in input order.
     */
    public interface CompressCallback {
        void onSucceed(List<UploadImageInfo> uploadImageInfoList);
    }

}
