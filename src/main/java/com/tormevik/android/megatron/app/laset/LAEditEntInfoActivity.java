/*
 * Loads one enterprise's details from the server by the entId extra, shows them, and lets the user
 * edit the hotline, address, region, name and logo. Two copies of the record are kept: entInfo is
 * what the screen displays, and entBaseInfo is the body posted to UpdateEntBaseInfo. Each editor
 * writes its field into entBaseInfo first, and the values are copied back into entInfo only when
 * the server accepts them. Logo changes go through a separate upload request. Any accepted change
 * sets a flag, so that leaving the screen returns RESULT_OK to the caller.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateEntScope;
import com.tormevik.android.megatron.app.bean.lalogin.info.UploadFileInfo;
import com.tormevik.android.megatron.app.info.EntBaseInfo;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.laset.navigator.LaSetNavigator;
import com.tormevik.android.megatron.app.msgutil.HttpRequestUtil;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.presenter.ent.EntPresenter;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.megatron.app.util.ImageOptions;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;

public class LAEditEntInfoActivity extends CommonActivity {

	private TextView titleView;
	
	/** 企业名称 */
	private TextView orgNameView;

	/** 企业类型 */
	private TextView orgTypeView;

	/** 企业电话 */
	private TextView hotLineView;

	/** 企业地区 */
	private TextView cityView;

	/** 企业地址 */
	private TextView locationView;

	/** 企业图标 */
	private RoundImageView logoView;

	/**上传图片路径*/
	private String logoPath;

	/**
	 * Holds whichever dialog was opened last. The address and hotline OK buttons dismiss through
	 * this field, so it must still point at their own dialog when they are clicked.
	 */
	CommonDialog dialog;

	/** 企业信息 */
	private EnterpriseInfoVo entInfo = new EnterpriseInfoVo();

	/** 企业基础信息 */
	private EntBaseInfo entBaseInfo = new EntBaseInfo();
	
	/** 企业图标的布局*/
	private LinearLayout logoLayout;
	
	/**
	 * Local city database that turns a region code into a display name. It is opened in onCreate
	 * and closed in onDestroy.
	 */
	private DBHelper dbHelper;
	private EntPresenter presenter;
	
	/**
	 * Decides whether the name may be edited: null blocks editing, Pass refuses it, and any other
	 * status opens the name editor. It is set from the loaded record and forced to No after a name
	 * change.
	 */
	private AuditStatus auditStatus;
	
	/**
	 * Set by markChanged after any accepted edit and read once, in finishWithResult.
	 */
	private boolean changed = false;

	private void initViews(){
		titleView = (TextView)findViewById(R.id.tevtitle);
		orgNameView = (TextView) findViewById(R.id.tvOrgName);
		orgTypeView = (TextView) findViewById(R.id.tvOrgType);
		hotLineView = (TextView) findViewById(R.id.tvHotLine);
		cityView = (TextView) findViewById(R.id.tvOrgCity);
		locationView = (TextView) findViewById(R.id.tvOrgLocation);
		logoView = (RoundImageView) findViewById(R.id.imvLogo);
		logoLayout = (LinearLayout)findViewById(R.id.logolayout);
	}
	
	/** 显示企业信息*/
	private void showEnterpriseInfo(EnterpriseInfoVo dto) {
		orgNameView.setText(StringUtil.isEmpty((CharSequence) dto.getName()) ? "" : dto.getName());
		orgTypeView.setText(dto.getEntTypeDictName());
		hotLineView.setText(dto.getHotLine());
		locationView
				.setText(StringUtil.isEmpty((CharSequence) dto.getAddress()) ? "" : dto.getAddress());
		auditStatus = AuditStatus.getEnumForId(dto.getEntAuditStatus());
		// 企业图标
		ImageLoader.getInstance().displayImage(dto.getLogo(), logoView,
				ImageOptions.getLogoOptions());
		// The region text comes from the local database, not from the server record. A code that
		// is not found, or a city with no details name, leaves the field blank. For example, the
		// details name "A,B,C" is shown as "A-B-C".
		City city = dbHelper.getCityByCode(dto.getRegionCode());
		if (city != null && !StringUtil.isEmpty((CharSequence) city.getDetailsName())) {
			cityView.setText(city.getDetailsName().replace(",", "-"));
		} else {
			cityView.setText("");
		}
	}
	
	/** 上传企业logo */
	private void uploadLogo(UploadFileInfo fileInfo) {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
				aty);
		httpRequestUtil.postJson("account/ent/Ent/api/Enterprise/UploadLogo.htm",
				JsonUtil.getGson().toJson(fileInfo), new RequestCallback() {

					@Override
					public void onStart() {
						UCProgressDialog.showProgressDialog(aty, "",
								"修改企业logo中...");
					}

					@Override
					public void onSuccess(RetMsgInfo info) {
						markChanged();
						EventBus.getDefault().post(new UpdateEntEvent(UpdateEntScope.UPDATE));
						LaSetNavigator.refreshEntInfo();
						ImageLoader.getInstance().displayImage(logoPath, logoView,
								ImageOptions.getLogoOptions());
						// Storing the local file URI lets the preview dialog show the new image
						// without reloading from the server.
						entInfo.setLogo(logoPath);
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();

					}

					@Override
					public void onFailure(RetMsgInfo info) {
						showMessage(info.getMessage());

					}
				});
	}
	
	/**
	 * Needs initViews to have run and dbHelper to exist, because the load callback fills the views
	 * and looks up the city.
	 */
	private void initData(){
		titleView.setText("编辑企业资料");
		presenter = new EntPresenter(aty);
		loadEnterpriseDetail(getIntent().getStringExtra("entId"));
	}
	
	private void setListeners(){
		logoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLogoPreviewDialog();
			}
		});
	}
	
	/** 从服务器下载企业信息*/
	private void loadEnterpriseDetail(String entId) {
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
				aty);

		UCProgressDialog.showProgressDialog(aty);

		httpRequestUtil.request("account/ent/Ent/api/Enterprise/EnterpriseDetail.htm",
						params, new RequestCallback() {
							@Override
							public void onSuccess(RetMsgInfo info) {
								EnterpriseDetailVo entDetail = JsonUtil.fromJson(
										info.getData(), EnterpriseDetailVo.class);
								if (entDetail != null) {
									if (entDetail.getEnterpriseInfoVo() != null) {
										entInfo = entDetail.getEnterpriseInfoVo();
										showEnterpriseInfo(entInfo);
										
										// Seeds entBaseInfo from the fresh record so that later
										// edits send the full record, not just the changed field.
										copyToBaseInfo();
									}
								}
							}

							@Override
							public void onFinish() {
								UCProgressDialog.hideDialog();

							}

							@Override
							public void onFailure(RetMsgInfo info) {
								showMessage(info.getMessage());

							}
						});

	}
	
	/** 从企业信息对象复制到企业基础信息对象中 */
	private void copyToBaseInfo() {
		entBaseInfo.setID(entInfo.getEntId());
		entBaseInfo.setName(entInfo.getName());
		entBaseInfo.setRegionCode(entInfo.getRegionCode());
		entBaseInfo.setAddress(entInfo.getAddress());
		entBaseInfo.setDictGUID(entInfo.getEntTypeDictGUID());
		entBaseInfo.setProfile(entInfo.getProfile());
		entBaseInfo.setHotLine(entInfo.getHotLine());
	}
	
	/**
	 * Shows the current logo in entInfo, including a just-uploaded local file, in a dialog with a
	 * transparent background and no buttons.
	 */
	private void showLogoPreviewDialog() {
		View view = LayoutInflater.from(LAEditEntInfoActivity.this).inflate(
				R.layout.dialog_show_icon, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.imvIcon);
		String path = entInfo.getLogo();
		ImageLoader.getInstance().displayImage(path, iconView,
				ImageOptions.getLogoOptions());
		dialog = new CommonDialog(LAEditEntInfoActivity.this);
		dialog.setDialogBackgroundResource(R.color.transparent);
		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogContentView(view);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}
	
	/** 修改企业基础信息*/
	private void updateEntBaseInfo() {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
				aty);
		httpRequestUtil.postJson("account/ent/Ent/api/Enterprise/UpdateEntBaseInfo.htm",
				JsonUtil.getGson().toJson(entBaseInfo), new RequestCallback() {

					@Override
					public void onStart() {
						UCProgressDialog.showProgressDialog(aty, "",
								"修改中...");
					}

					@Override
					public void onSuccess(RetMsgInfo info) {
						markChanged();
						entInfo.setEntId(entBaseInfo.getID());
						entInfo.setName(entBaseInfo.getName());
						entInfo.setRegionCode(entBaseInfo.getRegionCode());
						entInfo.setAddress(entBaseInfo.getAddress());
						entInfo.setEntTypeDictGUID(entBaseInfo.getDictGUID());
						entInfo.setProfile(entBaseInfo.getProfile());
						entInfo.setHotLine(entBaseInfo.getHotLine());
						showEnterpriseInfo(entInfo);
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();

					}

					@Override
					public void onFailure(RetMsgInfo info) {
						showMessage(info.getMessage());

					}
				});
	}
	
	private void markChanged() {
		changed = true;
	}
	
	/**
	 * With no accepted change the result is left unset, which Android reports to the caller as
	 * RESULT_CANCELED.
	 */
	private void finishWithResult() {
		if (changed) {
			setResult(RESULT_OK);
		}
		finish();
	}
	
	/**
	 * Opens the hotline editor filled with the value currently shown.
	 */
	public void ONCLICK_ORG_HOTLINE(View view) {
		editHotLine(hotLineView.getText().toString());
	}

	public void ONCLICK_ORG_LACTION(View view) {
		editAddress(locationView.getText().toString());
	}
	
	/** 点击更换logo*/
	public void ONCLICK_ORG_LOGO(View view) {
		// Request code 0 goes through a callback-based navigator. A resultCode of 1 carries the
		// picked image path in the photopath extra.
		LaResourceNavigator.goToTakePhoto(this, 0, new ActivityResultCallback() {

			@Override
			public void onResultOk(Intent data) {

			}

			@Override
			public void onResultOther(int resultCode, Intent data) {

				if (resultCode == 1) {
					logoPath = "file://"
							+ data.getStringExtra("photopath");
					UploadFileInfo fileInfo = new UploadFileInfo();
					File file = new File(data.getStringExtra("photopath"));
					String filePath = file.getPath();
					// The file is encoded to Base64, and the size sent is the byte length of that
					// encoded text, not of the original file.
					String base64 = FileUtil.fileToBase64(filePath);
					fileInfo.setFileBase64(base64);
					fileInfo.setAction(1);
					fileInfo.setFileName(DateUtil.newFileName());
					fileInfo.setFileSize(base64.getBytes().length);
					uploadLogo(fileInfo);
				}
			}
		});

	}
	
	public void ONCLICK_ORG_TYPE(View view) {
	}
	
	/** 点击选择地址*/
	public void ONCLICK_SELECT_CITY(View view) {
		// Any OK result posts an update. If the bundle carries no city, the request is still sent
		// with the previous region code.
		LaResourceNavigator.goToSelectCity(this, 3, new ActivityResultCallback() {

			@Override
			public void onResultOk(Intent data) {
				Bundle b = data.getBundleExtra("bundle");
				City city = (City) b.getSerializable("city");
				// 设置点击位置对应编号
				if (city != null) {
					entBaseInfo.setRegionCode(city.getCode()); // 保存企业所在地区
				}
				
				updateEntBaseInfo();
			}
		});

	}
	
	/**
	 * Name edits are made in LASetOrgName with request code 2. Its result is handled in
	 * onActivityResult, not through a callback.
	 */
	public void ONCLICK_SET_NAME(View view) {
		if(auditStatus == null){
			showMessage("操作权限不对！");
			return;
		}
		switch (auditStatus) {
		case Pass:
			showMessage("该企业已认证，不能再修改名字");
			break;

		default:
			Intent intent = new Intent(this, LASetOrgName.class);
			intent.putExtra("OBJECT", entBaseInfo);
			startActivityForResult(intent, 2);
			break;
		}
	}
	
	/**
	 * Empty or whitespace-only input is refused and keeps the dialog open. Otherwise the trimmed
	 * text is saved and the dialog closes without waiting for the server's answer.
	 */
	public void editAddress(String str) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_set_person_name, null);
		final EditText textView = (EditText) view
				.findViewById(R.id.dialog_edtName);
		TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tvTitle);
		tvTitle.setText("修改企业地址");
		textView.setHint("请输入内容");
		textView.setText(str);
		textView.setSelection(textView.length());
		KeyboardUtil.setMaxLength(textView, 50);
		dialog = new CommonDialog(this);
		dialog.setDialogContentView(view);
		dialog.removeOkBtn(); // 删除默认的确定按钮
		Button okBtn = new Button(this);
		okBtn.setText(getResources().getString(R.string.confirm));
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String text = textView.getText().toString().trim();
				if (StringUtil.isEmpty((CharSequence) text)) {
					showMessage("内容不能为空");
				} else {
					entBaseInfo.setAddress(text);
					updateEntBaseInfo();
					dialog.dismiss();
				}
			}
		});
		dialog.addBtn(okBtn);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();

	}
	
	/**
	 * Unlike the address editor, this accepts empty input and refuses only text that begins with a
	 * minus sign. For example, " -123" trims to "-123" and is refused.
	 */
	public void editHotLine(String str) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_set_person_name, null);
		final EditText textView = (EditText) view
				.findViewById(R.id.dialog_edtName);
		TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tvTitle);
		tvTitle.setText("修改客服电话");
		textView.setHint("请输入内容");
		textView.setText(str);
		textView.setSelection(textView.length());
		 KeyboardUtil.setPhoneMaxLength(textView, 15);
		dialog = new CommonDialog(this);
		dialog.setDialogContentView(view);
		dialog.removeOkBtn(); // 删除默认的确定按钮
		Button okBtn = new Button(this);
		okBtn.setText(getResources().getString(R.string.confirm));
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String text = textView.getText().toString().trim();
				if (text.startsWith("-")) {
					showMessage("请输入正确的客服电话");

				} else {
					entBaseInfo.setHotLine(text);
					
					updateEntBaseInfo();
					dialog.dismiss();
				}

			}
		});
		dialog.addBtn(okBtn);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();

	}
	
	public void btnBarBack_Click(View view) {
		finishWithResult();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				logoPath = "file://" + data.getStringExtra("photopath");
				UploadFileInfo fileInfo = new UploadFileInfo();
				File file = new File(data.getStringExtra("photopath"));
				String filePath = file.getPath();
				String base64 = FileUtil.fileToBase64(filePath);
				fileInfo.setFileBase64(base64);
				fileInfo.setAction(1);
				fileInfo.setFileName(DateUtil.newFileName());
				fileInfo.setFileSize(base64.getBytes().length);
				uploadLogo(fileInfo);
			}

			break;
		case 2:
			if (resultCode == RESULT_OK) {
				String input = data.getStringExtra("orgName");// 编辑企业名称
																// 更新认证状态
				auditStatus = AuditStatus.No;
				// Setting the name resets the audit status to No, so a further rename is allowed
				// even if the record was Pass. This activity posts no update request for the name
				// itself.
				orgNameView.setText(input);
				entBaseInfo.setName(input);
				entInfo.setName(input);
				
				markChanged();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_ent_info);
		dbHelper = new DBHelper(aty);
		
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

}
