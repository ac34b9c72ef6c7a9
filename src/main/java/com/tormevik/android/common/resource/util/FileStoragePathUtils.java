package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 应用专属外部存储路径工具类，目录均通过Context.getExternalFilesDir获取
 *
 */
public class FileStoragePathUtils {

    /**
     * 获取存放闹钟铃声目录
     * @param context 上下文
     * @return Environment.DIRECTORY_ALARMS对应的应用专属目录
     */
    public static File getDefaultAlarmsFile(Context context){
        // getExternalFilesDir gives an app-specific directory. It is created if missing, needs no
        // storage permission from API 19 on, and is removed on uninstall. It returns null when
        // shared storage is unavailable, and the path methods here then throw
        // NullPointerException.
        return context.getExternalFilesDir(Environment.DIRECTORY_ALARMS);
    }

    /**
     * 获取存放闹钟铃声目录的路径
     * @param context 上下文
     * @return Environment.DIRECTORY_ALARMS对应的应用专属目录路径，以分隔符结尾
     */
    public static String getDefaultAlarmsPath(Context context){
        // The trailing separator lets callers append a file name directly, e.g. path + "a.mp3".
        return getDefaultAlarmsFile(context).getAbsolutePath() + File.separator;
    }

    /**
     * 获取存放文档目录
     * @param context 上下文
     * @return Environment.DIRECTORY_DOCUMENTS对应的应用专属目录
     */
    public static File getDefaultDocumentsFile(Context context){
        return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * 获取存放文档目录的路径
     * @param context 上下文
     * @return Environment.DIRECTORY_DOCUMENTS对应的应用专属目录路径，以分隔符结尾
     */
    public static String getDefaultDocumentsPath(Context context){
        return getDefaultDocumentsFile(context).getAbsolutePath() + File.separator;
    }

    /**
     * 获取存放下载文件目录
     * @param context 上下文
     * @return Environment.DIRECTORY_DOWNLOADS对应的应用专属目录
     */
    public static File getDefaultDownloadFile(Context context){
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 获取存放下载文件目录的路径
     * @param context 上下文
     * @return Environment.DIRECTORY_DOWNLOADS对应的应用专属目录路径，以分隔符结尾
     */
    public static String getDefaultDownloadPath(Context context){
        return getDefaultDownloadFile(context).getAbsolutePath() + File.separator;
    }

    /**
     * 获取存放视频文件目录
     * @param context 上下文
     * @return Environment.DIRECTORY_MOVIES对应的应用专属目录
     */
    public static File getDefaultMoviesFile(Context context){
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /**
     * 获取存放视频文件目录的路径
     * @param context 上下文
     * @return Environment.DIRECTORY_MOVIES对应的应用专属目录路径，以分隔符结尾
     */
    public static String getDefaultMoviesPath(Context context){
        return getDefaultMoviesFile(context).getAbsolutePath() + File.separator;
    }

    /**
     * 获取存放图片目录
     * @param context 上下文
     * @return Environment.DIRECTORY_PICTURES对应的应用专属目录
     */
    public static File getDefaultPicturesFile(Context context){
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 获取存放图片目录的路径
     * @param context 上下文
     * @return Environment.DIRECTORY_PICTURES对应的应用专属目录路径，以分隔符结尾
     */
    public static String getDefaultPicturesPath(Context context){
        return getDefaultPicturesFile(context).getAbsolutePath() + File.separator;
    }

    /**
     * 获取存放截图目录
     * @param context 上下文
     * @return API 29及以上为Environment.DIRECTORY_SCREENSHOTS对应的应用专属目录，否则为图片目录
     */
    public static File getDefaultScreenShootFile(Context context){
        // DIRECTORY_SCREENSHOTS exists only from API 29. Older devices therefore keep screenshots
        // in the pictures directory, mixed with other pictures.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return context.getExternalFilesDir(Environment.DIRECTORY_SCREENSHOTS);
        } else {
            return getDefaultPicturesFile(context);
        }
    }

    /**
     * 获取存放截图目录的路径
     * @param context 上下文
     * @return 截图目录路径，以分隔符结尾（API 29以下为图片目录路径）
     */
    public static String getDefaultScreenShootPath(Context context){
        return getDefaultScreenShootFile(context).getAbsolutePath() + File.separator;
    }

}
