/*
 * Renders a string as a QR code bitmap off the main thread and places it in an ImageView. Every
 * shorter createQRImage overload forwards to the seven-argument version, filling in 400 pixels
 * square, black on white, no logo and no callback for what it omits. That version starts a
 * QRCodeTask on AsyncTask's thread pool. The task calls the callback's onStart, builds the bitmap
 * with the HMS scan kit, then sets the bitmap on the view and calls onFinish.
 */
package com.tormevik.android.common.resource.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.tormevik.android.common.resource.app.WeakAsyncTask;

/**
 * 自定义二维码生成
 */
public class EncodeQR {

	/**
	 * Used as both width and height when the caller gives no size.
	 */
	private static final int DEFAULT_SIZE = 400;

	public static EncodeQR getInstance() {
		return EncodeQRHolder.INSTANCE;
	}

	/**
	 * Holder class, so the shared instance is created on the first call to getInstance.
	 */
	static class EncodeQRHolder {
		static EncodeQR INSTANCE = new EncodeQR();
	}

	public void createQRImage(final ImageView imageView, final String content) {
		createQRImage(imageView, content, DEFAULT_SIZE, Color.BLACK, Color.WHITE, null, null);
	}

	public void createQRImage(final ImageView imageView, final String content, final EncodeQRCallback callback) {
		createQRImage(imageView, content, DEFAULT_SIZE, Color.BLACK, Color.WHITE, null, callback);
	}

	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight) {
		createQRImage(imageView, content, widthAndHeight, Color.BLACK, Color.WHITE, null, null);
	}

	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight, final EncodeQRCallback callback) {
		createQRImage(imageView, content, widthAndHeight, Color.BLACK, Color.WHITE, null, callback);
	}

	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight, Bitmap logoBitmap) {
		createQRImage(imageView, content, widthAndHeight, Color.BLACK, Color.WHITE, logoBitmap, null);
	}

	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight, Bitmap logoBitmap, final EncodeQRCallback callback) {
		createQRImage(imageView, content, widthAndHeight, Color.BLACK, Color.WHITE, logoBitmap, callback);
	}

	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight,
							  final int colorBlack) {
		createQRImage(imageView, content, widthAndHeight, colorBlack, Color.WHITE, null, null);
	}

	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight,
							  final int colorBlack, final EncodeQRCallback callback) {
		createQRImage(imageView, content, widthAndHeight, colorBlack, Color.WHITE, null, callback);
	}


    /**
     * 用字符串生成二维码
     *
     * @param content           内容
     * @param foregroundColor   条形码的颜色
     * @param backgroundColor   条形码背景的颜色
     * @param logoBitmap        二维码中间的LOGO图片
     */
	public void createQRImage(final ImageView imageView, final String content, final int widthAndHeight,
							  final int foregroundColor, final int backgroundColor, Bitmap logoBitmap, final EncodeQRCallback callback) {
		// Null or empty content starts no task and fires neither callback method, so a caller
		// waiting on onFinish never hears back.
		if ((content != null)
				&& (!"".equals(content))
				&& (content.length() != 0)) {
			// On the pool, several calls can run at once and finish in any order. When they share
			// an ImageView, the last one to finish decides the image shown.
			new QRCodeTask(getInstance(), imageView, content, widthAndHeight, foregroundColor, backgroundColor, logoBitmap, callback)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

	private static class QRCodeTask extends WeakAsyncTask<Void, Void, Bitmap, EncodeQR> {

		private final String content;
		private final ImageView imageView;
		private final int size;
		private final int foregroundColor;
		private final int backgroundColor;
		private final Bitmap logoBitmap;
		private final EncodeQRCallback callback;

		public QRCodeTask(EncodeQR baseObject, ImageView imageView, String content, int size, int foregroundColor, int backgroundColor, Bitmap logoBitmap, EncodeQRCallback callback) {
			super(baseObject);
			this.imageView = imageView;
			this.content = content;
			this.size = size;
			this.foregroundColor = foregroundColor;
			this.backgroundColor = backgroundColor;
			this.logoBitmap = logoBitmap;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(EncodeQR baseObject, Void... voids) {
			Bitmap qrBitmap;
			// Foreground colour, background colour and the optional logo go into the build
			// options. The size is used for both dimensions.
			HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
					.setBitmapColor(foregroundColor)
					.setBitmapBackgroundColor(backgroundColor)
					.setQRLogoBitmap(logoBitmap)
					.create();
			try {
				qrBitmap = ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, size, size, options);
				return qrBitmap;
			} catch (Exception hae) {
				hae.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(EncodeQR baseObject, Bitmap bitmap) {
			// A null bitmap leaves the view's current image in place, yet onFinish below still
			// runs, so onFinish does not mean success.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			if (callback != null) {
				callback.onFinish();
			}
		}

		@Override
		protected void onPreExecute(EncodeQR baseObject) {
			if (callback != null) {
				callback.onStart();
			}
		}
	}

	/**
	 * Both methods are empty, so callers subclass this and override only what they need.
	 */
	public static class EncodeQRCallback {

		public void onStart() {
		}

		public void onFinish() {
		}
	}
}
