/*
 * Writes bitmaps and Base64 images to disk and registers them with the device gallery.
 * saveImageToGallery and decoderBase64File each write a file into a given folder, insert it into
 * MediaStore, then broadcast a media scan for its file URI; a FileNotFoundException from the
 * insert is printed and not rethrown. Other helpers create a folder under the app cache directory
 * and draw a Drawable into a new Bitmap, which is kept in a static field and replaced on each
 * call.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImg {

	public static final String TAG = "SaveImg";

	private static Bitmap bitmap = null;

	/**
	 * 保存图片到媒体
	 *
	 * @param context
	 * @param bmp
	 * @param fileName
	 * @param filePath
	 */
	public static void saveImageToGallery(Context context, Bitmap bmp, String fileName, String filePath) {
		// saveBitmap catches its own IO errors, so the gallery insert and broadcast run even if
		// the file was not written.
		SaveImg.saveBitmap(bmp, fileName, filePath);
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath + File.separator + fileName,
					fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath + File.separator +
						fileName)));
	}

	public static void saveBitmap(Bitmap bm, String picName, String urlStr) {
		// Defaults to JPEG quality 90.
		saveBitmap(bm, picName, urlStr, true);
	}

	/**
	 * 保存图片
	 *
	 * @param bm
	 * @param picName 图片文件名
	 * @param urlStr 图片保存路径
	 * @param quality 是否压缩图片，压缩为90品质，否则100
	 */
	public static void saveBitmap(Bitmap bm, String picName, String urlStr, boolean quality) {

		File file = new File(urlStr);
		if (!file.exists()) {
			file.mkdirs();
		}

		File f = new File(urlStr, picName);

		try {
			f.createNewFile();
			f.setWritable(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The file made above is removed again before writing; the FileOutputStream below creates
		// it anew, so an existing file of the same name is replaced.
		if (f.exists()) {
			f.delete();
		}
		try {

			FileOutputStream out = new FileOutputStream(f);
			// false writes at JPEG quality 100, true at 90.
			if (!quality) {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} else {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}

			out.flush();
			out.close();

			Log.d(TAG, "保存成功");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取应用缓存目录下的文件夹，不存在则创建
	 * 
	 * @param context
	 * @param pathName
	 */
	public static String getAppCache(Context context, String pathName) {
		// Separated by '/' and always ending with it, e.g. pathName "img" gives the cache
		// directory followed by "/img/".
		String dir = context.getCacheDir().getAbsolutePath() + "/" + pathName + "/";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * BASE64格式转换为图片并保存到媒体
	 */
	public static void decoderBase64File(Context context, String base64Code, String fileName, String path)
			throws IOException {
		String directory = path + File.separator + fileName;
		Uri u = Uri.parse("file://" + directory);

		byte[] buffer;

		// Strips a data URI prefix: for "data:image/png;base64,<data>" only the part after the
		// first comma is decoded, and a string with no comma is decoded whole; anything after a
		// second comma is dropped.
		String[] split = base64Code.split(",");
		if (split.length >= 2) {
			buffer = Base64.decode(split[1], Base64.DEFAULT);
		} else {
			buffer = Base64.decode(split[0], Base64.DEFAULT);
		}
		// The target path is read back from the file URI built above; the folder must already
		// exist, or opening fails and the IOException reaches the caller.
		FileOutputStream out = new FileOutputStream(u.getPath());
		out.write(buffer);
		out.close();

		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), path + File.separator + fileName,
					fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u));
	}

	/**
	 * 图片格式转换 Drawable转Bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitamp(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		System.out.println("Drawable转Bitmap");
		// Drawables that are not opaque get ARGB_8888 to keep alpha; opaque ones use RGB_565.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

}
