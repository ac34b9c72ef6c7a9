/*
 * Bridges a hybrid web page to native Android features. Each public _on_ method takes JSON
 * arguments and a Cordova CallbackContext, turns the JSON into a DTO with Gson or JsonUtils,
 * checks the required fields, and answers either with an error built by getErrorResult or with
 * getSuccessResult wrapping a result VO. Methods that touch the camera, contacts or location first
 * go through requestPermissions and do their work in the granted callback. Methods that open
 * screens or dialogs either move to the activity's UI thread with runOnUiThread or register an
 * ActivityResultCallback, so their reply is sent later from that callback. Many methods do no work
 * at all and reply at once with OperationFailed and a fixed message.
 */
package com.tormevik.android.megatron.app.cordova.plugin;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.CameraCompatUtil;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.ImageUtil.Compress2Base64Listener;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.cordova.info.enumdata.CordovaErrorInfo;
import com.tormevik.android.cordova.info.infodata.AppInanotherPlaceLoginDTO;
import com.tormevik.android.cordova.info.infodata.ArraySelectDialogDTO;
import com.tormevik.android.cordova.info.infodata.ArraySelectItem;
import com.tormevik.android.cordova.info.infodata.ContactCustomerServiceDTO;
import com.tormevik.android.cordova.info.infodata.HttpHostVO;
import com.tormevik.android.cordova.info.infodata.LoadRequestDataToastDTO;
import com.tormevik.android.cordova.info.infodata.SelectPhoneVo;
import com.tormevik.android.cordova.info.infodata.SelectPhotoDTO;
import com.tormevik.android.cordova.info.infodata.SelectPhotoVo;
import com.tormevik.android.cordova.info.infodata.ShareDTO;
import com.tormevik.android.cordova.info.infodata.YesOrNoDialogDTO;
import com.tormevik.android.cordova.info.infodata.YesOrNoDialogVO;
import com.tormevik.android.cordova.plugin.TormevikBrowserPlugin;
import com.tormevik.android.megatron.app.bean.cityselect.RegionType;
import com.tormevik.android.megatron.app.bean.cordova.AddEntQRScanVO;
import com.tormevik.android.megatron.app.bean.cordova.CameraVO;
import com.tormevik.android.megatron.app.bean.cordova.CoopPersonDetailDTO;
import com.tormevik.android.megatron.app.bean.cordova.EntPersonDetailDTO;
import com.tormevik.android.megatron.app.bean.cordova.GoToPlanTaskQuoteDTO;
import com.tormevik.android.megatron.app.bean.cordova.GoToPlanTaskQuoteVO;
import com.tormevik.android.megatron.app.bean.cordova.GoToSelectSignPointDTO;
import com.tormevik.android.megatron.app.bean.cordova.OpenUrlDTO;
import com.tormevik.android.megatron.app.bean.cordova.SelectCityDTO;
import com.tormevik.android.megatron.app.bean.cordova.ShareWXAppDTO;
import com.tormevik.android.megatron.app.bean.cordova.TimePickerDTO;
import com.tormevik.android.megatron.app.bean.cordova.WebEvent;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.exception.AppException;
import com.tormevik.android.megatron.app.exception.ErrorInfo;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.AppUrlUtil;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil.QRCodeBackCallListener;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog.OnCancelClickListener;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog.OnOkClickListener;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog.DialogSelectListener;
import com.tormevik.android.permission.PermissionCallback;
import com.umeng.soexample.tormevik.TormevikShareMediaType;
import com.umeng.soexample.tormevik.TormevikShareTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class TormevikMegatronBrowserPlugin extends TormevikBrowserPlugin  {

	/**
	 * Converts the page's event id to a WebEvent and returns whether it was handled. Only Unknown
	 * returns false; coopEntListRefresh posts a refresh event, and any other known id is accepted
	 * with no action.
	 */
	@Override
	protected boolean sendWebEventToApp(String webEventId) {
		WebEvent webEvent = WebEvent.getEnumForId(webEventId);

		switch (webEvent) {
		// Posted on both event buses, so every subscriber to UpdateListEntEvent reloads, not
		// just the screen that opened this page.
		case coopEntListRefresh:
			//刷新协同企业列表
			EventBus.getDefault().post(new UpdateListEntEvent());
			de.greenrobot.event.EventBus.getDefault().post(new UpdateListEntEvent());
			break;
		// Returning false here is the only way the caller learns that the id matched no known
		// event.
		case Unknown:
			return false;
		// Known ids without a case of their own fall through here and are still reported as
		// handled.
		default:
			break;
		}
		return true;
	}

	/**
	 * 获取图片存储的key
	 */
	private String generateFileKey(String extendName){
		// Builds the key as "Android-", a four-digit hour and minute stamp, a dash, a UUID with
		// its hyphens removed (32 hex characters), and then the extension exactly as given. At
		// 09:05 with ".jpg" this gives "Android-0905-" followed by 32 hex characters and ".jpg".
		// The caller must therefore pass the dot itself. The random part keeps keys distinct even
		// when two are made in the same minute.
		String uuid = UUID.randomUUID().toString().replace("-", "");
		String timeStr = DateUtil.convertDateFormat(new Date(), "HHmm");
		return "Android-" +timeStr + "-" + uuid + extendName;
	}

	/**
	 * 跳转到选择手机通讯录
	 */
	private void goToSelectContact(final CallbackContext callbackContext) {
		// Opens the native phone-contact picker and answers the page only when a contact comes
		// back. A null contact produces no reply, so the page's callback stays pending.
		AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
			@Override
			public void onSelectPhoneContact(PhoneContact phoneContact) {
				if (phoneContact != null) {
					//填充对象
					SelectPhoneVo backVo = new SelectPhoneVo();
					backVo.setPersonName(phoneContact.getName());
					backVo.setPersonNumber(phoneContact.getPhoneNumber());
					callbackContext.success(getSuccessResult(backVo));
				}
			}
		});
	}

	/**
	 * 选择图片回调
	 */
	final void onSelectPhotoCallBack(String filePath, final CallbackContext callbackContext) {
		// Compresses the chosen image and returns the string given to onSucceed as the base64
		// field of a SelectPhotoVo. Only the success path of the listener is handled here, so no
		// reply is sent unless onSucceed fires.
		ImageUtil.compress2Base64(filePath, new Compress2Base64Listener() {
			@Override
			public void onSucceed(String resultFilePath) {
				SelectPhotoVo result = new SelectPhotoVo();
				result.setBase64File(resultFilePath);
				callbackContext.success(getSuccessResult(result));
			}
		});
	}

	/**
	 * Stub entry point: it does no work and always rejects the call with OperationFailed and a
	 * fixed message. Every other method whose whole body is this same single error call behaves
	 * the same way.
	 */
	public void _on_EntCerInfo(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * Handles a login-state error reported by the page. When args are present, only errCode values
	 * matching NoLoginInfo or SECONDLOGINEQUIPMENT lead to the login redirect, and that path sends
	 * no reply to the page. Any other non-empty code answers ParamsError, and an empty code or
	 * missing args answers ParamsNotEmpty.
	 */
	public void _on_appInanotherPlaceLogin(JsonElement args, CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			Gson gson = new GsonBuilder().create();
			AppInanotherPlaceLoginDTO dto = gson.fromJson(args, AppInanotherPlaceLoginDTO.class);
			final String errCode = dto.getErrCode();

			if (StringUtils.isNotEmpty(errCode)) {
				if(ErrorInfo.in(errCode, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)){
					// The redirect is posted to the UI thread because it drives activity
					// navigation, and plugin methods can be invoked off the main thread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppException.gotoLogin(getActivity(), errCode);
						}
					});
				}else {
					callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsError.getValue(), "errCode错误"));
				}
			} else {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * Shows a single-choice list dialog. The title and a non-empty data list are both required,
	 * otherwise the reply is ParamsNotEmpty. Each ArraySelectItem is mapped to a DictInfo (guid to
	 * GUID, text to Name) because the dialog works on DictInfo. The picked entry is then mapped
	 * back, so an item with guid "a" and text "A" returns to the page as guid "a" and text "A".
	 */
	public void _on_arraySelectDialog(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			final Gson gson = new GsonBuilder().create();
			final ArraySelectDialogDTO dto = gson.fromJson(args, ArraySelectDialogDTO.class);

			if (StringUtils.isEmpty(dto.getTitle()) || dto.getData() == null || dto.getData().size() == 0) {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			} else {
				
					// The list is built on the calling thread before the UI hop, and the Runnable
					// then captures it.
					List<DictInfo> list = new ArrayList<DictInfo>();
					for (ArraySelectItem sourceInfo : dto.getData()) {
						DictInfo item = new DictInfo();
						item.setGUID(sourceInfo.getGuid());
						item.setName(sourceInfo.getText());
						list.add(item);
					}

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The last argument, dto.getSelectedGuid(), sets the preselected
							// entry. It is passed through as given, even when null.
							ArraySelectDialog dialog = new ArraySelectDialog(getActivity(), dto.getTitle(), list, new DialogSelectListener() {

								@Override
								public void backSelect(Object selectBean) {
									// The cast assumes the dialog hands back one of the DictInfo
									// objects built above.
									DictInfo returnDict = (DictInfo) selectBean;
									
									ArraySelectItem backSelect = new ArraySelectItem();
									backSelect.setGuid(returnDict.getGUID());
									backSelect.setText(returnDict.getName());
									
									callbackContext.success(getSuccessResult(backSelect));
								}
							}, dto.getSelectedGuid());

							dialog.show();
						}

					});

			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}

	}

	/**
	 * Opens the customer service screen. serverId, serverName, entName and personName must all be
	 * non-empty. Success is reported as soon as the screen is launched, not when it closes.
	 */
	public void _on_contactCustomerService(JsonElement args, CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			Gson gson = new GsonBuilder().create();
			ContactCustomerServiceDTO dto = gson.fromJson(args, ContactCustomerServiceDTO.class);
			String serverId = dto.getServerId();
			String serverName = dto.getServerName();
			String entName = dto.getEntName();
			String entPersonName = dto.getPersonName();

			if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName) || TextUtils.isEmpty(entName) || TextUtils.isEmpty(entPersonName)) {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			} else {
				AppRouterTool.startCustomerService(getActivity(), serverId, serverName, entName, entPersonName);
				callbackContext.success(getSuccessResult());
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	public void _on_editEntInfo(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_entQualificationInfo(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_entVerifyHint(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_exitEnt(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * Asks for camera permission, then runs the QR scan that reads an enterprise id. A non-empty
	 * entId is returned in an AddEntQRScanVO, and an empty one answers ParamsError.
	 */
	public void _on_getAddEntScan(JsonElement args, final CallbackContext callbackContext) {
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				IndexScanLoginUtil.gotoQRScanGetEntId(TormevikMegatronBrowserPlugin.this, new QRCodeBackCallListener() {
					@Override
					public void onGetEntId(String entId) {
						if (StringUtils.isNotEmpty(entId)) {
							AddEntQRScanVO result = new AddEntQRScanVO();
							result.setEntId(entId);
							callbackContext.success(getSuccessResult(result));
						} else {
							callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsError.getValue(), "没有获取正确的entId"));
						}
					}

					// This second callback has an empty body, so a scan that reports a counselor
					// id sends the page no reply.
					@Override
					public void onGetCounselorId(String entId, String counselorId) {
					}
				});
			}
		}, Manifest.permission.CAMERA);
	}

	/**
	 * Asks for camera permission and photographs into the default camera file. The image is read
	 * back from that file rather than from the result Intent, then compressed and returned as
	 * base64 in a CameraVO.
	 */
	public void _on_getCamera(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				final File cameraFile = CameraCompatUtil.getDefCameraFile(getActivity());
				// The Uri is built before the camera starts, so the result callback reads the same
				// path the camera was told to write to.
				final Uri cameraFileUri = Uri.fromFile(cameraFile);
				CameraCompatUtil.startCameraFile(TormevikMegatronBrowserPlugin.this, cameraFile, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						if (cameraFileUri != null) {
							ImageUtil.compress2Base64(cameraFileUri.getPath(), new Compress2Base64Listener() {

								@Override
								public void onSucceed(String filePath) {
									CameraVO backVo = new CameraVO();
									backVo.setBase64Str(filePath);
									callbackContext.success(getSuccessResult(backVo));
								}
							});

						}
					}
				});

			}
		}, Manifest.permission.CAMERA);

	}

	/**
	 * Needs no arguments. It returns the host currently held by the HttpHelper singleton, wrapped
	 * in an HttpHostVO.
	 */
	public void _on_getHttpHost(JsonElement args, CallbackContext callbackContext) throws JSONException {
		String httpHost = HttpHelper.getInsntance().getHttpHost();
		HttpHostVO resultVO = new HttpHostVO(httpHost);
		callbackContext.success(getSuccessResult(resultVO));
	}

	/**
	 * After fine-location permission is granted, an AMapLocationTask is created with the literal 5
	 * as its last argument. A located GpsShortInfo is returned as is, and onFailure answers
	 * OperationFailed.
	 */
	public void _on_getLoctionAndReGeocode(JsonElement args, final CallbackContext callbackContext) {
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				new AMapLocationTask(getContext(), new AMapLocationTask.LocationCallback() {
					@Override
					public void onGetLocation(GpsShortInfo info) {
						callbackContext.success(getSuccessResult(info));
					}

					@Override
					public void onFailure() {
						callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "定位失败"));
					}
				}, 5);
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);


	}

	public void _on_getMySelfInfo(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToApplyJoinEnt(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToCertificationProgress(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToClaimEntResult(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * Opens a cooperating person's detail screen. entId, entName and personId are all required.
	 * Only the ID and Name of the EntCoopInfo are filled before it is passed to the router.
	 */
	public void _on_goToCoopPersonDetail(JsonElement args, CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			Gson gson = new GsonBuilder().create();
			final CoopPersonDetailDTO dto = gson.fromJson(args, CoopPersonDetailDTO.class);

			String returnEntId = dto.getEntId();
			String returnEntName = dto.getEntName();
			String returnPerId = dto.getPersonId();

			if (StringUtils.isNotEmpty(returnEntId) && StringUtils.isNotEmpty(returnEntName) && StringUtils.isNotEmpty(returnPerId)) {

				EntCoopInfo entInfo = new EntCoopInfo();
				entInfo.setID(returnEntId);
				entInfo.setName(returnEntName);
				AppRouterTool.goToCoopPersonDetail(getActivity(), entInfo, returnPerId);
				callbackContext.success(getSuccessResult());
			} else {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * Only personId is required. updateResumeFromNativeFlag runs before the detail screen is
	 * opened, and success is reported right after launch.
	 */
	public void _on_goToEntPersonDetail(JsonElement args, CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			Gson gson = new GsonBuilder().create();
			final EntPersonDetailDTO dto = gson.fromJson(args, EntPersonDetailDTO.class);

			String returnPerId = dto.getPersonId();

			if (StringUtils.isNotEmpty(returnPerId)) {
				updateResumeFromNativeFlag();
				AppRouterTool.gotoLAFirmManDetails(getActivity(), returnPerId);
				callbackContext.success(getSuccessResult());

			} else {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	public void _on_goToEntVerification(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * Logs the user out on the UI thread and sends the reply to the page. Only after that does it
	 * start the login screen and finish the hosting activity, so the reply is sent before the
	 * page's activity is finished.
	 */
	public void _on_goToLogin(final JsonElement args, final CallbackContext callbackContext) throws JSONException {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserUtil.onUserLogout(getActivity());
				callbackContext.success(getSuccessResult());
				AppRouterTool.goToLogin(getActivity());
				getActivity().finish();
			}
		});
	}

	public void _on_goToLoginBoot(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToMain(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * Unlike the Gson-based methods, this one checks the parsed DTO for null as well as the args.
	 * tokenId and planId are both required. The page hears back only when the quote screen returns
	 * an OK result, and then always with isSuccess set to true.
	 */
	public void _on_goToPlanTaskQuote(JsonElement args, final CallbackContext callbackContext) {
		if (args != null) {
			GoToPlanTaskQuoteDTO dto = JsonUtils.toObject(args, GoToPlanTaskQuoteDTO.class);
			if (dto != null) {
				String tokenId = dto.getTokenId();
				String planId = dto.getPlanId();

				if(StringUtils.isNotEmpty(tokenId) && StringUtils.isNotEmpty(planId)){
					AppRouterTool.goToSafePlanTaskQuote(this, tokenId, planId, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent data) {
							GoToPlanTaskQuoteVO result = new GoToPlanTaskQuoteVO();
							result.setIsSuccess(true);
							callbackContext.success(getSuccessResult(result));
						}
					});
				}else {
					callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
				}
			} else {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}

	}

	public void _on_goToSafePublishVideoLearn(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	@Deprecated
	public void _on_goToSearchTeam(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToSelectAppManager(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToSelectDriverList(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_goToSelectEntType(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * The DTO is passed to the sign-point screen without any field check. On an OK result the
	 * chosen point is read from the "OBJECT" extra as the same DTO type. A result with no Intent
	 * produces no reply.
	 */
	public void _on_goToSelectSignPoint(JsonElement args, final CallbackContext callbackContext) {
		GoToSelectSignPointDTO dto = JsonUtils.toObject(args, GoToSelectSignPointDTO.class);
		AppRouterTool.goToSelectSignPoint(this, dto, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				if(data != null){
					GoToSelectSignPointDTO result = (GoToSelectSignPointDTO) data.getSerializableExtra("OBJECT");
					callbackContext.success(getSuccessResult(result));
				}
			}
		});
	}

	public void _on_isPrintDevice(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_issuedTask(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * Parsing happens inside the UI runnable, so the DTO is read on the main thread. A true
	 * isShowToast shows the loading dialog, with the given text or the default one when the text
	 * is empty; for example, true with "" calls show() with no text. A false value dismisses the
	 * dialog. Success is sent in every case once args exist.
	 */
	public void _on_loadRequestDataToast(final JsonElement args, final CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Gson gson = new GsonBuilder().create();
					final LoadRequestDataToastDTO dto = gson.fromJson(args, LoadRequestDataToastDTO.class);

					boolean isShowToast = dto.getIsShowToast();
					if (isShowToast) {
						String successTxt = dto.getText();

						if (StringUtils.isEmpty(successTxt)) {
							getLoadDialog().show();
						} else {
							getLoadDialog().show(successTxt);
						}
					} else {
						getLoadDialog().dismiss();
					}

					callbackContext.success(getSuccessResult());
				}
			});
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * Needs READ_CONTACTS. After it is granted, the contact picker and its reply are handled by
	 * goToSelectContact.
	 */
	public void _on_mobileAddressBook(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				goToSelectContact(callbackContext);
			}
		}, Manifest.permission.READ_CONTACTS);
	}

	public void _on_muckScan(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * The URL must be non-empty. AppUrlUtil.openUrl reports through its boolean whether the URL
	 * could be opened, and that result picks between success and the OperationFailed message.
	 */
	public void _on_openUrl(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			OpenUrlDTO dto = JsonUtils.toObject(args, OpenUrlDTO.class);
			final String url = dto.getUrl();
			if(StringUtils.isNotEmpty(url)){
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						boolean openResult = AppUrlUtil.openUrl(getActivity(), url);
						if (openResult) {
							callbackContext.success(getSuccessResult());
						} else {
							callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "打开资源失败，请检查传入的URL"));
						}
					}
				});
			}else{
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * Builds a VIEW intent from the URL and checks with SystemTool.isIntentAvailable that some
	 * activity can take it before starting it for a result. On an OK result the page gets the
	 * "OBJECT" extra, or null when the result carries no Intent. An intent nothing can handle
	 * answers OperationFailed.
	 */
	public void _on_openUrlForResult(JsonElement args, final CallbackContext callbackContext) {
		if(args != null){
			OpenUrlDTO dto = JsonUtils.toObject(args, OpenUrlDTO.class);
			final String url = dto.getUrl();
			if(StringUtils.isNotEmpty(url)){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						
						if (SystemTool.isIntentAvailable(getActivity(), intent)) {
							startActivityForResult(intent, new ActivityResultCallback() {
								@Override
								public void onResultOk(Intent data) {
									
									Object resultObj = data != null ? data.getSerializableExtra("OBJECT") : null;
									callbackContext.success(getSuccessResult(resultObj));
								}
							});
						} else {
							callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "打开资源失败，请检查传入的URL"));
						}
					}
				});
			}else{
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		}else{
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	public void _on_printOrder(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_receivedTask(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_savePicture(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_selectAddress(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_selectCity(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		// 区域级别，只接受 0~3，默认 2
		int selectType = RegionType.CITY;
		if (args != null) {
			Gson gson = new GsonBuilder().create();
			SelectCityDTO dto = gson.fromJson(args, SelectCityDTO.class);
			int inputType = dto.getRegionType();
			if (inputType == RegionType.COUNTRY
					|| inputType == RegionType.PROVINCE
					|| inputType == RegionType.CITY
					|| inputType == RegionType.DISTRICT) {
				selectType = inputType;
			}
		}

		// The chosen City is read from the "city" entry of the Bundle stored under the "bundle"
		// extra of the result.
		AppRouterTool.goToSelectCityActivity(this, selectType,null, new ActivityResultCallback() {

			@Override
			public void onResultOk(Intent data) {
				Bundle bundle = data.getBundleExtra("bundle");
				City city = (City) bundle.getSerializable("city");
				callbackContext.success(getSuccessResult(city));
			}
		});
	}

	/**
	 * Opens the single-choice enterprise person picker with both trailing arguments null. On an OK
	 * result it returns the "OBJECT" extra as an EntPersonnelVo.
	 */
	public void _on_selectEntPerson(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		AppRouterTool.goToSingleSelectEntPersonActivity(this, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				EntPersonnelVo result = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
				callbackContext.success(getSuccessResult(result));
			}
		}, null, null);
	}

	/**
	 * Needs both CAMERA and READ_MEDIA_IMAGES. Args are parsed only after permission is granted.
	 * Gson returns null for a null JsonElement, so missing args fall to the plain chooser. Only an
	 * explicit isCrop of true opens the chooser with cropping. Either path hands the chosen file
	 * to onSelectPhotoCallBack.
	 */
	public void _on_selectPhoto(final JsonElement args, final CallbackContext callbackContext) throws JSONException {
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				final Gson gson = new GsonBuilder().create();
				SelectPhotoDTO dto = gson.fromJson(args, SelectPhotoDTO.class);
				OnSingleImageChoiceCallBack callBack = new OnSingleImageChoiceCallBack() {
					@Override
					public void onSingleImageChoice(String filePath) {
						onSelectPhotoCallBack(filePath, callbackContext);
					}
				};

				if(dto != null && dto.getIsCrop()){
					AppRouterTool.goToSingleImageChoiceAndCrop(getActivity(), true, callBack);
				}else {
					AppRouterTool.goToSingleImageChoice(getActivity(), callBack);
				}
			}
		}, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
	}

	public void _on_selectSiteManagementPerson(JsonElement args, CallbackContext callbackContext) {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_selectSitePerson(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	public void _on_sendTask(JsonElement args, CallbackContext callbackContext) throws JSONException {
		callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "方法已弃用"));
	}

	/**
	 * content and url are both required, while the title is passed through as given. Success is
	 * reported once the share screen is launched, not when sharing finishes.
	 */
	public void _on_share(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		if(args != null){
			Gson gson = new GsonBuilder().create();
			ShareDTO dto = gson.fromJson(args, ShareDTO.class);
			final String content = dto.getContent();
			final String url = dto.getUrl();
			int mediaType = dto.getMediaType();

			if (TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}else{
				TormevikShareMediaType shareType = TormevikShareMediaType.getEnumForId(mediaType);
				// A mediaType that TormevikShareMediaType doesn't know falls back to LINK_DEFAULT,
				// so the share is still attempted as a link.
				if (shareType == TormevikShareMediaType.UNKNWON) {
					mediaType = TormevikShareMediaType.LINK_DEFAULT.getValue();
				}

				AppRouterTool.goToShare(getActivity(), dto.getTitle(), content, url, mediaType);
				callbackContext.success(getSuccessResult());

			}
		}else{
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * defaultUrl, appPath and userName are required. The thumbnail base64, image path and title
	 * are optional and passed straight to TormevikShareTools.
	 */
	public void _on_shareWXApp(JsonElement args, CallbackContext callbackContext) {
		if (args != null) {
			ShareWXAppDTO dto = JsonUtils.toObject(args, ShareWXAppDTO.class);
			if(StringUtils.isNotEmpty(dto.getDefaultUrl())
					&& StringUtils.isNotEmpty(dto.getAppPath())
					&& StringUtils.isNotEmpty(dto.getUserName())){
				TormevikShareTools.shareWXApp(getActivity(), dto.getDefaultUrl(), dto.getAppPath(), dto.getUserName(),
						dto.getThumbBase64Str(), dto.getImagePath(), dto.getTitle());
				callbackContext.success(getSuccessResult());
			}else {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		}else{
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

	/**
	 * A default time is passed to the picker only when one is non-empty; otherwise the picker
	 * receives null. On an OK result the page gets the "time" string extra, and a result with no
	 * Intent produces no reply.
	 */
	public void _on_timePicker(JsonElement args, final CallbackContext callbackContext) {
		TimePickerDTO dto = JsonUtils.toObject(args, TimePickerDTO.class);
		String defaultTime = null;
		if(dto != null && StringUtils.isNotEmpty(dto.getTime())){
			defaultTime = dto.getTime();
		}

		AppRouterTool.goToTimePicker(this, defaultTime, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				if(data != null){
					String timeResult = data.getStringExtra("time");
					callbackContext.success(getSuccessResult(timeResult));
				}
			}
		});
	}

	/**
	 * Shows a two-button confirmation dialog. Only content is required, and a missing title keeps
	 * the dialog's own default. The page receives which=0 for the cancel button and which=1 for
	 * the OK button. A button with no custom text keeps its default label but still gets a
	 * listener, so both buttons always answer the page.
	 */
	public void _on_yesOrNoDialog(JsonElement args, final CallbackContext callbackContext) throws JSONException {
		if (args != null) {
			Gson gson = new GsonBuilder().create();
			YesOrNoDialogDTO dto = gson.fromJson(args, YesOrNoDialogDTO.class);
			final String title = dto.getTitle();
			final String info = dto.getContent();
			final String cancelText = dto.getCancelText();
			final String confirmText = dto.getConfirmText();

			if (StringUtils.isNotEmpty(dto.getContent())) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonDialog dialog = new CommonDialog(getActivity());
						if (StringUtils.isNotEmpty(title)) {
							dialog.setDialogTitle(title);
						}
						dialog.setContentText(info);
						if (StringUtils.isNotEmpty(cancelText)) {
							dialog.setCancelBtnTextAndListener(cancelText, new OnCancelClickListener() {

								@Override
								public void onClick() {
									YesOrNoDialogVO backVo = new YesOrNoDialogVO();
									backVo.setWhich(0);
									callbackContext.success(getSuccessResult(backVo));
								}
							});
						} else {
							dialog.setCancelListener(new OnCancelClickListener() {

								@Override
								public void onClick() {
									YesOrNoDialogVO backVo = new YesOrNoDialogVO();
									backVo.setWhich(0);
									callbackContext.success(getSuccessResult(backVo));
								}
							});
						}

						if (StringUtils.isNotEmpty(confirmText)) {
							dialog.setOkBtnTextAndListener(confirmText, new OnOkClickListener() {

								@Override
								public void onClick() {
									YesOrNoDialogVO backVo = new YesOrNoDialogVO();
									backVo.setWhich(1);
									callbackContext.success(getSuccessResult(backVo));
								}
							});
						} else {
							dialog.setOkBtnListener(new OnOkClickListener() {

								@Override
								public void onClick() {
									YesOrNoDialogVO backVo = new YesOrNoDialogVO();
									backVo.setWhich(1);
									callbackContext.success(getSuccessResult(backVo));
								}
							});
						}
						DialogUtil.setMiddleDialog(dialog);
						// Touching outside does not close the dialog, so the page's reply always
						// comes from one of the two button listeners.
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				});
			} else {
				callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
			}
		} else {
			callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
		}
	}

}
