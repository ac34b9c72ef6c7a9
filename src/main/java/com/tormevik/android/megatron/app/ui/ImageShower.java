/*
 * Full-screen viewer that shows a bitmap passed in the launching intent, scaled to fit the screen,
 * and toggles its zoom on double click. onCreate fits the bitmap, shows a loading dialog for one
 * second and wires the double-click detector to the image view. Each double click rebuilds a
 * scaled copy from the fitted bitmap and puts it back into the layout. The back key or a touch not
 * taken by the image closes the activity.
 */
package com.tormevik.android.megatron.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.megatron.app.resources.R;

@SuppressLint("NewApi")
public class ImageShower extends Activity implements ImageOnDoubleClickListener {
	private static final String TAG = "DisplayImage";
	private ImageView head_imageView;
	private LinearLayout linearlayout;
	private Bitmap bitmap;
	/**
	 * Cumulative zoom factors shared by bigImage and smallImage, applied each time to the fitted
	 * bitmap rather than to the previous result.
	 */
	private float scaleWidth = 1;
	private float scaleHeight = 1;
	/**
	 * Id given to the image view after each zoom, counting up from 1. A value of 0 means no zoom
	 * has happened yet, so the view is still reached through the passed reference.
	 */
	private int id_2 = 0;
	/**
	 * When false the next double click shrinks the image, and when true it enlarges it; it starts
	 * false.
	 */
	private boolean isbig = false;
	Matrix matrix = new Matrix();
	/** 获取屏幕密度 **/
	DisplayMetrics metric = new DisplayMetrics();
	int height, width, densityDpi;
	float density;

	/**
	 * 放大
	 */
	private static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Example: a 100x50 bitmap comes back as 400x200.
        matrix.postScale(4f, 4f);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

	/**
	 * 双击放大图片
	 */
	private void bigImage(LinearLayout _linearlayout, ImageView _imageView, Bitmap _bitmap) {
		int bmpWidth = _bitmap.getWidth();
		int bmpHeight = _bitmap.getHeight();

		Log.i(TAG, "bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);

		// Doubling the running factor undoes one halving by smallImage, e.g. 0.5 becomes 1.0.
		scaleWidth *= 2;
		scaleHeight *= 2;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(_bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
		// The view is pulled out of the layout and added again with the new bitmap and a fresh id,
		// and the layout is then set as the content again.
		if (id_2 == 0) {
			_linearlayout.removeView(_imageView);
		} else {
			_linearlayout.removeView((ImageView) findViewById(id_2));
		}
		id_2++;

		ImageView imageView2 = new ImageView(this);
		head_imageView.setId(id_2);
		head_imageView.setImageBitmap(resizeBmp);
		_linearlayout.addView(head_imageView);

		setContentView(_linearlayout);
	}

	/**
	 * 定义双击监听事件
	 */
	public static void registerDoubleClickListener(final View v, final ImageOnDoubleClickListener listener) {
		if (listener == null) {
			return;
		}
		// The first click starts a 350 ms wait on a background thread. A second click inside that
		// window resets the flag and fires OnDoubleClick, so the waiting thread finds the flag set
		// and stays silent. Otherwise the thread resets the flag and posts the view to the
		// handler, which calls OnSingleClick on the thread that built the listener. Example:
		// clicks at 0 and 200 ms give one double click, while clicks at 0 and 400 ms give a single
		// click and then a new wait.
		v.setOnClickListener(new View.OnClickListener() {
			private static final int DOUBLE_CLICK_TIME = 350;
			private boolean waitDouble = true;

			@SuppressLint("HandlerLeak")
			private Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					listener.OnSingleClick((View) msg.obj);
				}
			};

			@Override
			public void onClick(View v) {
				if (waitDouble) {
					waitDouble = false;
					new Thread() {
						public void run() {
							try {
								Thread.sleep(DOUBLE_CLICK_TIME);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (!waitDouble) {
								waitDouble = true;
								Message msg = handler.obtainMessage();
								msg.obj = v;
								handler.sendMessage(msg);
							}
						}
					}.start();
				} else {
					waitDouble = true;
					listener.OnDoubleClick(v);
				}
			}
		});
	}

	/**
	 * 双击事件
	 */
	public void OnDoubleClick(View v) {
		// Starting from isbig false, the first double click halves the fitted image and the second
		// restores it, so the view alternates between 0.5 and 1.0 times the fitted size.
		if (isbig) {
			bigImage(linearlayout, head_imageView, bitmap);
			isbig = false;
		} else {
			smallImage(linearlayout, head_imageView, bitmap);
			isbig = true;
		}
	}
	
	public void OnSingleClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		head_imageView = (ImageView) findViewById(R.id.head_imageView);
		linearlayout = (LinearLayout) findViewById(R.id.headimg_linearlayout1);

		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度

		if (this.getIntent() != null) {
			bitmap = this.getIntent().getParcelableExtra("bitmap");
			WindowManager manager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
			int imgW = manager.getDefaultDisplay().getWidth();
			int imgH = manager.getDefaultDisplay().getHeight();
			// The bitmap is scaled, keeping its aspect ratio, to fit a box of
			// (screen width - 60) by (screen height).
			if (bitmap != null) {
				// Example: on a 1080x1920 screen, a 500x1000 bitmap gets min(1020/500, 1920/1000)
				// = 1.92 and becomes 960x1920. Taking the smaller ratio keeps both sides inside
				// the box.
				float fit = Math.min((float) (imgW - 60) / bitmap.getWidth(), (float) imgH / bitmap.getHeight());
				bitmap = resizeBitmap(bitmap, Math.round(bitmap.getWidth() * fit), Math.round(bitmap.getHeight() * fit));
			}
		}
		
		head_imageView.setImageBitmap(bitmap);
		// 显示一个正在加载的提示对话框
		final ImageLoadingDialog dialog = new ImageLoadingDialog(this);
		// The dialog is closed after a fixed 1000 ms, independent of the bitmap.
		Handler handle = new Handler();
		// 1秒钟后关闭提示对话框
		handle.postDelayed(new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 1000);
		System.out.println(">>>>>" + bitmap + ":" + head_imageView.getId());
		// The activity itself is the listener, so its OnDoubleClick handles zoom and OnSingleClick
		// does nothing.
		registerDoubleClickListener(head_imageView, this);
	}

