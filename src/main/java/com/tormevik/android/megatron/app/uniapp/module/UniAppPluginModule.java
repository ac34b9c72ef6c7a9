/*
 * Exposes native Android features to a uni-app JavaScript layer through methods marked
 * @UniJSMethod. Each method reads the incoming fastjson JSONObject, converts it to a DTO with
 * Gson, checks it, then opens a native screen, dialog, permission request or service. Methods
 * marked uiThread=false return a JSONObject from getSuccessResult or getErrorResult straight away.
 * Methods marked uiThread=true answer later through uniJSCallbackInvoke, once a launched activity
 * returns, a dialog button is pressed, a permission is answered or a location arrives. The private
 * helpers hold the flows shared by several entry points: the camera face capture, the picture
 * upload, and the dialogs used by the location request.
 */
package com.tormevik.android.megatron.app.uniapp.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.tormevik.android.common.info.ModuleErrorInfo;
import com.tormevik.android.common.module.UniAppBaseModule;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.CameraSetting;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.common.video.VideoRouterTool;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.uniapp.DnGoToSingleDriverSafetyIndexDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnAddClientAndReturnVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnCommonDialogDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnDriverLicenseDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnFullScreenPlayVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGetAppMenuNameDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGetInsuranceProgrammeDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToContactsVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToDrivingBehaviorDetailDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToDrivingRecordDetailDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToDrivingRecordMainDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToPurchaseRecordListDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToSelectPersonDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToSelectPersonVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToVehicleServicePageDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardResultVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicBenefitStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicCourseStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnRequestLocationVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnScanCounselorQrcodeVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectDriverDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectDriverVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSendEventDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTextToSoundDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionMapDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnUploadOSSPictureDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseResultVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVideoDetailsDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnZoomElectronBillDTO;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.xunfeisdk.XunfeiTool;
import com.tencent.ocr.model.DriverLicenseCardInfo;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UniApp插件调用原生模块
 */
public class UniAppPluginModule extends UniAppBaseModule {


	/**
	 * 将FriendDriverInfo转为OnSelectDriverVO对象
	 */
	private List<OnSelectDriverVO> driverListToOnSelectDriverList(ArrayList<FriendDriverInfo> driverList){
		// The list is always created first, so a null or empty driver list yields an empty list
		// rather than null. Each driver becomes one VO holding its person id, mobile number and a
		// display name.
		List<OnSelectDriverVO> list =new ArrayList<>();
		if (ListUtil.isNotNullList(driverList)) {
			for (FriendDriverInfo driverInfo : driverList) {
				OnSelectDriverVO onSelectDriverVO =new OnSelectDriverVO();
				onSelectDriverVO.setDriverId(driverInfo.getPersonID());
				onSelectDriverVO.setDriverPhone(driverInfo.getMobile());
				// The display name falls back from the remark to the nickname. For example, an
				// empty remark and a nickname "A" give "A", while a remark "B" wins over any
				// nickname.
				onSelectDriverVO.setDriverName(StringUtils.isEmpty(driverInfo.getNameRemark()) ? driverInfo.getNiChen(): driverInfo.getNameRemark());
				list.add(onSelectDriverVO);
			}
		}
		return list;
	}

