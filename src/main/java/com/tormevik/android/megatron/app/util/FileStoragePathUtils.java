/*
 * Builds folder paths for the app's pictures, media, downloads and cache in two ways. The
 * deprecated String getters join the external storage root, a fixed app folder name and a
 * subfolder, create that folder if it is absent, and return a path ending with a separator. The
 * File getters instead ask the Context for its app-specific external files directory of a standard
 * type and do no folder creation in this class. The screenshot getter picks the screenshots type
 * on Android Q and later and falls back to the pictures directory below that.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FileStoragePathUtils {

	@Deprecated
	private static final String appDirName = "TormevikEnt";
	@Deprecated
	private static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();

	@Deprecated
	private static void ensureDirectory(String dirPath) {
		// Called by each deprecated getter before it returns its path.
		File dirFile = new File(dirPath);
		if(!dirFile.exists()){
			// mkdirs creates any missing parent folders too; its result is not checked, so callers
			// return the path whether or not creation succeeded.
			dirFile.mkdirs();
		}
	}

	@Deprecated
	private static String getBaseDir() {
		// Always ends with a separator so callers can append a folder name directly, e.g. root
		// "/storage/emulated/0" gives "/storage/emulated/0/TormevikEnt/".
		return externalStorageDir + File.separator + appDirName + File.separator;
	}

	/**
	 * 语音的保存路径
	 */
	@Deprecated
	public static String getDEFAULT_SAVE_AUDIO_PATH() {
		String path = getBaseDir() + "audio" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 默认获取闹铃路径
	 * getExternalFilesDir(Environment.DIRECTORY_ALARMS)
	 *
	 * @return 默认路径
	 */
	public static File getDefaultAlarmsPath(Context context) {
		// getExternalFilesDir may return null when shared storage is not available, and the same
		// holds for the other File getters.
		return context.getExternalFilesDir(Environment.DIRECTORY_ALARMS);
	}

	/**
	 * 图片缓存图片路径
	 */
	@Deprecated
	public static String getDefaultCacheImagePath() {
		// Nests under the cache folder, so this call also creates ".../TormevikEnt/cache/" before
		// the image subfolder.
		String path = getDefaultCachePath()+ "image" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 默认缓存路径
	 *
	 * @return 默认路径
	 */
	@Deprecated
	public static String getDefaultCachePath() {
		String path = getBaseDir() + "cache" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 默认获取电影下载路径
	 *
	 * @return 默认路径
	 */
	public static File getDefaultMoviesPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
	}

	/**
	 * 默认获取相册下载路径
	 *
	 * @return 默认路径
	 */
	public static File getDefaultPicturesPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}

	/**
	 * 图片裁剪图片路径
	 */
	@Deprecated
	public static String getDefaultSaveCropPath() {
		String path = getBaseDir() + "crop" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 文件下载路径
	 */
	@Deprecated
	public static String getDefaultSaveFilePath() {
		String path = getBaseDir() + "download" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 图片下载路径
	 */
	@Deprecated
	public static String getDefaultSaveImagePath() {
		// Same subfolder name as the cache image path, but placed directly under the app folder
		// rather than under cache, so the two are different folders.
		String path = getBaseDir() + "image" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 视频下载路径
	 */
	@Deprecated
	public static String getDefaultSaveVideoPath() {
		String path = getBaseDir() + "video" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/**
	 * 截屏保存文件夹 Q 以上文件保存的文件夹
	 *
	 * @return 默认路径
	 */
	public static File getDefaultScreenShootPath(Context context) {
		// DIRECTORY_SCREENSHOTS exists only from API 29, so older versions reuse the pictures
		// directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return context.getExternalFilesDir(Environment.DIRECTORY_SCREENSHOTS);
		}
		return getDefaultPicturesPath(context);
	}

	/**
	 * 截屏路径
	 */
	@Deprecated
	public static String getDefaultScreshootPath() {
		String path = getBaseDir() + "screenshoot" + File.separator;
		ensureDirectory(path);
		return path;
	}



	/**
	 * 水印图片路径
	 */
	@Deprecated
	public static String getDefaultWaterMarkImagePath() {
		String path = getBaseDir() + "watermark" + File.separator;
		ensureDirectory(path);
		return path;
	}

	/***
	 * 默认获取下载路径
	 *
	 * @return 默认路径
	 * */
	public File getDefaultDownload(Context context) {
		// An instance method, unlike the others, so callers need an object of this class to reach
		// it.
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

}