	// 键盘事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 如果是返回键,关闭此界面
			finish();
			break;
		default:
			break;
		}
		// Returning false for every key, including back after finish, leaves the event to default
		// handling.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当点击其他区域时，退出此Activity界面
		finish();
		// Only touches that no view consumed reach here. The image view becomes clickable once its
		// listener is registered and keeps its own taps, so only taps elsewhere close the viewer.
		return true;
	}

	// 缩放到指定宽高
	public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight)
	{
	   // Stretches to exactly newWidth x newHeight with separate x and y factors, e.g. 200x100 to
	   // 100x100 uses 0.5 and 1.0; a null bitmap gives null.
	   if (bitmap != null)
	   {
	      int imgWidth = bitmap.getWidth();
	      int imgHeight = bitmap.getHeight();
	      Matrix matrix = new Matrix();

	      float scaleX = ((float) newWidth) / imgWidth;
	      float scaleY = ((float) newHeight) / imgHeight;

	      matrix.postScale(scaleX, scaleY);
	      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	   }
	   return null;
	}
	
	public void smallImage(LinearLayout linearlayout, ImageView imageView, Bitmap bitmap) {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		Log.i(TAG, "bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);

		// Halves the running factor, e.g. 1.0 to 0.5, then redraws the same way bigImage does.
		scaleWidth *= 0.5;
		scaleHeight *= 0.5;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
		if (id_2 == 0) {
			linearlayout.removeView(imageView);
		} else {
			linearlayout.removeView((ImageView) findViewById(id_2));
		}
		id_2++;

		ImageView imageView2 = new ImageView(this);
		head_imageView.setId(id_2);
		head_imageView.setImageBitmap(resizeBmp);
		linearlayout.addView(head_imageView);
		Log.i(TAG, "imageView.getWidth() = " + imageView2.getWidth() + ", imageView.getHeight() = "
				+ imageView2.getHeight());
		setContentView(linearlayout);
	}
}