	/**
	 * Opens the multi-select personnel screen, seeded with the title, the fixed people, the
	 * pre-checked people and organisations, and the maximum number of picks. On OK, three
	 * serialized extras are copied unchanged into one VO for JS.
	 */
	private void goToMoreSelectEntPersonActivity(OnGoToSelectPersonDTO dto,
												 final UniJSCallback callback){
		AppRouterTool.goToMoreSelectEntPersonActivity(this, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {

				// The keys allPersonList, personList and orgList must match what the selection
				// screen writes into its result Intent. A key that is absent makes
				// getSerializableExtra return null, leaving that VO field null.
				ArrayList<EntPersonnelVo> allPersonList=(ArrayList<EntPersonnelVo>)data.getSerializableExtra("allPersonList");
				ArrayList<EntPersonnelVo> personList=(ArrayList<EntPersonnelVo>)data.getSerializableExtra("personList");
				ArrayList orgList=(ArrayList)data.getSerializableExtra("orgList");

				OnGoToSelectPersonVO vo = new OnGoToSelectPersonVO();
				vo.setAllPersonList(allPersonList);
				vo.setPersonList(personList);
				vo.setEntOrgList(orgList);

				// Only the OK result is handled in this callback. The whole selection is sent back
				// as a single success payload.
				uniJSCallbackInvoke(callback,getSuccessResult(vo));
			}
		},dto.getTitle(),dto.getFixedCheckedPersonList(),
				dto.getCheckedPersonList(),dto.getCheckedOrgList(),dto.getMaxCheckedNum());
	}

	/**
	 * The single-select variant passes the title and a confirm-dialog title. On OK it wraps the
	 * one chosen person, read from the "OBJECT" extra, as personInfo.
	 */
	private void goToSingleSelectEntPersonActivity(OnGoToSelectPersonDTO dto,
												   final UniJSCallback callback){
		AppRouterTool.goToSingleSelectEntPersonActivity(this, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				EntPersonnelVo sePerson=(EntPersonnelVo)data.getSerializableExtra("OBJECT");

				OnGoToSelectPersonVO vo = new OnGoToSelectPersonVO();
				vo.setPersonInfo(sePerson);
				uniJSCallbackInvoke(callback,getSuccessResult(vo));
			}
		},dto.getTitle(),dto.getConfirmDialogTitle());
	}

	/**
	 * Three gates run in order: the CAMERA permission, then CameraSetting's camera check on the
	 * host activity, then the face screen. OK is reported as resultCode 1 and cancel as resultCode
	 * 2, both as success results. A refused permission or a failed camera check becomes an
	 * OperationFailed error.
	 */
	private void openOfflineLearnFace(final OnOfflineLearnFaceDTO faceDTO,
									  final UniJSCallback callback){

		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				if (CameraSetting.isHaveCameAndSetting(getActivity())) {
					// UniAppPluginModule.this is needed here. Inside the anonymous
					// PermissionCallback, a bare this would refer to the callback and not to the
					// module the router launches from.
					AppRouterTool.goToOfflineLearnFaceActivity(UniAppPluginModule.this, faceDTO,
							new ActivityResultCallback() {
								@Override
								public void onResultOk(Intent data) {
									OnOfflineLearnFaceVO vo =new OnOfflineLearnFaceVO();
									vo.setResultCode(1);
									uniJSCallbackInvoke(callback,getSuccessResult(vo));
								}

								@Override
								public void onResultCanceled(Intent data) {
									// A cancel is not an error here. JS gets a success result
									// whose code 2 tells it apart from a completed capture, which
									// has code 1.
									OnOfflineLearnFaceVO vo = new OnOfflineLearnFaceVO();
									vo.setResultCode(2);
									uniJSCallbackInvoke(callback,getSuccessResult(vo));
								}
							});
				} else {
					uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
				}
			}

			@Override
			public void onPermissionRefuse() {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
			}
		}, Manifest.permission.CAMERA);

	}

	/**
	 * Follows the same permission, camera-check and result-code flow as the offline learning face
	 * capture, but opens the traffic persuasion face screen with its own DTO and VO types. A
	 * change to the result codes in one flow needs the same change in the other to keep JS
	 * handling consistent.
	 */
	private void openTrafficPersuasionFace(final OnTrafficPersuasionFaceDTO faceDTO,
										   final UniJSCallback callback){
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				if (CameraSetting.isHaveCameAndSetting(getActivity())) {
					AppRouterTool.goToTrafficPersuasionFaceActivity(UniAppPluginModule.this, faceDTO,
							new ActivityResultCallback() {
								@Override
								public void onResultOk(Intent data) {
									OnTrafficPersuasionFaceVO vo =new OnTrafficPersuasionFaceVO();
									vo.setResultCode(1);
									uniJSCallbackInvoke(callback,getSuccessResult(vo));
								}

								@Override
								public void onResultCanceled(Intent data) {
									OnTrafficPersuasionFaceVO vo = new OnTrafficPersuasionFaceVO();
									vo.setResultCode(2);
									uniJSCallbackInvoke(callback,getSuccessResult(vo));
								}
							});
				} else {
					uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
				}
			}

			@Override
			public void onPermissionRefuse() {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
			}
		}, Manifest.permission.CAMERA);
	}

	/**
	 * Copies the title, content text and both button labels from the DTO. OK answers success with
	 * 1 and cancel answers success with 0, so JS reads the choice from the result data rather than
	 * from an error.
	 */
	private void showCommonDialog(OnCommonDialogDTO dto, final UniJSCallback callback){
		CommonResourceDialog commonDialog = new CommonResourceDialog(getContext());
	    commonDialog.setTitle(dto.getTitle());
	    commonDialog.setDialogContentText(dto.getContentText());
	    commonDialog.setCancelBtnText(dto.getCancelBtnText());
	    commonDialog.setOkBtnText(dto.getOkBtnText());
	    commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
	        @Override
	        public void onClickOK() {
				uniJSCallbackInvoke(callback,getSuccessResult(1));
	        }

			@Override
			public void onClickCancel() {
				uniJSCallbackInvoke(callback,getSuccessResult(0));
			}
	    });
		// Only the exact value 1 removes the cancel button; any other value keeps it.
		if(dto.getIsHideCancelBtn() == 1){
			commonDialog.removeCancelBtn();
		}
		// The dialog is made cancelable only when isCancelable is 0. For example, isCancelable 1
		// produces a dialog that cannot be cancelled.
		commonDialog.setCancelable(dto.getIsCancelable() == 0);
		commonDialog.show();
	}

	/**
	 * Shows a fixed location-failed message. The OperationFailed error with its "location failed"
	 * text is sent from onDialogDismiss. onClickOK is left empty, so it adds no second reply.
	 */
	private void showGpsFailureDialog(final Context context, final UniJSCallback callback){
		CommonResourceDialog commonDialog = new CommonResourceDialog(context);
		commonDialog.setDialogContentText("手机定位失败，请重试！");
		commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			@Override
			public void onDialogDismiss() {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed.getValue(),"定位失败"));
			}

			@Override
			public void onClickOK() {

			}
		});
		commonDialog.setCancelable(false);
		commonDialog.show();
	}

	/**
	 * Offers to open the system location settings. The only JS reply set up here is the
	 * location-failed error in onDialogDismiss. onClickOK just opens the settings screen and sends
	 * nothing, so a fresh location request has to come from JS after the user turns location on.
	 */
	private void showOpenGpsDialog(final Context context, final UniJSCallback callback){
		CommonResourceDialog commonDialog = new CommonResourceDialog(context);
		commonDialog.setDialogContentText("手机暂未开启定位权限，无法获取当前位置！");
		commonDialog.setCancelBtnText("暂不开启");
		commonDialog.setOkBtnText("立即开启");
		commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
			@Override
			public void onDialogDismiss() {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed.getValue(),"定位失败"));
			}

			@Override
			public void onClickOK() {
				SystemTool.goToGpsSetting(context);
			}
		});
		commonDialog.setCancelable(false);
		commonDialog.show();
	}

	/**
	 * Hands local file paths to the upload screen and returns the list found under imageUrlList on
	 * OK; a cancel becomes OperationFailed. Two entry points share this helper:
	 * onSelectPictureAndUpload passes freshly picked paths, and onUploadOSSPicture passes paths
	 * supplied by JS.
	 */
	private void uploadPicture(ArrayList<String> localPicList,final UniJSCallback callback){

		AppRouterTool.goToUploadOSSPicturePlugActivity(this, localPicList,
				new ActivityResultCallback() {
					@Override
					public void onResultCanceled(Intent data) {
						uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
					}

					@Override
					public void onResultOk(Intent data) {
						ArrayList<String> imagePathList = null;
						// A null result Intent still produces a success, carrying null data.
						if (data != null) {
							imagePathList = (ArrayList<String>) data.getSerializableExtra("imageUrlList");
						}
						uniJSCallbackInvoke(callback,getSuccessResult(imagePathList));
					}
				});
	}
	
	/**
	 * 新增客户并返回
	 * @apiNote 跳转新增客户页面，新增成功后返回结果
	 */
	@UniJSMethod(uiThread = true)
	public void onAddClientAndReturn(JSONObject paramsObj ,final UniJSCallback callback) {
		// paramsObj is not read. The add-client screen opens directly, and on OK the VO from the
		// onAddClientAndReturnVO extra is passed back to JS unchanged.
		AppRouterTool.goToAddClientAndReturn(this,
				new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						OnAddClientAndReturnVO onAddClientAndReturnVO = (OnAddClientAndReturnVO)data.getSerializableExtra("onAddClientAndReturnVO");
						uniJSCallbackInvoke(callback,getSuccessResult(onAddClientAndReturnVO));
					}
				});
	}

	/**
	 * 退出到登录页
	 * @apiNote 退出APP，并到登录页
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onBackLogin(JSONObject paramsObj) {
		// The user is logged out before navigating to the login screen. Success is returned at
		// once, without waiting for either step to show anything.
		UserUtil.onUserLogout(getContext());
		AppRouterTool.goToLogin(getContext());
		return getSuccessResult();
	}

	/**
	 * 显示通用弹窗
	 * @apiNote 显示通用弹窗
	 */
	@UniJSMethod(uiThread = true)
	public void onCommonDialog(JSONObject paramsObj ,final UniJSCallback callback) {

		if (paramsObj != null) {
			// Gson parses the fastjson object's JSON text into the DTO. Every parameterised method
			// below repeats this same conversion.
			OnCommonDialogDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnCommonDialogDTO.class);
			// Content text is the one required field. Title and button labels may be absent and
			// are passed to the dialog as they are.
			if (dto == null || StringUtils.isEmpty(dto.getContentText())) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				showCommonDialog(dto,callback);
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	@UniJSMethod(uiThread = true)
	public void onDriverLicense(JSONObject paramsObj ,final UniJSCallback callback) {
		if (paramsObj != null) {
			// Opens the driver licence recognition screen. OK returns the DriverLicenseCardInfo
			// from the resultVO extra, or null data when no Intent came back. Cancel returns
			// OperationFailed.
			OnDriverLicenseDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnDriverLicenseDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				AppRouterTool.goToDriverLicensePlugActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								DriverLicenseCardInfo resultVO = null;
								if (data != null) {
									resultVO = (DriverLicenseCardInfo) data.getSerializableExtra("resultVO");
								}
								uniJSCallbackInvoke(callback,getSuccessResult(resultVO));
							}

							@Override
							public void onResultCanceled(Intent data) {
								uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
							}
						});
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 退出到系统
	 * @apiNote 退出APP，并退出到系统
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onExitApp(JSONObject paramsObj) {
		// After logout, the translucent action is started with NEW_TASK and CLEAR_TASK. Together
		// these flags replace the current task, so the existing activities are removed and only
		// the started activity remains.
		UserUtil.onUserLogout(getContext());

		Intent intent = new Intent(ActivityAction.LATranslucent);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		return getSuccessResult();
	}

	/**
	 * 全屏播放视频
	 * @apiNote 全屏播放视频
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onFullScreenPlayVideo(JSONObject paramsObj) {
		if(paramsObj != null){
			// Only a non-null DTO is required. Its url is handed to the full-screen video screen
			// and success is returned immediately.
			OnFullScreenPlayVideoDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnFullScreenPlayVideoDTO.class);
			if (dto != null) {
				VideoRouterTool.goToFullScreenVideoActivity(getContext(), dto.getUrl(), 1);
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}

	/**
	 * 根据标识码，获取APP对应的菜单名称
	 * @apiNote 根据标识码，获取APP对应的菜单名称， 多个用,分隔，如：CT_CLIENT,CT_COMPANY, 返回：CT_CLIENT_MENUNAME,CT_COMPANY_MENUNAME
	 */
	@UniJSMethod(uiThread = true)
	public void onGetAppMenuName(JSONObject paramsObj , final UniJSCallback callback) {
		if (paramsObj != null) {
			OnGetAppMenuNameDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGetAppMenuNameDTO.class);
			if (dto == null || StringUtils.isEmpty(dto.getCode())) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// The code string is split on commas, so "A,B" gives two codes, "A" and "B". The
				// menu names arrive asynchronously through the callback below.
				String codes[] = dto.getCode().split(",");
				AppMenuNameUtil.requestAppMenuName(getContext(), codes, new AppMenuNameUtil.RequestAppMenuNameCallBack() {
					@Override
					public void onAppMenuName(@NonNull List<String> appMenuNameList) {
						// Names are joined by putting a comma before each one and then removing
						// the first comma. For example, ["X","Y"] builds ",X,Y" and returns "X,Y";
						// an empty list builds "" and returns an empty string.
						StringBuilder appMenuNames = new StringBuilder();
						for (String s : appMenuNameList) {
							appMenuNames.append(",").append(s);
						}
						uniJSCallbackInvoke(callback,getSuccessResult(appMenuNames.toString().replaceFirst(",","")));
					}
				});
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 获取投保方案
	 * @apiNote 跳转选择投保方案页面获取投保方案
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGetInsuranceProgramme(JSONObject paramsObj) {
		if(paramsObj != null){
			OnGetInsuranceProgrammeDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGetInsuranceProgrammeDTO.class);
			// Only carGuid must be present; customerId may be null and is read regardless.
			if (dto != null && StringUtils.isNotEmpty(dto.getCarGuid())) {
				String mCarGuid = dto.getCarGuid();
				String mCustomerId = dto.getCustomerId();
				// Service-provider accounts pass the extra customerId argument to the route
				// generator; other roles use the overload without it. Both branches also send the
				// stored person id, device info, enterprise id, name and type code.
				if (PreferUtils.isService()) {
					// 服务商角色
					UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToInsuranceGetInsuranceProgramme(
							PreferUtils.getPersonId(),
							EquipmentUtil.getEquipment(),
							PreferUtils.getEntId(),
							PreferUtils.getEntName(),
							PreferUtils.getEntTypeCode(),
							mCarGuid,
							mCustomerId));
				} else {
					// 普通角色
					UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToInsuranceGetInsuranceProgramme(
							PreferUtils.getPersonId(),
							EquipmentUtil.getEquipment(),
							PreferUtils.getEntId(),
							PreferUtils.getEntName(),
							PreferUtils.getEntTypeCode(),
							mCarGuid));
				}

				// Success here means only that the programme page was asked to open. No chosen
				// programme flows back to JS from this method.
				return getSuccessResult();
			} else {
				return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
			}
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}
	
	/**
	 * 获取服务器http地址
	 * @apiNote 获取服务器http地址
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGetServerHttp(JSONObject paramsObj) {
		String httpHost = HttpHelper.getInsntance().getSaveCurrentHttpHost();

		// 非该地址时把https转为http返回
		if(!"https://api.server.example/".equals(httpHost)){
			httpHost = httpHost.replaceFirst("https","http");
		}

		return getSuccessResult(httpHost);
	}

	/**
	 * 跳转到车辆位置详情页面
	 * @apiNote 跳转到车辆位置详情页面
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToCarLocationDetail(JSONObject paramsObj ,final UniJSCallback callback) {
		// The callback parameter is not used. The car location screen is opened with the whole
		// parsed DTO, and the result is returned synchronously.
		if(paramsObj != null){
			OnGoToCarLocationDetail detail = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToCarLocationDetail.class);
			if (detail != null) {
				AppRouterTool.goToSmartCarLocationActivity(getContext(),detail);
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}

	/**
	 * 跳转系统通讯录
	 * @apiNote 跳转系统通讯录选择联系人
	 */
	@UniJSMethod(uiThread = true)
	public void onGoToContacts(JSONObject paramsObj ,final UniJSCallback callback) {
		// Requires the READ_CONTACTS permission before opening the system contact picker. JS hears
		// back only when a non-null contact arrives, receiving its name and phone number.
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				AppRouterTool.goToSelectPhoneContact(UniAppPluginModule.this, new PhoneContactListener() {
					@Override
					public void onSelectPhoneContact(PhoneContact contact) {
						if (contact != null) {
							OnGoToContactsVO vo = new OnGoToContactsVO();
							vo.setName(contact.getName());
							vo.setPhone(contact.getPhoneNumber());
							uniJSCallbackInvoke(callback,getSuccessResult(vo));
						}
					}
				});
			}
		}, Manifest.permission.READ_CONTACTS); //读取通讯录权限
	}

	/**
	 * 跳转驾驶行为详情页面
	 * @apiNote 跳转驾驶行为详情页面
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToDrivingBehaviorDetail(JSONObject paramsObj, final UniJSCallback callback) {
		if(paramsObj != null){
			OnGoToDrivingBehaviorDetailDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToDrivingBehaviorDetailDTO.class);
			if (dto != null) {
				// Builds a day-scoped behaviour alarm query from the DTO, with personId mapped to
				// ymDriverId. The detail screen receives it together with dto.getType() and the
				// constant 2, both passed through unchanged.
				BehaviorAlarmDTO behaviorAlarmDTO = new BehaviorAlarmDTO();
				behaviorAlarmDTO.setType(DrivingBehaviorDateType.DAY.getValue());
				behaviorAlarmDTO.setDailyTime(dto.getDailyTime());
				behaviorAlarmDTO.setPersonName(dto.getPersonName());
				behaviorAlarmDTO.setYmDriverId(dto.getPersonId());
				AppRouterTool.goToDrivingBehaviorDetailsActivity(getContext(),dto.getType(),2, behaviorAlarmDTO);
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}

	/**
	 * 跳转行车轨迹详情页面
	 * @apiNote 跳转行车轨迹详情页面
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToDrivingRecordDetail(JSONObject paramsObj, final UniJSCallback callback) {
		if(paramsObj != null){
			OnGoToDrivingRecordDetailDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToDrivingRecordDetailDTO.class);
			if (dto != null) {
				// Builds a day-scoped driving record query: personId becomes driverId and carId
				// becomes carGuid. The record timeline screen opens with that query.
				DrivingRecordDTO drivingRecordDTO = new DrivingRecordDTO();
				drivingRecordDTO.setType(DrivingBehaviorDateType.DAY.getValue());
				drivingRecordDTO.setDailyTime(dto.getDailyTime());
				drivingRecordDTO.setDriverId(dto.getPersonId());
				drivingRecordDTO.setCarGuid(dto.getCarId());

				AppRouterTool.goToCarDrivingRecordTimeActivity(getContext(),drivingRecordDTO);
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}

	/**
	 * 跳转行车轨迹首页
	 * @apiNote 跳转行车轨迹首页
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToDrivingRecordMain(JSONObject paramsObj, final UniJSCallback callback) {
		if(paramsObj != null){
			OnGoToDrivingRecordMainDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToDrivingRecordMainDTO.class);
			if (dto != null) {
				// The person id and the daily time are forwarded as they are to the driving record
				// home screen.
				AppRouterTool.goToDrivingCarRecordActivity(getContext(),dto.getPersonId(), dto.getDailyTime());
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}

	/**
	 * 跳转购买记录页面
	 * @apiNote 跳转购买记录页面
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToPurchaseRecordList(JSONObject paramsObj) {
		if(paramsObj != null){
			OnGoToPurchaseRecordListDTO recordListDTO = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToPurchaseRecordListDTO.class);
			// The type read from the DTO is passed straight to the purchase record list screen.
			AppRouterTool.goToPurchaseRecordListActivity(getContext(),recordListDTO.getType());
			return getSuccessResult();
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}
	
	/**
	 * 跳转选择人员
	 * @apiNote 跳转原生员工选择页
	 */
	@UniJSMethod(uiThread = true)
	public void onGoToSelectPerson(JSONObject paramsObj,final UniJSCallback callback) {
		if(paramsObj != null){
			OnGoToSelectPersonDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToSelectPersonDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// Type 2 opens the multi-select screen. Any other type value opens the
				// single-select screen.
				if(dto.getType() == 2){
					goToMoreSelectEntPersonActivity(dto,callback);
				}else{
					goToSingleSelectEntPersonActivity(dto,callback);
				}
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}
	
	/**
	 * 方法已弃用
	 * @apiNote 方法已弃用
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToSingleCarSafetyIndex(JSONObject paramsObj ,final UniJSCallback callback) {
		// Always answers with OperationFailed and a deprecation message, and does nothing else.
		return getErrorResult(ModuleErrorInfo.OperationFailed.getValue(),"方法已弃用");
	}

	/**
	 * 司机安全指数
	 * @apiNote 当前企业下单个司机安全指数
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToSingleDriverSafetyIndex(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			DnGoToSingleDriverSafetyIndexDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), DnGoToSingleDriverSafetyIndexDTO.class);
			if (dto == null || StringUtils.isEmpty(dto.getDriverId())) {
				return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
			} else {
				// The Flutter page receives the current enterprise id from preferences, plus the
				// driver id and name. driverId must be non-empty, while driverName may be null.
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("goalEntId",PreferUtils.getEntId());
				hashMap.put("driverId",dto.getDriverId());
				hashMap.put("driverName",dto.getDriverName());
				AppRouterTool.goToSingleFlutterActivity(getContext(),"/SingleDriverIndexPage", hashMap);
				return getSuccessResult();
			}
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}
	
	/**
	 * 跳转车辆服务页面
	 * @apiNote 跳转车辆服务页面
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onGoToVehicleServicePage(JSONObject paramsObj) {
		if(paramsObj != null){
			OnGoToVehicleServicePageDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnGoToVehicleServicePageDTO.class);
			// pageUrl is required. It is sent, together with the stored user, device and
			// enterprise data and the client type header value, through openAndCheckUpgrade.
			if (dto != null && StringUtils.isNotEmpty(dto.getPageUrl())) {
				UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
						PreferUtils.getPersonId(),
						EquipmentUtil.getEquipment(),
						PreferUtils.getEntId(),
						PreferUtils.getEntName(),
						PreferUtils.getEntTypeCode(),
						HeaderMsgUtil.clientType,
						dto.getPageUrl()));
				return getSuccessResult();
			} else {
				return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
			}
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}
	
	/**
	 * 身份证识别
	 * @apiNote 跳转身份证识别页面
	 */
	@UniJSMethod(uiThread = true)
	public void onIdCardIdentify(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnIdCardDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnIdCardDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// Opens the ID card recognition screen. OK returns the OnIdCardResultVO from the
				// resultVO extra, or null data without an Intent. Cancel answers OperationFailed.
				AppRouterTool.goToIdCardPlugActivity(this, dto, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						OnIdCardResultVO resultVO = null;
						if (data != null) {
							resultVO = (OnIdCardResultVO) data.getSerializableExtra("resultVO");
						}
						uniJSCallbackInvoke(callback,getSuccessResult(resultVO));
					}

					@Override
					public void onResultCanceled(Intent data) {
						uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
					}
				});
			}

		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 线下学习人脸识别
	 * @apiNote 需相机权限，返回识别结果
	 */
	@UniJSMethod(uiThread = true)
	public void onOfflineLearnFace(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnOfflineLearnFaceDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnOfflineLearnFaceDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// The permission, camera-check and result-code handling all happen in the shared
				// helper; this method only validates the DTO.
				openOfflineLearnFace(dto,callback);
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 跳转公益课程观看页面
	 * @apiNote 跳转公益课程观看页面
	 */
	@UniJSMethod(uiThread = true)
	public void onPublicBenefitStudyVideo(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnPublicBenefitStudyVideoDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnPublicBenefitStudyVideoDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// On OK, the OnStudyVideoVO stored under onStudyVideoVO is passed back. The three
				// study-video methods share that extra key and this null-Intent handling.
				AppRouterTool.goToSafePublicBenefitStudyVideoActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								OnStudyVideoVO resultVO = null;
								if (data != null) {
									resultVO = (OnStudyVideoVO) data.getSerializableExtra("onStudyVideoVO");
								}
								uniJSCallbackInvoke(callback,getSuccessResult(resultVO));
							}
						});
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 跳转公开课程观看页面
	 * @apiNote 跳转公开课程观看页面
	 */
	@UniJSMethod(uiThread = true)
	public void onPublicCourseStudyVideo(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnPublicCourseStudyVideoDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnPublicCourseStudyVideoDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// Same result handling as the benefit study video, but this opens the public
				// course video screen with its own DTO.
				AppRouterTool.goToSafePublicCourseStudyVideoActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								OnStudyVideoVO resultVO = null;
								if (data != null) {
									resultVO = (OnStudyVideoVO) data.getSerializableExtra("onStudyVideoVO");
								}
								uniJSCallbackInvoke(callback,getSuccessResult(resultVO));
							}
						});
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 获取当前手机的经纬度
	 * @apiNote 获取当前手机的经纬度
	 */
	@UniJSMethod(uiThread = true)
	public void onRequestLocation(JSONObject paramsObj, final UniJSCallback callback) {
		// Location services are checked before the permission. With location off, the settings
		// dialog is shown and the method returns, so no permission prompt appears.
		if(!SystemTool.isOpenGps(getContext())) {
			showOpenGpsDialog(getContext(),callback);
			return;
		}

		// Once ACCESS_FINE_LOCATION is granted, a new AMapLocationTask reports the position. A
		// failed fix and a refused permission both end in the same failure dialog and
		// OperationFailed reply.
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				new AMapLocationTask(getContext(), new AMapLocationTask.LocationCallback() {
					@Override
					public void onGetLocation(GpsShortInfo gpsInfo) {
						OnRequestLocationVO vo = new OnRequestLocationVO();
						vo.setLat(gpsInfo.getLat());
						vo.setLng(gpsInfo.getLng());
						// The region code is turned into text by concatenation; for example, a
						// numeric code 110000 is sent as "110000".
						vo.setRegionCode(gpsInfo.getRegionCode() + "");
						vo.setAddress(gpsInfo.getAddress());
						vo.setName(gpsInfo.getName());
						uniJSCallbackInvoke(callback,getSuccessResult(vo));
					}

					@Override
					public void onFailure() {
						showGpsFailureDialog(getContext(),callback);
					}
				});
			}
			@Override
			public void onPermissionRefuse() {
				showGpsFailureDialog(getContext(),callback);
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * 扫描客户经理二维码
	 * @apiNote 企业注册-扫描客户经理二维码
	 */
	@UniJSMethod(uiThread = true)
	public void onScanCounselorQrcode(JSONObject paramsObj, final UniJSCallback callback){
		if(paramsObj != null){
			// paramsObj is only checked for null, not read. Only onGetCounselorId answers JS, with
			// the counselor id and phone; an enterprise id delivered to onGetEntId is ignored.
			IndexScanLoginUtil.gotoQRScanCounselor(this, new IndexScanLoginUtil.QRCodeBackCallListener() {
				@Override
				public void onGetEntId(String entId) {

				}

				@Override
				public void onGetCounselorId(String counselorId, String counselorPhone) {
					OnScanCounselorQrcodeVO vo = new OnScanCounselorQrcodeVO(counselorId,counselorPhone);
					uniJSCallbackInvoke(callback,getSuccessResult(vo));
				}
			});
		}else{
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 选择司机，客户司机
	 * @apiNote 选择司机，客户司机
	 */
	@UniJSMethod(uiThread = true)
	public void onSelectDriver(JSONObject paramsObj, final UniJSCallback callback) {
		if(paramsObj != null){
			OnSelectDriverDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnSelectDriverDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// Only selectMode 1 opens the single driver picker. The chosen drivers come back
				// under "OBJECT" and are converted by driverListToOnSelectDriverList.
				if(dto.getSelectMode() == 1){
					//单选选择司机
					AppRouterTool.goToSingleSelectDriver(this, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent data) {
							ArrayList<FriendDriverInfo> driverList =(ArrayList<FriendDriverInfo>)data.getSerializableExtra("OBJECT");
							List<OnSelectDriverVO> list = driverListToOnSelectDriverList(driverList);
							uniJSCallbackInvoke(callback,getSuccessResult(list));
						}
					});
				}
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 选择照片
	 * @apiNote 选择照片
	 */
	@UniJSMethod(uiThread = true)
	public void onSelectPicture(JSONObject paramsObj, final UniJSCallback callback) {
		if(paramsObj != null){
			OnSelectPictureDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnSelectPictureDTO.class);
			if (dto != null) {
				// The picker returns local file paths under imagePathList, sent as they are. A
				// cancel answers OperationFailed.
				AppRouterTool.goToSelectPicturePlugActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								ArrayList<String> imagePathList = null;
								if (data != null) {
									imagePathList = (ArrayList<String>) data.getSerializableExtra("imagePathList");
								}
								uniJSCallbackInvoke(callback,getSuccessResult(imagePathList));
							}

							@Override
							public void onResultCanceled(Intent data) {
								uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
							}
						});
			} else {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 选择照片并上传
	 * @apiNote 选择照片并上传
	 */
	@UniJSMethod(uiThread = true)
	public void onSelectPictureAndUpload(JSONObject paramsObj, final UniJSCallback callback) {

		if(paramsObj != null){
			OnSelectPictureDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnSelectPictureDTO.class);
			if (dto != null) {
				// Chains two screens: the picker's imagePathList is fed into uploadPicture, and
				// the upload step makes the final callback. JS therefore receives the uploaded URL
				// list rather than local paths. Cancelling the picker answers OperationFailed
				// before any upload starts.
				AppRouterTool.goToSelectPicturePlugActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								ArrayList<String> imagePathList = null;
								if (data != null) {
									imagePathList = (ArrayList<String>) data.getSerializableExtra("imagePathList");
								}
								uploadPicture(imagePathList,callback);
							}

							@Override
							public void onResultCanceled(Intent data) {
								uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
							}
						});
			} else {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}

	}

	/**
	 * 选择泵车
	 * @apiNote 选择泵车
	 */
	@UniJSMethod(uiThread = true)
	public void onSelectPumpCar(JSONObject paramsObj, final UniJSCallback callback) {
		if(paramsObj != null){
			OnSelectPumpCarDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnSelectPumpCarDTO.class);
			// maxNum must be positive, so 0 or a negative count is rejected as a parameter error
			// before the screen opens.
			if (dto == null || dto.getMaxNum() <= 0) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				AppRouterTool.goToSelectPumpCarActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								// The selected pump cars under "OBJECT" are passed to JS as a raw
								// list, without conversion.
								ArrayList list = (ArrayList)data.getSerializableExtra("OBJECT");
								uniJSCallbackInvoke(callback,getSuccessResult(list));
							}
						});
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 上报事件
	 * @apiNote 上报事件
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onSendEvent(JSONObject paramsObj) {
		if(paramsObj != null){
			OnSendEventDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnSendEventDTO.class);
			if (dto != null) {
				// Only the event type is taken from the DTO for the event reporting screen.
				AppRouterTool.goToSendEventPlugActivity(getContext(), dto.getEventType());
				return getSuccessResult();
			} else {
				return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
			}
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}

	/**
	 * 跳转安全教育视频观看页面
	 * @apiNote 跳转安全教育视频观看页面
	 */
	@UniJSMethod(uiThread = true)
	public void onStudyVideo(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnStudyVideoDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnStudyVideoDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				AppRouterTool.goToSafeStudyVideoActivity(this, dto,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								OnStudyVideoVO resultVO = null;
								if (data != null) {
									resultVO = (OnStudyVideoVO) data.getSerializableExtra("onStudyVideoVO");
								}
								uniJSCallbackInvoke(callback,getSuccessResult(resultVO));
							}
						});
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 文字转语音播报
	 * @apiNote 文字转语音播报
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onTextToSound(JSONObject paramsObj) {
		if(paramsObj != null){
			OnTextToSoundDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnTextToSoundDTO.class);
			// Text is the one required field; an empty string is rejected just like a missing DTO.
			if (dto == null || StringUtils.isEmpty(dto.getText())) {
				return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
			} else {
				// playCount and the flag true are passed to the speech tool unchanged, and success
				// is returned without waiting for playback.
				XunfeiTool.textToSound(getContext(), dto.getText(), dto.getPlayCount(), true);
				return getSuccessResult();
			}
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}

	/**
	 * 跳转至学习统计
	 * @apiNote 跳转至学习统计
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onToLearningStatistics(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			// paramsObj is only checked for null; the Flutter statistics page opens with no
			// arguments.
			AppRouterTool.goToSingleFlutterActivity(getContext(),"/LearningStatisticsPage", null);
			return getSuccessResult();
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}

	/**
	 * 交通劝导脸部识别
	 * @apiNote 交通劝导脸部识别
	 */
	@UniJSMethod(uiThread = true)
	public void onTrafficPersuasionFace(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnTrafficPersuasionFaceDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnTrafficPersuasionFaceDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// Validation stays here, while the permission and camera flow lives in
				// openTrafficPersuasionFace.
				openTrafficPersuasionFace(dto,callback);
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 交通劝导地图
	 * @apiNote 跳转交通劝导地图页面
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onTrafficPersuasionMap(JSONObject paramsObj) {
		if(paramsObj != null){
			OnTrafficPersuasionMapDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnTrafficPersuasionMapDTO.class);
			if (dto != null) {
				// Any non-null DTO is forwarded whole to the traffic persuasion map screen.
				AppRouterTool.goToTrafficPersuasionMapActivity(getContext(), dto);
				return getSuccessResult();
			} else {
				return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
			}
		} else {
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
	}

	/**
	 * 图片批量上传
	 * @apiNote 图片批量上传
	 */
	@UniJSMethod(uiThread = true)
	public void onUploadOSSPicture(JSONObject paramsObj, final UniJSCallback callback){
		if(paramsObj != null){
			OnUploadOSSPictureDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnUploadOSSPictureDTO.class);
			if (dto != null) {
				// The DTO's picture paths go to the same upload helper used after picking, so the
				// result format matches onSelectPictureAndUpload.
				uploadPicture(dto.getPictureList(),callback);
			} else {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			}
		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 车辆行驶证识别
	 * @apiNote 车辆行驶证识别
	 */
	@UniJSMethod(uiThread = true)
	public void onVehicleLicense(JSONObject paramsObj ,final UniJSCallback callback) {
		if(paramsObj != null){
			OnVehicleLicenseDTO dto = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnVehicleLicenseDTO.class);
			if (dto == null) {
				uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
			} else {
				// Opens the vehicle licence recognition screen. OK returns the
				// OnVehicleLicenseResultVO under resultVO, or null data without an Intent. Cancel
				// answers OperationFailed.
				AppRouterTool.goToVehicleLicensePlugActivity(this, dto, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						OnVehicleLicenseResultVO resultVO = null;
						if (data != null) {
							resultVO = (OnVehicleLicenseResultVO) data.getSerializableExtra("resultVO");
						}
						uniJSCallbackInvoke(callback,getSuccessResult(resultVO));
					}

					@Override
					public void onResultCanceled(Intent data) {
						uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.OperationFailed));
					}
				});
			}

		} else {
			uniJSCallbackInvoke(callback,getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * 使手机震动
	 * @apiNote 使手机震动
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onVibrator(JSONObject paramsObj) {
		// Gets the vibrator through the uni SDK instance's context and vibrates for 200
		// milliseconds when the service exists. Success is returned in either case.
		Vibrator vibrator = (Vibrator) mUniSDKInstance.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200);
		}
		return getSuccessResult();
	}

	/**
	 * 跳转视频详情页面
	 * @apiNote 跳转视频详情页面
	 * @return JSONObject
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onVideoDetails(JSONObject paramsObj){
		if (paramsObj != null) {
			OnVideoDetailsDTO videoDetailsDTO = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnVideoDetailsDTO.class);
			// videoId must be non-empty; the whole DTO is then handed to the video details screen.
			if (videoDetailsDTO != null && StringUtils.isNotEmpty(videoDetailsDTO.getVideoId())) {
				AppRouterTool.goToVideoDetailsActivity(getContext(),videoDetailsDTO);
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}

	/**
	 * 放大查看电子单据
	 * @param paramsObj: JSONObject
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject onZoomElectronBill(JSONObject paramsObj,final UniJSCallback callback) {
		if(paramsObj != null){
			OnZoomElectronBillDTO zoomElectronBillDTO = new GsonBuilder().create().fromJson(paramsObj.toJSONString(), OnZoomElectronBillDTO.class);
			// The bill viewer opens only when the link list passes ListUtil.isNotNullList. The
			// module itself, not a context, is passed to the router.
			if (zoomElectronBillDTO != null && ListUtil.isNotNullList(zoomElectronBillDTO.getLinkList())) {
				AppRouterTool.goToShowElectronBillActivity(this,zoomElectronBillDTO);
				return getSuccessResult();
			}
			return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
		}
		return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
	}
}
