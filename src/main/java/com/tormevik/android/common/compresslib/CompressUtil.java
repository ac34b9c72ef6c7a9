/*
 * Compresses one or more images with the Luban library and turns Luban's per-image callbacks into
 * a single batch result on an OnPicCompressListener. One shared instance holds the context, the
 * target directory and the ignore threshold. init must supply the context before any compress
 * call, and the setter values stay in effect for every later call until they are changed. Calls
 * that take only paths generate the output names and pass them to compressWithRename. That method
 * checks the lists, hands the names to Luban's rename hook in load order, and reports either the
 * collected paths or the first error.
 */
package com.tormevik.android.common.compresslib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * @Description: 图片压缩工具类
 */
@SuppressWarnings("WeakerAccess")
public class CompressUtil {
    private static String TAG = "CompressUtil";
    /**
     * Created lazily by getInstance. The constructor is private, so this is the only CompressUtil,
     * and every caller shares the fields below.
     */
    private static CompressUtil instance;

    private Context context;//上下文,必须
    private String targetDir;//目标文件夹位置，可选
    /**
     * Passed to Luban's ignoreBy on every launch. It keeps the last value set through ignoreBy
     * rather than a value for each call.
     */
    private int quality = 100;//忽略压缩的阈值，可选，默认100

    private CompressUtil() {
    }

    /**
     * Gives the anonymous Luban listeners the log tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Synchronized so that two threads calling it first cannot each create their own instance.
     */
    public static synchronized CompressUtil getInstance() {
        if (instance == null) {
            instance = new CompressUtil();
        }
        return instance;
    }

    /**
     * 压缩图片
     *
     * @param originImgPath  原图路径
     * @param listener       回调监听
     */
    public void compress(String originImgPath, OnPicCompressListener listener) {
        // Wraps the single path in a one-element list, an anonymous ArrayList subclass filled in
        // its initializer. The list overload then generates the output name.
        compress(new ArrayList<String>() {
            {
                add(originImgPath);
            }
        }, listener);
    }

    /**
     * 压缩图片并重命名
     *
     * @param originImgPath  原图路径
     * @param destImgName    重命名
     * @param listener       回调事件
     */
    public void compressWithRename(String originImgPath, final String destImgName,
                                   OnPicCompressListener listener) {
        // Builds one-element path and name lists, so the null and size check in the list overload
        // always passes for this call.
        compressWithRename(new ArrayList<String>() {
            {
                add(originImgPath);
            }
        }, new ArrayList<String>() {
            {
                add(destImgName);
            }
        }, listener);
    }

    /**
     * Returns the text from the last dot to the end, dot included, or ".jpg" when the name is
     * null, empty or has no dot. For example, "/sdcard/a.b.png" gives ".png" and "photo" gives
     * ".jpg".
     */
    public String getFileSuffix(String oldFileName) {
        String fileSuffix = ".jpg";//默认给jpg
        if (!TextUtils.isEmpty(oldFileName)) {
            if (oldFileName.contains(".")) {
                fileSuffix = oldFileName.substring(oldFileName.lastIndexOf("."));
            }
        }
        return fileSuffix;
    }

    /**
     * Stores the threshold on the shared instance and returns it for chaining, so the value
     * applies to every later launch.
     */
    public CompressUtil ignoreBy(int quality) {
        this.quality = quality;
        return this;
    }

    /**
     * 初始化,必须要求设置
     *
     * @param context 上下文，必须要求
     * @return this
     */
    public CompressUtil init(Context context) {
        // Must run before any compress method, because launch passes this context to Luban.with.
        // The returned instance is the same object as this.
        this.context = context;
        return instance;
    }

    /**
     * A null directory is passed to Luban unchanged, and the value persists for later calls.
     */
    public CompressUtil setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return instance;
    }

    /**
     * 压缩图片
     *
     * @param originImgPathList 原图路径集合
     * @param listener          回调事件
     */
    public void compress(List<String> originImgPathList, OnPicCompressListener listener) {
        // Builds one name per path in the form CompressImg_<index>_<current millis><suffix>. For
        // example, index 1 of "/sd/x.png" read at 1700 ms gives CompressImg_1_1700.png. The clock
        // is read for each item, and the index keeps names within one batch distinct.
        List<String> destImgNameList = new ArrayList<>();
        for (int i = 0; i < originImgPathList.size(); i++) {
            destImgNameList.add("CompressImg_" + i + "_" + System.currentTimeMillis() + getFileSuffix(originImgPathList.get(i)));
        }
        compressWithRename(originImgPathList, destImgNameList, listener);
    }

    /**
     * 压缩图片并重命名
     *
     * @param originImgPathList 原图列表路径
     * @param destImgNameList   重命名列表
     * @param listener          回调事件
     */
    public void compressWithRename(final List<String> originImgPathList, final List<String> destImgNameList,
                                   final OnPicCompressListener listener) {
        // Null lists or lists of unequal size are rejected before Luban runs. Only onError is
        // called here, not onFinish, and nothing is compressed.
        if (null == originImgPathList || null == destImgNameList || originImgPathList.size() != destImgNameList.size()) {
            if (listener != null) {
                listener.onError("参数错误");
            }
        } else {
            // Configures Luban from the shared context, threshold and target directory, and launch
            // starts the work. Results arrive through the two listeners below.
            Luban.with(context)
                    .load(originImgPathList)
                    .ignoreBy(quality)
                    .setTargetDir(targetDir)
                    .setRenameListener(new OnRenameListener() {
                        // Index into destImgNameList. Each rename call returns the next name, so
                        // the names line up with the images only if Luban renames each image once,
                        // in load order.
                        private int index = 0;
                        @Override
                        public String rename(String originalImg) {
                            String destImg = destImgNameList.get(index);
                            index++;
                            return destImg;
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        // State shared by this batch's callbacks: the collected output paths and
                        // the first error message, which also works as a stop flag.
                        List<String> successFiles = new ArrayList<>();
                        private String errorMessage = null;

                        @Override
                        public void onStart() {
                            Log.d(CompressUtil.getTag(), "Luban Compress start");
                        }

                        @Override
                        public void onSuccess(int index, File file) {
                            // Once an error has been reported, later successes are dropped so the
                            // listener never gets both outcomes.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                return;
                            }
                            // Paths are added in the order the callbacks arrive and the index
                            // argument is ignored, so the list order need not match the input
                            // order.
                            successFiles.add(file.getPath());
                            // The batch result is sent when the collected count reaches the input
                            // count, for example on the third success for three images. onFinish
                            // follows onSuccess.
                            if (successFiles.size() >= originImgPathList.size()) {
                                if (listener != null) {
                                    listener.onSuccess(successFiles);
                                    listener.onFinish();
                                }
                            }
                        }

                        @Override
                        public void onError(int index, Throwable e) {
                            // Only the first error is forwarded. The message set below makes later
                            // errors and successes return early.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                return;
                            }
                            // This string is never empty, so even a null exception message, which
                            // appears as "null", still sets the stop flag.
                            errorMessage = "Compress Error;Error Message is " + e.getMessage();
                            Log.d(CompressUtil.getTag(), errorMessage);
                            if (listener != null) {
                                listener.onError(errorMessage);
                                listener.onFinish();
                            }
                        }
                    }).launch();//启动压缩
        }
    }
}
