/*
 * Scans an identity card through the camera preview. Each preview frame can start a background
 * DetectTask, which runs the on-device IDCard detector and quality check; a frame that passes is
 * cropped to the indicator rectangle, sent for OCR and parsed with Gson. The lifecycle methods and
 * surface callbacks share cameraPrepared, firstRun and state, so the detector region and preview
 * callback are set up only when a surface exists and the activity is resumed. isDetectting keeps
 * one task in flight, and isPaused holds scanning while the user is asked to turn the card.
 * Collected cards and image paths return as an OK result.
 */
package com.megvii.facepp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.permission.PermissionHelper;
import com.google.gson.Gson;
import com.megvii.cloud.http.CardOperate;
import com.megvii.cloud.http.Response;
import com.megvii.facepp.bean.IDCardItem;
import com.megvii.facepp.bean.IDCardSide;
import com.megvii.facepp.bean.IDCardVO;
import com.megvii.facepp.util.CameraHelper;
import com.megvii.facepp.util.DensityUtil;
import com.megvii.facepp.util.IDCardIndicator;
import com.megvii.facepp.util.LicenseHelper;
import com.megvii.facepp.util.ModelLoader;
import com.megvii.facepp.util.ScreenUtil;
import com.megvii.idcard.sdk.IDCard;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.HashMap;

