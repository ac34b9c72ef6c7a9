/*
 * Lets the user photograph a driver license, vehicle license or hand-held ID card front inside an
 * on-screen frame. The camera opens on resume and closes on pause; the preview starts from
 * surfaceCreated on first start and from onResume on later returns if the surface survived.
 * Tapping the scan button with storage and camera permission takes a picture, which is cropped to
 * the indicator rectangle and saved. The saved path either goes to ImagePreviewActivity, which
 * answers the original caller, or comes straight back as this activity's result.
 */
package com.megvii.facepp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.permission.PermissionHelper;
import com.megvii.facepp.bean.LicenseType;
import com.megvii.facepp.util.CameraHelper;
import com.megvii.facepp.util.DensityUtil;
import com.megvii.facepp.util.LicenseIndicator;
import com.megvii.facepp.util.ScreenUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LicenseScanActivity extends Activity implements SurfaceHolder.Callback
{
	private SurfaceView surfaceView;
	private LicenseIndicator indicator;

	private Button confirmButton;

	private SurfaceHolder surfaceHolder;
	private boolean surfaceReady = false;
	private String licenseType;
	private boolean showPreview;
	private CameraHelper cameraHelper;

	private void bindViews() {

		surfaceView = (SurfaceView) findViewById(R.id.surfaceLicense);
		indicator = (LicenseIndicator) findViewById(R.id.licenseIndicator);
		confirmButton = (Button) findViewById(R.id.btnLicenseScan);
	}

	private void initData()
	{
		Intent intent = getIntent();
		licenseType = intent.getStringExtra("licenseType");
		// The preview step defaults to on when the extra is absent.
		showPreview = intent.getBooleanExtra("isPreviewImage", true);
		// A missing or unrecognised type falls back to the driver license; the matching frame
		// drawable and the type are then handed to the indicator.
		if (LicenseType.UNKNOWN == LicenseType.getEnumForId(licenseType))
		{
			licenseType = LicenseType.DRIVER_LICENSE.getValue();
		}
		if (LicenseType.DRIVER_LICENSE.getValue().equals(licenseType))
		{
			indicator.setRectBitmapResId(R.drawable.bg_scan_driver_license_rect);
		}
		else if (LicenseType.VEHICLE_LICENSE.getValue().equals(licenseType))
		{
			indicator.setRectBitmapResId(R.drawable.bg_scan_vehicle_license_rect);
		}else if(LicenseType.HAND_ID_CARD_FRONT.getValue().equals(licenseType)){
			indicator.setRectBitmapResId(R.drawable.bg_scan_hand_id_card_front);
		}

		indicator.setLicenseType(licenseType);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

		ScreenUtil.init(this);
		cameraHelper = new CameraHelper(true);

		PermissionHelper.requestPermissions(LicenseScanActivity.this, 1764, null, Permission.STORAGE, Permission.CAMERA);
	}

	private void setListeners()
	{
		surfaceHolder.addCallback(this);
	}

	private void startPreview()
	{
		cameraHelper.startPreview(surfaceHolder);
	}

	public void onClick_btnLicenseScan(View view)
	{
		List<String> permissions = new ArrayList<>();
		permissions.addAll(Arrays.asList(Permission.STORAGE));
		permissions.addAll(Arrays.asList(Permission.CAMERA));
		// Without both permissions, the request is shown again and no picture is taken; the user
		// must tap again after granting.
		if (!AndPermission.hasPermission(this, permissions))
		{
			PermissionHelper.requestPermissions(LicenseScanActivity.this, 1764, null, Permission.STORAGE, Permission.CAMERA);
			return;
		}
		cameraHelper.takePicture(new Camera.PictureCallback()
		{
			@Override
			public void onPictureTaken(byte[] data, Camera camera)
			{
				// Disabled as soon as the picture arrives, so this button cannot start another
				// capture while the file is written and the activity finishes.
				confirmButton.setEnabled(false);
				String filePath;
				// Crop arguments differ only for the hand-held ID front; every type is cropped to
				// the indicator's current rectangle.
				if(LicenseType.HAND_ID_CARD_FRONT.getValue().equals(licenseType)){
					filePath = DensityUtil.saveCroppedImage(
							LicenseScanActivity.this,
							indicator.getPosition(), data, 180f,false);

				}else {
					filePath = DensityUtil.saveCroppedImage(
							LicenseScanActivity.this,
							indicator.getPosition(), data, 90f,true);

				}


				if (showPreview)
				{
					Intent intent = new Intent(LicenseScanActivity.this, ImagePreviewActivity.class);
					intent.putExtra("imageFilePath", filePath);
					// With FORWARD_RESULT and finish, this activity's result target passes to
					// ImagePreviewActivity, so its retake or use-image answer goes straight to
					// whoever started this scan.
					intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
				}
				else
				{
					Intent data2 = new Intent();
					data2.putExtra("imageFilePath", filePath);
					setResult(RESULT_OK, data2);
					finish();
				}
			}
		});
	}

	public void onClick_imvIdCardScanClose(View view)
	{
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license_scan);

		bindViews();
		initData();
		setListeners();
	}

	@Override
	protected void onPause() {

		super.onPause();
		cameraHelper.closeCamera();
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (cameraHelper.openCamera(this) != null) {
			RelativeLayout.LayoutParams params = cameraHelper.getLayoutParams(this);
			surfaceView.setLayoutParams(params);
			indicator.setLayoutParams(params);
		}

		// When the surface still exists from before the pause, no new surfaceCreated arrives, so
		// the preview restarts here; otherwise surfaceCreated starts it.
		if (surfaceReady) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0)
	{
		surfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

		surfaceReady = false;
	}
}
