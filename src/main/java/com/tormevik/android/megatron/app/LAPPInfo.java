/*
 * Developer test menu. It shows the push registration id and copies it to the clipboard on tap.
 * Its public methods that take a View have the signature used by layout onClick attributes. Each
 * one starts a test screen, routes through AppRouterTool, or first collects input in a
 * CommonDialog and passes it on as an intent extra.
 */
package com.tormevik.android.megatron.app;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.develop.CrashFileActivity;
import com.tormevik.android.common.resource.develop.MMKVTestActivity;
import com.tormevik.android.common.resource.develop.OutOfMemoryTestActivity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.cordova.TormevikCordovaActivity;
import com.tormevik.android.megatron.app.lalogin.LAWebDeveloperSetting;
import com.tormevik.android.megatron.app.laresource.CarRealVideoTestActivity;
import com.tormevik.android.megatron.app.laresource.FileDownloadTestActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.terminal.TerminalTestConfigActivity;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.cityselect.RegionType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.xunfeisdk.activity.XunfeiTestActivity;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

@SuppressWarnings("Convert2Lambda")
public class LAPPInfo extends CommonActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before showDeviceToken and bindListener, because both use tokenView,
		// which stays null until then.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lappinfo);
		findViews();
		showDeviceToken();
		bindListener();
	}

	/**
	 * Shows the push registration id; assigned in findViews.
	 */
	private TextView tokenView;

	private void bindListener() {
		tokenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pushToken = tokenView.getText().toString();
				// The token is copied and logged only when the view holds a non-empty registration
				// id.
				if (StringUtils.isNotEmpty(pushToken)) {
					showMessage("token已复制到剪切板");
					Logger.d("umeng token:" + pushToken);

					// 得到剪贴板管理器
					ClipboardManager cmb = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);

					cmb.setText(pushToken);
				}
			}
		});
	}

	private void showDeviceToken() {
		tokenView.setText(PushAgent.getInstance(this).getRegistrationId());
	}

	private void findViews() {
		tokenView = findViewById(R.id.tevDeviceToken);
	}

	/**
	 * 选择单张图片
	 */
	public void onSelectSingleImageClick(View view) {
		// The image picker opens only after CAMERA and READ_MEDIA_IMAGES are granted; the chosen
		// path is shown as a message.
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				AppRouterTool.goToSingleImageChoice(activity, new OnSingleImageChoiceCallBack() {
					@Override
					public void onSingleImageChoice(String imagePath) {
						showMessage(imagePath);
					}
				});
			}
		}, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
	}

	/**
	 * 选择城市
	 */
	public void onSelectCityClick(View view) {
		AppRouterTool.goToSelectCityActivity(this, RegionType.CITY, null, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The result carries the City as a serializable extra under "city", inside a
				// nested bundle under the key "bundle".
				City city = (City) data.getExtras().getBundle("bundle").getSerializable("city");
				showMessage(city.getRegName());
			}
		});
	}

	/**
	 * 选择地区
	 */
	public void onSelectDistrictClick(View view) {
		AppRouterTool.goToSelectCityActivity(this, RegionType.DISTRICT, null, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				City city = (City) data.getExtras().getBundle("bundle").getSerializable("city");
				showMessage(city.getRegName());
			}
		});
	}

	/**
	 * 图片加载器样例
	 */
	public void onPictureLoaderClick(View view) {
		AppRouterTool.goToPictureLoader(this);
	}

	/**
	 * 车辆回放视频
	 */
	public void onCarBackVideo(View view) {
		Intent intent = new Intent(activity, TerminalTestConfigActivity.class);
		// TerminalTestConfigActivity receives an "action" number: 1 from the terminal test, 2 from
		// the car test, 3 from this playback entry.
		intent.putExtra("action", 3);
		startActivity(intent);
	}

	/**
	 * 车辆实时视频
	 */
	public void onCarRealVideo(View view) {
		CommonDialog dialog = new CommonDialog(activity);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view2 = inflater.inflate(R.layout.dialog_plate_number_input_test, null);
		final EditText plateNumberInput = view2.findViewById(R.id.edtPlateNumber);

		dialog.setDialogContentView(view2);
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				// The text is read when OK is pressed and passed as typed; an empty field gives an
				// empty string.
				String plateNumber = plateNumberInput.getText().toString();

				Intent intent = new Intent(activity, CarRealVideoTestActivity.class);
				intent.putExtra("plateNumber", plateNumber);
				startActivity(intent);
			}
		});

		dialog.show();
	}

	public void onCarTestClick(View view) {

		Intent intent = new Intent(activity, TerminalTestConfigActivity.class);
		intent.putExtra("action", 2);
		startActivity(intent);
	}

	/**
	 * 车辆轨迹
	 */
	public void onCarTrack(View view) {
		CommonDialog dialog = new CommonDialog(activity);

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view2 = inflater.inflate(R.layout.dialog_plate_number_input_test, null);
		final EditText plateNumberInput = view2.findViewById(R.id.edtPlateNumber);

		dialog.setDialogContentView(view2);
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				String plateNumber = plateNumberInput.getText().toString();
				// The plate number is the only value taken from user input; the other arguments
				// are fixed.
				AppRouterTool.gotoCarTrack(activity, null, plateNumber, 1, false, null);
			}
		});

		dialog.show();
	}

	/**
	 * 终端测试
	 */
	public void onTerminalTestClick(View view) {

		Intent intent = new Intent(activity, TerminalTestConfigActivity.class);
		intent.putExtra("action", 1);
		startActivity(intent);
	}

	/**
	 * cordova加载网页
	 */
	public void onCordovaTestClick(View view) {
		Intent intent = new Intent(aty, TormevikCordovaActivity.class);
		// Loads a page bundled in the app's assets instead of a remote URL.
		intent.putExtra("url", "file:///android_asset/www/test.html");
		startActivity(intent);
	}

	/**
	 * 加载输入的url
	 */
	public void onCordovaInterfaceTestClick(View view) {
		final CommonDialog dialog = new CommonDialog(this);
		// The inflated layout has its own OK and cancel buttons, so the dialog's built-in button
		// bar is hidden further down.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_mod_host, null);
		Button btnCancel = dialogView.findViewById(R.id.dialog_btnCancle);
		Button btnOK = dialogView.findViewById(R.id.dialog_btnOK);
		final EditText edtUrl = dialogView.findViewById(R.id.dialog_edt);
		TextView tvPaste = dialogView.findViewById(R.id.dialog_tvPaste);
		tvPaste.setVisibility(View.VISIBLE);
		edtUrl.setHint("请输入完整的URL");

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = edtUrl.getText().toString();
				// On empty input the dialog stays open with a warning; it is dismissed only after
				// the page has been started.
				if (StringUtils.isEmpty(url)) {
					showMessage("不能为空");
				} else {
					Intent intent = new Intent(LAPPInfo.this, TormevikCordovaActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
					dialog.dismiss();
				}
			}
		});

		tvPaste.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the field's contents with the current clipboard text.
				edtUrl.setText(SystemTool.getPasteText(aty));
			}
		});

		// A transparent background with the button bar hidden leaves only the inflated layout
		// visible.
		dialog.setDialogBackgroundResource(R.color.transparent);
		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogContentView(dialogView);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}


	/**
	 * 打开网页主机设置
	 */
	public void onWebHostSettingClick(View view) {
		startActivity(LAWebDeveloperSetting.class);
	}

	/**
	 * 崩溃文件
	 */
	public void onCrashFileClick(View view) {
		startActivity(CrashFileActivity.class);
	}

	/**
	 * 测试MMKV存储库使用
	 */
	public void onMMKVTestClick(View view) {
		startActivity(MMKVTestActivity.class);
	}

	/**
	 * 测试抛出OOM异常
	 */
	public void onOutOfMemoryTestClick(View view) {
		startActivity(OutOfMemoryTestActivity.class);
	}

	/**
	 * 文件下载测试
	 */
	public void onFileDownloadTest(View view) {
		startActivity(new Intent(activity, FileDownloadTestActivity.class));
	}

	/**
	 * 查认讯飞SDK接入情况
	 */
	public void onXunfeiSDKClick(View view) {
		startActivity(XunfeiTestActivity.class);
	}

}