public class IDCardScanActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private IDCardIndicator indicator;
	private ImageView scanLineImage;
	private ImageView otherSideImage;
	private ProgressBar progressBar;

	private SurfaceHolder surfaceHolder;
	private CameraHelper cameraHelper;

	private IDCard idCard;
	private int previewWidth;
	private int previewHeight;

	private boolean useBackCamera = true;

	/**
	 * These are the acceptance thresholds read by checkFrame. A frame passes only with inBound >=
	 * 0.8, isIdcard >= 0.1 and clear >= 0.0, and resolutionRatio 0.3 is handed to the quality
	 * calculation.
	 */
	private float resolutionRatio = 0.3f;
	private float clearThreshold = 0.0f;
	private float idCardThreshold = 0.1f;
	private float inBoundThreshold = 0.8f;

	private boolean cameraPrepared = false;
	private Animation scanLineAnimation;

	private boolean isScanBoth;
	private String side;
	private IDCardItem frontCard;
	private String frontImagePath;
	private IDCardItem backCard;
	private String backImagePath;

	/**
	 * Set before a DetectTask starts and cleared in onPostExecute, except when the activity
	 * finishes with its result, so at most one frame is processed at a time.
	 */
	private boolean isDetectting = false;
	private boolean layoutInited = false;

	/**
	 * True while the other-side prompt is shown; onPreviewFrame drops every frame until
	 * onClick_imvScanOtherSide clears it.
	 */
	private boolean isPaused = false;

	/**
	 * Created with the activity, so it runs on the thread that creates the activity. DetectTask's
	 * background thread sends message 1 here to show the progress bar rather than touching the
	 * view itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 1:
					progressBar.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}

		;
	};


	public static enum ActivityState {
		CTRATE, RESUME, PAUSE, STOP, DESTROY;
	}

	/**
	 * Starts as DESTROY and is updated by each lifecycle method. surfaceCreated reads RESUME,
	 * DetectTask reads STOP and DESTROY under the idCard lock, and it reads RESUME after OCR to
	 * drop results that arrive after the screen left the foreground.
	 */
	public ActivityState state = ActivityState.DESTROY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_scan);
		state = ActivityState.CTRATE;
		bindViews();
		initData();
		setListeners();
	}


	@Override
	protected void onDestroy() {

		// the scan line's delayed start must not run on a closed screen
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();

		state = ActivityState.DESTROY;
	}

	@Override
	protected void onPause() {

		state = ActivityState.PAUSE;
		super.onPause();

		// The camera is reopened in onResume, which also reconfigures the detector and reattaches
		// the preview callback when the surface still exists.
		cameraHelper.closeCamera();
		hideScanLine();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames are dropped while finishing, while waiting for the other side, or while a task is
		// still running; without storage permission the frame is skipped and isDetectting stays
		// false.
		if (isFinishing()) {
			return;
		}

		if (isPaused) {
			return;
		}

		if (isDetectting) {
			return;
		}
		cameraHelper.onFrameReceived();
		if (AndPermission.hasPermission(IDCardScanActivity.this, Permission.STORAGE)) {
			isDetectting = true;
			// The indicator rectangle is read now, so the later crop uses the rectangle shown when
			// this frame arrived.
			new DetectTask(data, indicator.getPosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (cameraHelper.openCamera(IDCardScanActivity.this) != null) {
			RelativeLayout.LayoutParams params = cameraHelper.getLayoutParams(IDCardScanActivity.this);
			surfaceView.setLayoutParams(params);
			indicator.setLayoutParams(params);
		}

		// The detector is initialised with the loaded model on every resume because onStop
		// releases it.
		idCard.init(IDCardScanActivity.this, ModelLoader.loadModel(IDCardScanActivity.this));
		showScanLine();

		// On first start surfaceCreated does this work. Later resumes do it here only if the
		// surface survived; otherwise the next surfaceCreated sees state RESUME and does it.
		if (cameraPrepared && !firstRun) {
			configDetector();
			cameraHelper.setPreviewCallback(this);
		}

		state = ActivityState.RESUME;
	}

	@Override
	protected void onStop() {
		super.onStop();
		state = ActivityState.STOP;
		// 释放资源
		synchronized (idCard) {
			// Released under the same lock that DetectTask holds while checking a frame, so
			// release waits for a running detection, and any later check sees STOP and skips the
			// detector.
			idCard.release();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		cameraPrepared = true;
		// firstRun lets the first surface creation configure the detector regardless of state;
		// after that it happens here only when the activity is already resumed.
		if (firstRun || state == ActivityState.RESUME) {
			firstRun = false;
			configDetector();
			cameraHelper.setPreviewCallback(this);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		cameraPrepared = false;
	}

	/**
	 * Cleared by the first surfaceCreated; onResume configures the detector itself only once this
	 * is false.
	 */
	boolean firstRun = true;

	/**
	 * 震动
	 */
	private void vibrate() {

		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(250);
	}


	private void bindViews() {

		surfaceView = (SurfaceView) findViewById(R.id.surfaceIDCard);
		indicator = (IDCardIndicator) findViewById(R.id.idcardscan_layout_indicator);
		scanLineImage = (ImageView) findViewById(R.id.imvScanIDCardLine);
		otherSideImage = (ImageView) findViewById(R.id.imvScanOtherSide);
		progressBar = (ProgressBar) findViewById(R.id.barScanLoading);
	}

	private long startTime = 0;

	private void initData() {

		// Start point of the elapsed time later bucketed by reportScanTime.
		startTime = System.currentTimeMillis();
		Intent intent = getIntent();
		isScanBoth = intent.getBooleanExtra("isScanBoth", false);
		side = intent.getStringExtra("idCardSide");
		// A missing or unrecognised side extra falls back to FRONT.
		if (IDCardSide.UNKNOWN == IDCardSide.getEnumForId(side)) {
			side = IDCardSide.FRONT.getValue();
		}
		if (IDCardSide.FRONT.getValue().equals(side)) {
			indicator.setRectBitmapResId(R.drawable.bg_scan_idcard_front);
		} else if (IDCardSide.BACK.getValue().equals(side)) {
			indicator.setRectBitmapResId(R.drawable.bg_scan_idcard_back);
		}

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

		ScreenUtil.init(this);
		idCard = new IDCard();
		cameraHelper = new CameraHelper(useBackCamera);

		PermissionHelper.requestPermissions(IDCardScanActivity.this, 1764, null, Permission.STORAGE, Permission.CAMERA);
	}

	private void saveCardImage(Bitmap bitmap) {

		// The path is filed under the side being scanned when the image is saved, which is the
		// side parseResult just matched.
		String filePath = DensityUtil.saveBitmap(IDCardScanActivity.this, bitmap, 100);
		if (IDCardSide.FRONT.getValue().equals(side)) {
			frontImagePath = filePath;
		} else {
			backImagePath = filePath;
		}
	}

	private void setListeners() {

		surfaceHolder.addCallback(this);
		indicator.setOnDrawRectInitedListener(new IDCardIndicator.OnDrawRectInitedListener() {
			@Override
			public void onRectInited(final Rect rect) {

				// Runs 50 ms later instead of inline. The animation is built once and travels from
				// the rect's top to its bottom minus the line's own height: a 600 px tall rect and
				// a 20 px line give a 580 px travel, repeated every 2000 ms.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						boolean willShowScanLine = false;
						if (scanLineAnimation == null) {
							scanLineImage.measure(0, 0);
							int height = scanLineImage.getMeasuredHeight();
							scanLineAnimation = new TranslateAnimation(0, 0, 0, rect.bottom - rect.top - height);
							scanLineAnimation.setDuration(2000);
							scanLineAnimation.setRepeatCount(Integer.MAX_VALUE);
							willShowScanLine = true;
						}
						// layoutInited stops later rect callbacks from moving the line, which is
						// sized to the rect's width and placed at its top-left corner.
						if (!layoutInited) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanLineImage.getLayoutParams();
							params.width = rect.right - rect.left;
							params.leftMargin = rect.left;
							params.topMargin = rect.top;
							scanLineImage.setLayoutParams(params);
							scanLineImage.requestLayout();
							layoutInited = true;
						}
						// Only the run that created the animation starts it here; afterwards
						// onResume and onClick_imvScanOtherSide show it.
						if (willShowScanLine) {
							showScanLine();
						}
					}
				}, 50);
			}
		});
	}

	/**
	 * Does nothing until the surface exists. It starts the preview and then takes the preview size
	 * from cameraHelper, so the region of interest is scaled to the camera that is actually open.
	 */
	private void configDetector() {

		if (cameraPrepared) {
			cameraHelper.startPreview(surfaceHolder);
			IDCard.IDCardConfig config = idCard.getFaceppConfig();
			RectF detectRect = indicator.getPosition();
			previewWidth = cameraHelper.cameraWidth;
			previewHeight = cameraHelper.cameraHeight;
			// the preview frame is rotated relative to the screen, so top/bottom map to x and left/right to y
			int x1 = (int) (previewWidth * detectRect.top);
			int y1 = (int) (previewHeight * detectRect.left);
			int x2 = (int) (previewWidth * detectRect.bottom);
			int y2 = (int) (previewHeight * detectRect.right);

			config.orientation = 0;
			config.shadowAreaTh = 500;
			config.faculaAreaTh = 500;
			// With a 1920x1080 preview and a rect of left 0.2, top 0.1, right 0.8, bottom 0.9, the
			// region becomes left 192, top 216, right 1728, bottom 864.
			config.roi_left = x1;
			config.roi_top = y1;
			config.roi_right = x2;
			config.roi_bottom = y2;


			idCard.setFaceppConfig(config);
		}
	}


	/**
	 * This and hideScanLine do nothing until the rect listener has built the animation.
	 */
	private void showScanLine() {

		if (scanLineAnimation != null) {
			scanLineImage.setVisibility(View.VISIBLE);
			scanLineImage.setAnimation(scanLineAnimation);
		}
	}

	private void hideScanLine() {

		if (scanLineAnimation != null) {
			scanLineImage.setVisibility(View.GONE);
			scanLineImage.clearAnimation();
		}
	}

	/**
	 * Carries its own frame bytes and indicator rect, so later frames cannot change what this task
	 * crops.
	 */
	private class DetectTask extends AsyncTask<Void, Void, Boolean> {

		private RectF position;
		private byte[] frameData;

		public DetectTask(byte[] frameData, RectF position) {

			this.frameData = frameData;
			this.position = position;
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			boolean passed;
			synchronized (idCard) {
				// The state test runs inside the lock and short-circuits before checkFrame, so the
				// detector is never used while onStop is releasing it.
				passed = state != ActivityState.STOP && state != ActivityState.DESTROY && checkFrame(frameData);
			}
			if (passed) {
				// From here the frame has passed: the progress bar is shown through the handler,
				// and the frame is cropped to the indicator rect and sent for OCR.
				handler.sendEmptyMessage(1);
				vibrate();
				Bitmap cardBitmap = DensityUtil.cropFrame(position, frameData, cameraHelper.camera,
						useBackCamera);

				String result = ocrBitmap(cardBitmap);
				// If the activity left the resumed state during the OCR call, the result is
				// discarded without parsing or saving.
				if (state != ActivityState.RESUME) {
					return false;
				}

				Log.e("IDCardScanActivity", "result:" + result);
				// Success needs a card of the side being scanned; only then is the crop saved to
				// disk.
				boolean success = parseResult(result);
				if (success) {
					saveCardImage(cardBitmap);
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (isFinishing()) {
				return;
			}

			// On success, if both sides are wanted and the other is missing, scanning pauses with
			// isDetectting reset and the prompt shown. Otherwise the activity finishes with
			// isDetectting left set, so no further frame starts a task. On failure the flag is
			// cleared so the next frame is tried.
			if (result) {
				if (needsOtherSide()) {
					isDetectting = false;
					isPaused = true;
					hideScanLine();
					indicator.setRectBitmapResId(R.drawable.bg_scan_idcard_rect);
					indicator.invalidate();
					otherSideImage.setVisibility(View.VISIBLE);
				} else {
					finishWithResult();
				}
			} else {
				isDetectting = false;
			}
			// The progress bar is hidden in every outcome; it was shown only when the frame passed
			// checkFrame.
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Returns the response body as a string, or null when the request throws or returns no
	 * content; parseResult treats null as failure.
	 */
	private String ocrBitmap(Bitmap bitmap) {

		byte[] imageData = DensityUtil.bitmapToBytes(bitmap);
		CardOperate cardOperate = new CardOperate(LicenseHelper.getApiKey(IDCardScanActivity.this),
				LicenseHelper.getApiSecret(IDCardScanActivity.this));
		String result = null;
		try {
			Response response = cardOperate.ocrIDcard(null, imageData, null, 0);
			if (response.getContent() != null) {
				result = new String(response.getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void showLog(String errorStr, String fpsStr, String fps_1Str) {

		Log.e("IDCardScanActivity", "errorStr: " + errorStr + "\nfpsStr: " + fpsStr + "\nfps_1Str: " + fps_1Str);
	}


	/**
	 * Only the first card in the response is used. It is accepted only when its side is FRONT or
	 * BACK and equals the side currently requested; for example, a back card returned while FRONT
	 * is requested gives false, and scanning continues.
	 */
	private boolean parseResult(String result) {

		if (!TextUtils.isEmpty(result)) {
			IDCardVO vo = new Gson().fromJson(result, IDCardVO.class);
			Log.e("IDCardScanActivity", "idCardVO:" + vo);
			if (vo != null && vo.getCards() != null && vo.getCards().size() > 0) {
				IDCardItem item = vo.getCards().get(0);
				IDCardSide side = IDCardSide.getEnumForId(item.getSide());
				if (IDCardSide.FRONT == side || IDCardSide.BACK == side) {
					if (side.getValue().equals(this.side)) {
						if (side == IDCardSide.FRONT) {
							frontCard = item;
						} else {
							backCard = item;
						}
						return true;
					}
				}
			}
		}
		Log.e("IDCardScanActivity", "识别失败，请重新识别！");
		return false;
	}

	private boolean checkFrame(byte[] data) {

		long t_i = System.currentTimeMillis();

		IDCard.IDCardDetect detect = idCard.detect(data, previewWidth, previewHeight,
				2);


		// detect detail
		long totalTime = System.currentTimeMillis() - t_i;
		float in_bound = detect.inBound;
		float is_idcard = detect.isIdcard;
		float clear = detect.clear;

		// errorStr and the timing strings go only to showLog's log line, never to the screen.
		String errorStr = "";
		if (clear < clearThreshold) {
			errorStr = "请点击屏幕对焦";
		} else if (in_bound < inBoundThreshold) {
			errorStr = "请将身份证对准引导框";
		}

		String fps_1Str = "";
		// Quality is computed only for a frame that clears all three detector thresholds. It
		// passes only if both the light-spot and shadow checks pass; every other path logs and
		// returns false.
		if (in_bound >= inBoundThreshold && is_idcard >= idCardThreshold && clear >= clearThreshold) {
			t_i = System.currentTimeMillis();

			// calculate quality
			IDCard.IDCardQuality quality = idCard.CalculateQuality(resolutionRatio);

			long calculateQualityTime = System.currentTimeMillis() - t_i;
			fps_1Str = "IdCardQualityTme: " + calculateQualityTime + ", isfaculaePass: "
					+ quality.isfaculaePass + ", faculaeLenth: " + quality.faculaes.length
					+ ", ShadowLenth: " + quality.Shadows.length;


			if (!quality.isfaculaePass) {
				errorStr = "有光斑";
			}

			if (quality.isfaculaePass && quality.isShadowPass) {
				return true;
			}
		}

		String fpsStr = "in_bound: " + in_bound
				+ ", is_idcard: " + is_idcard
				+ ", clear: " + clear + ", DetectTme: "
				+ totalTime;

		showLog(errorStr, fpsStr, fps_1Str);

		return false;
	}

	public void onClick_imvIdCardScanClose(View view) {

		finishWithResult();
	}

	/**
	 * Switches side and the indicator drawable to the opposite side, then resumes frame
	 * processing; isDetectting was already cleared when scanning paused.
	 */
	public void onClick_imvScanOtherSide(View view) {

		view.setVisibility(View.GONE);
		int rectBitmapID = R.drawable.bg_scan_idcard_front;
		if (IDCardSide.FRONT.getValue().equals(side)) {
			rectBitmapID = R.drawable.bg_scan_idcard_back;
			side = IDCardSide.BACK.getValue();
		} else if (IDCardSide.BACK.getValue().equals(side)) {
			rectBitmapID = R.drawable.bg_scan_idcard_front;
			side = IDCardSide.FRONT.getValue();
		}
		indicator.setRectBitmapResId(rectBitmapID);
		indicator.invalidate();
		showScanLine();
		isPaused = false;
	}

	/**
	 * Applies only when both sides were requested. After a FRONT scan it asks for the back while
	 * backCard is null, and after a BACK scan it asks for the front while frontCard is null.
	 */
	private boolean needsOtherSide() {

		boolean otherSideNeeded = false;
		if (isScanBoth) {
			if (IDCardSide.FRONT.getValue().equals(side)) {
				otherSideNeeded = backCard == null;
			} else if (IDCardSide.BACK.getValue().equals(side)) {
				otherSideNeeded = frontCard == null;
			}
		}
		return otherSideNeeded;
	}

	// 统计时间：Event:id_card_scan
	// eventValue：小于等于8s 8～15s 15s以上
	private void reportScanTime(long seconds) {

		Log.i("IDCardScanActivity", "intervalTime: " + seconds);
		String valueDesc = null;
		// seconds comes from integer division in finishWithResult, so 15.9 s arrives as 15 and
		// lands in 8~15s, while 16 s lands in >=15s.
		if (seconds <= 8) {
			valueDesc = "<=8s";
		} else if (seconds > 8 && seconds <= 15) {
			valueDesc = "8~15s";
		} else {
			valueDesc = ">=15s";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("scanTime", valueDesc);
		MobclickAgent.onEventValue(IDCardScanActivity.this, "id_card_scan", map, 1);
	}

	private void finishWithResult() {
		// Timing is reported only when at least one card was recognised. The result is RESULT_OK
		// even when none was, with null extras for any missing card and path.
		if (frontCard != null || backCard != null) {
			reportScanTime((System.currentTimeMillis() - startTime) / 1000);
		}
		Intent data = new Intent();
		data.putExtra("idCardFront", frontCard);
		data.putExtra("idCardFrontPath", frontImagePath);
		data.putExtra("idCardBack", backCard);
		data.putExtra("idCardBackPath", backImagePath);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Back behaves like the close button and returns whatever has been collected.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
}
