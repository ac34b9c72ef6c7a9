/*
 * Wraps a liveness face-verification SDK and a card OCR SDK behind one lazily created singleton.
 * The first getInstance call also runs initSDK. For face checks, a public entry calls the private
 * faceVerify, which builds a Bundle, logs in with initSdk, starts verification after login
 * succeeds, and maps the outcome onto an OnOCRScanCallBack. For OCR scans, each method re-runs
 * initSDK, may push temporary credentials, and opens the SDK capture screen. It then converts the
 * typed result with DataConVertUtils and either saves the captured image as a JPEG or attaches it
 * as base64. Most failures go through drawError, so a cancel and an error both end with onFinish.
 */
package com.tencent.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.ocr.bean.OCRFederationToken;
import com.tencent.ocr.bean.OCRIDCardType;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.model.CarLicensePlateInfo;
import com.tencent.ocr.model.DriverLicenseCardInfo;
import com.tencent.ocr.model.IdCardInfo;
import com.tencent.ocr.model.VehicleLicenseCardInfo;
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.CarLicensePlateResult;
import com.tencent.ocr.sdk.entity.DriverLicenseCardResult;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.VehicleLicenseCardResult;
import com.tencent.ocr.utils.CustomConfigUtil;
import com.tencent.ocr.utils.DataConVertUtils;

/**
 *@description 腾讯OCR识别、人脸对比相关操作
 */
public class TencentOcrManager {

	/**
	 * drawError compares onProcessFailed codes against this value, and a match is reported as
	 * onCancel instead of onError.
	 */
	public static final String ERROR_CODE_CANCEL = "OcrSdk.UserCancelOcr";
	/**
	 * Local code that drawError receives when the captured image cannot be written; it differs
	 * from ERROR_CODE_CANCEL, so it always produces onError.
	 */
	private static final String ERROR_CODE_SAVE_IMAGE_FAILED = "saveImageFailed";

	/**
	 * OPEN API APP VERSION
	 */
	private static final String OPEN_API_APP_VERSION = "1.0.0";

	/**
	 * 车辆所属企业人脸核身 licence
	 */
	private static final String KEY_LICENCE_ENT = "YOUR_ENT_KEY_LICENCE";


	/**
	 * 驾驶员人脸核身 licence
	 */
	private static final String KEY_LICENCE_DRIVER = "YOUR_DRIVER_KEY_LICENCE";

	/**
	 * Name of the AndroidManifest meta-data entry whose value generateFaceVerifyBundle reads and
	 * passes into the face SDK's InputData.
	 */
	private static final String TENCENT_OCR_APPID = "TENCENT_OCR_APPID";
	/**
	 * Reported when the face SDK's error domain marks a network failure while comparing or while
	 * fetching info.
	 */
	private static final String ERROR_NETWORK = "网络不稳定,请检查网络";

	/**
	 * 人脸验证类型
	 */
	private static final int TYPE_FACE_VERIFY = 2; //人脸对比
	/**
	 * Only this value selects the real-name failure wording in faceVerify; TYPE_FACE_VERIFY, or
	 * any other int, selects the face-comparison wording.
	 */
	private static final int TYPE_FACE_VERIFY_FOR_REAL_NAME_VERIFY = 1; //实名认证

	private static final String TAG = "TencentOcrManager";

	private static TencentOcrManager instance;
	public static TencentOcrManager getInstance(){
		if (instance == null){
			instance = new TencentOcrManager();
		}
		return instance;
	}

	private TencentOcrManager() {
		initSDK();
	}

	/**
	 * 通过人脸校验sdk来进行人脸比对核身
	 *
	 * @param context   上下文
	 * @param userId    用户id
	 * @param name      用户真实姓名
	 * @param idCard    用户身份证号
	 * @param orderNo   订单号
	 * @param callBack  用于返回用户人脸比对结果
	 */
	private void faceVerify(final Context context, String userId, String name, String idCard, String phone, final String licenceType, String orderNo, final int type, final OnOCRScanCallBack<WbFaceVerifyResult> callBack) {
		//将api所需业务参数封装到InputData用于接口请求
		Bundle bundle = generateFaceVerifyBundle(context, userId, name, idCard, phone, licenceType, orderNo);

		// Final because both anonymous listeners capture it; it is the fallback text for a missing
		// error, an unrecognized code, or a failed login.
		final String cancelMsg;
		if (type == TYPE_FACE_VERIFY_FOR_REAL_NAME_VERIFY){
			//实名认证失败提示语
			cancelMsg = "实名认证失败";
		}else {
			//人脸对比失败提示语
			cancelMsg = "人脸对比失败";
		}

		//初始化人脸校验SDK
		WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVerifyLoginListener() {
			@Override
			public void onLoginSuccess() {
				// Verification is started only from inside the login-success callback, so it never
				// runs without a completed initSdk login.
				Log.i(TAG, "登录活体检测 SDK成功");

				//启动人脸校验SDK
				WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifyResultListener() {
					@Override
					public void onFinish(WbFaceVerifyResult result) {
						// Serializes the whole result with a new Gson instance on every call,
						// purely for the log.
						Log.i(TAG, String.format("人脸对比结果 WbFaceVerifyResult: %s", new Gson().toJson(result)));

						if (null != callBack) {
							if (result.isSuccess()) {
								callBack.onSuccess(result);
							} else {
								WbFaceError error = result.getError();
								// Checks run in order: no error object, then the two network
								// domains, then specific codes. For example, a result with domain
								// WBFaceErrorDomainCompareNetwork and code 41000 reports
								// ERROR_NETWORK rather than onCancel, because the domain test
								// comes first.
								if (error == null){
									callBack.onError(cancelMsg);
								} else if ("WBFaceErrorDomainCompareNetwork".equals(error.getDomain())
										|| "WBFaceErrorDomainGetInfoNetwork".equals(error.getDomain())){
									callBack.onError(ERROR_NETWORK);
								}else if ("41000".equals(error.getCode())) {
									//用户取消
									callBack.onCancel();
								} else if ("41007".equals(error.getCode())){
									callBack.onError("人脸识别超时");
								} else if ("66660004".equals(error.getCode())){
									callBack.onError("请本人进行人脸识别！");
								} else {
									callBack.onError(cancelMsg);
								}
							}
							// Called after onSuccess, onError or onCancel alike, so callers can
							// treat it as the single completion signal.
							callBack.onFinish();
						}
						// Runs even when callBack is null; every verification calls initSdk again
						// before it starts.
						WbCloudFaceVerifySdk.getInstance().release();
					}
				});
			}

			@Override
			public void onLoginFailed(WbFaceError wbFaceError) {
				Log.e(TAG, String.format("登录活体检测 SDK失败， wbFaceError: %s", new Gson().toJson(wbFaceError)));
				if (null != callBack) {
					// The WbFaceError details only go to the log; the callback receives just
					// cancelMsg.
					callBack.onError(cancelMsg);
					callBack.onFinish();
				}
				WbCloudFaceVerifySdk.getInstance().release();
			}
		});
	}

	/**
	 * 生成人脸校验sdk所需的数据
	 *
	 * @param context   上下文
	 * @param userId    用户id
	 * @param name      用户真实姓名
	 * @param idCard    用户身份证号
	 * @param orderNo   订单号
	 *
	 */
	private Bundle generateFaceVerifyBundle(Context context, String userId, String name, String idCard, String phone, String licenceType, String orderNo) {
		// Grade mode is fixed for every verification; no caller can change it.
		FaceVerifyStatus.Mode modeType = FaceVerifyStatus.Mode.GRADE;
		//用于替换的字段META-DATA 添加在AndroidManifest.xml中
		String metaData = getAppMetaData(context, TENCENT_OCR_APPID);
		String keyLicence;

		// Only the exact, case-sensitive string "Driver" selects the driver licence; null or any
		// other value falls back to the enterprise licence.
		if ("Driver".equals(licenceType)) {
			//驾驶员
			keyLicence = KEY_LICENCE_DRIVER;
		}else {
			//车辆所属企业
			keyLicence = KEY_LICENCE_ENT;
		}

		//将api所需业务参数封装到InputData用于接口请求
		WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(orderNo, userId, metaData, OPEN_API_APP_VERSION, name, idCard, phone, modeType, keyLicence);
		// Keys and values here are read by the face SDK: comparison against the ID card, no video
		// upload, white colour mode, and the business parameters as a Serializable under
		// "inputData".
		Bundle bundle = new Bundle();
		bundle.putString("compareType", "idCard");
		bundle.putBoolean("videoUpload", false);
		bundle.putString("colorMode", "white");
		bundle.putSerializable("inputData", inputData);
		return bundle;
	}

	/**
	 * 人脸对比
	 */
	public void faceVerify(final Context context, String userId, String name,
						   String idCard, String phone, final String licenceType, String orderNo, final OnOCRScanCallBack<WbFaceVerifyResult> callBack){
		// Both public entries differ only in the type flag, which changes nothing but the fallback
		// failure text.
		faceVerify(context, userId, name, idCard, phone, licenceType, orderNo, TYPE_FACE_VERIFY, callBack);
	}

	/**
	 * 实名认证
	 */
	public void faceVerifyForRealNameVerify(final Context context, String userId, String name,
											String idCard, String phone, final String licenceType, String orderNo, final OnOCRScanCallBack<WbFaceVerifyResult> callBack){
		faceVerify(context, userId, name, idCard, phone, licenceType, orderNo, TYPE_FACE_VERIFY_FOR_REAL_NAME_VERIFY, callBack);
	}

	/**
	 * 生成人脸验证订单号
	 */
	public static String generateFaceVerifyOrderNo() {
		// Uniqueness rests on millisecond time alone; at time 12345 this yields
		// faceVerify_orderNo12345, and two calls in the same millisecond produce the same number.
		return "faceVerify_orderNo" + System.currentTimeMillis();
	}

	public void initSDK(){

		OcrModeType modeType = OcrModeType.OCR_DETECT_AUTO_MANUAL;
		OcrType ocrType = OcrType.COMMON_OCR;
		//此处初始化方法设置的是OCR公共服务，可识别证件模式
		OcrSDKConfig config = OcrSDKConfig.newBuilder()
				.setOcrType(ocrType)
				.setModeType(modeType).build();
		// Set directly on the built config object, after build() and before initWithConfig
		// receives it; the kit uses the application context from Utils.getApp, not a caller's
		// Activity.
		config.autoTimeout = 15000;
		OcrSDKKit.getInstance().initWithConfig(Utils.getApp(), config);
	}

	/**
	 * 单证件识别结果信息
	 * @param activity 从哪个界面跳转，就传哪个界面
	 * @param ocrType 证件识别类型
	 * @param tmpSecretId 临时密钥的 ID
	 * @param tmpSecretKey 临时密钥的 Key
	 * @param token 临时密钥的 Token
	 * @param mClass 识别结果类型
	 * @param iOcrResult 识别结果回调
	 */
	public <T extends OcrResult> void cardSingleSideAndCustomHandle(Activity activity, OcrType ocrType, String tmpSecretId,
																	String tmpSecretKey, String token, Class<T> mClass, ISdkOcrEntityResultListener<T> iOcrResult){
		// Each scan's completion callback calls release() on the OCR kit, so the kit is configured
		// again here before every scan rather than relying on the constructor's call.
		initSDK();
		// Credentials are pushed before the capture screen opens, so that scan uses this call's
		// temporary id, key and token.
		OcrSDKKit.getInstance().updateFederationToken(tmpSecretId, tmpSecretKey, token);
		// The SDK parses its response into mClass and hands an instance of it to iOcrResult
		// together with the raw process result.
		OcrSDKKit.getInstance().startProcessOcrResultEntity(activity, ocrType, CustomConfigUtil.getInstance().getSwitchConfig(), mClass, iOcrResult);
	}

	/**
	 * 身份证识别
	 * @param activity 从哪个界面跳转，就传哪个界面
	 * @param idCardFaceType 2：反面，其他：正面
	 * @param credentials  腾讯OCR临时密钥相关信息
	 */
	public void idCardScan(final Activity activity, final int idCardFaceType, OCRFederationToken.CredentialsBean credentials, final OnOCRScanCallBack<IdCardInfo> callBack){
		OcrType ocrType;

		// Only OCRIDCardType.TYPE_BACK selects the back side; every other int, including 0, scans
		// the front.
		if(idCardFaceType == OCRIDCardType.TYPE_BACK) {
			//导入反面
			ocrType = OcrType.IDCardOCR_BACK;
		}else {
			//默认导入正面
			ocrType = OcrType.IDCardOCR_FRONT;
		}
		// credentials is dereferenced immediately, so it must be non-null before any scan starts.
		String tmpSecretId = credentials.getTmpSecretId();
		String tmpSecretKey = credentials.getTmpSecretKey();
		String token = credentials.getToken();

		cardSingleSideAndCustomHandle(activity, ocrType, tmpSecretId, tmpSecretKey, token, IdCardOcrResult.class, new ISdkOcrEntityResultListener<IdCardOcrResult>() {
			@Override
			public void onProcessSucceed(IdCardOcrResult result, OcrProcessResult process) {
				IdCardInfo idCardInfo = new IdCardInfo();

				// The front flag is derived from ocrType, so the converter knows which side's
				// fields to fill.
				DataConVertUtils.resultToIdCardInfo(idCardInfo, result, ocrType == OcrType.IDCardOCR_FRONT);

				// Path is the default pictures directory plus the current millis plus ".jpg"; at
				// time 12345 it is that directory followed by 12345.jpg. The image content is the
				// base64 string from the process result.
				String savedPhotoPath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".jpg";
				boolean saveSucceed = ImageUtil.saveImage(process.getImageBase64Str(), savedPhotoPath);
				// When the save fails, the recognized data is discarded and the caller gets only
				// the save-failure error.
				if (saveSucceed){
					if(idCardFaceType == OCRIDCardType.TYPE_BACK) {
						idCardInfo.setBackImageSrc(savedPhotoPath);
					}else {
						idCardInfo.setFrontImageSrc(savedPhotoPath);
					}
					if (callBack != null){
						callBack.onSuccess(idCardInfo);
						callBack.onFinish();
					}
				}else {
					drawError(ERROR_CODE_SAVE_IMAGE_FAILED, "身份证识别错误", callBack);
				}

				// Released after either branch, which is why the next scan must call initSDK
				// again.
				OcrSDKKit.getInstance().release();
			}

			@Override
			public void onProcessFailed(String code, String message, OcrProcessResult origin) {
				drawError(code, "身份证识别错误", callBack);
				// The SDK request id is logged so a failed scan can be traced.
				Log.e("requestId", origin.requestId);
				OcrSDKKit.getInstance().release();
			}
		});
	}

	/**
	 * 实名认证身份证识别（正面），不更新临时密钥
	 * @param activity 从哪个界面跳转，就传哪个界面
	 */
	public void idCardScanForRealNameVerify(final Activity activity, final OnOCRScanCallBack<IdCardInfo> callBack){
		// Re-initialised for the same reason as in cardSingleSideAndCustomHandle. Like
		// startCarCardOcr, no credentials are updated here.
		initSDK();
		OcrSDKKit.getInstance().startProcessOcrResultEntity(activity, OcrType.IDCardOCR_FRONT, CustomConfigUtil.getInstance().getSwitchConfig(), IdCardOcrResult.class, new ISdkOcrEntityResultListener<IdCardOcrResult>() {
			@Override
			public void onProcessSucceed(IdCardOcrResult result, OcrProcessResult process) {
				IdCardInfo idCardInfo = new IdCardInfo();
				// Hard-coded true to match the fixed IDCardOCR_FRONT type above.
				DataConVertUtils.resultToIdCardInfo(idCardInfo, result, true);

				String savedPhotoPath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".jpg";
				boolean saveSucceed = ImageUtil.saveImage(process.getImageBase64Str(), savedPhotoPath);
				if (saveSucceed){
					idCardInfo.setFrontImageSrc(savedPhotoPath);
					if (callBack != null){
						callBack.onSuccess(idCardInfo);
						callBack.onFinish();
					}
				}else {
					drawError(ERROR_CODE_SAVE_IMAGE_FAILED, "身份证识别错误", callBack);
				}

				OcrSDKKit.getInstance().release();
			}

			@Override
			public void onProcessFailed(String code, String message, OcrProcessResult origin) {
				drawError(code, "身份证识别错误", callBack);
				Log.e("requestId", origin.requestId);
				OcrSDKKit.getInstance().release();
			}
		});
	}

	/**
	 * 行驶证识别识别认证
	 * @param activity 上下文
	 * @param credentials  腾讯OCR临时密钥相关信息
	 */
	public void vehicleLicense(final Activity activity, OCRFederationToken.CredentialsBean credentials, OnOCRScanCallBack<VehicleLicenseCardInfo> callBack){
		// Passes side 0; the other overload scans the front unless the value equals
		// OCRIDCardType.TYPE_BACK, which its doc gives as 2.
		vehicleLicense(activity, 0, credentials, callBack);
	}

	/**
	 * 行驶证识别识别认证
	 * @param activity 上下文
	 * @param idCardFaceType 2：反面，其他：正面
	 * @param credentials  腾讯OCR临时密钥相关信息
	 */
	public void vehicleLicense(final Activity activity, final int idCardFaceType, OCRFederationToken.CredentialsBean credentials, final OnOCRScanCallBack<VehicleLicenseCardInfo> callBack){
		OcrType ocrType;

		if(idCardFaceType == OCRIDCardType.TYPE_BACK) {
			//导入反面
			ocrType = OcrType.VehicleLicenseOCR_BACK;
		}else {
			//默认导入正面
			ocrType = OcrType.VehicleLicenseOCR_FRONT;
		}
		String tmpSecretId = credentials.getTmpSecretId();
		String tmpSecretKey = credentials.getTmpSecretKey();
		String token = credentials.getToken();

		cardSingleSideAndCustomHandle(activity, ocrType, tmpSecretId, tmpSecretKey, token, VehicleLicenseCardResult.class, new ISdkOcrEntityResultListener<VehicleLicenseCardResult>() {
			@Override
			public void onProcessSucceed(VehicleLicenseCardResult result, OcrProcessResult origin) {
				VehicleLicenseCardInfo vehicleLicenseCardInfo = new VehicleLicenseCardInfo();

				// Unlike the ID and driver cards, no side flag is passed, so conversion is the
				// same for front and back.
				DataConVertUtils.resultToVehicleLicenseCardInfo(vehicleLicenseCardInfo, result);

				String savedPhotoPath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".jpg";
				boolean saveSucceed = ImageUtil.saveImage(origin.getImageBase64Str(), savedPhotoPath);
				if (saveSucceed){
					// The image slot follows the requested side; the recognized fields do not
					// affect it.
					if(idCardFaceType == OCRIDCardType.TYPE_BACK){
						vehicleLicenseCardInfo.setBackImageSrc(savedPhotoPath);
					}else {
						vehicleLicenseCardInfo.setFrontImageSrc(savedPhotoPath);
					}
					if (callBack != null){
						callBack.onSuccess(vehicleLicenseCardInfo);
						callBack.onFinish();
					}
				}else {
					drawError(ERROR_CODE_SAVE_IMAGE_FAILED, "行驶证识别错误", callBack);
				}

				OcrSDKKit.getInstance().release();
			}

			@Override
			public void onProcessFailed(String code, String message, OcrProcessResult origin) {
				drawError(code, "行驶证识别错误", callBack);
				Log.e("requestId", origin.getRequestId());
				OcrSDKKit.getInstance().release();
			}
		});
	}

	/**
	 * 驾驶证识别
	 * @param activity 从哪个界面跳转，就传哪个界面
	 * @param idCardFaceType 2：反面，其他：正面
	 * @param credentials  腾讯OCR临时密钥相关信息
	 */
	public void driverLicense(final Activity activity, final int idCardFaceType, OCRFederationToken.CredentialsBean credentials, final OnOCRScanCallBack<DriverLicenseCardInfo> callBack){
		OcrType ocrType;

		if(idCardFaceType == OCRIDCardType.TYPE_BACK) {
			//导入反面
			ocrType = OcrType.DriverLicenseOCR_BACK;
		}else {
			//默认导入正面
			ocrType = OcrType.DriverLicenseOCR_FRONT;
		}
		String tmpSecretId = credentials.getTmpSecretId();
		String tmpSecretKey = credentials.getTmpSecretKey();
		String token = credentials.getToken();

		cardSingleSideAndCustomHandle(activity, ocrType, tmpSecretId, tmpSecretKey, token, DriverLicenseCardResult.class, new ISdkOcrEntityResultListener<DriverLicenseCardResult>() {
			@Override
			public void onProcessSucceed(DriverLicenseCardResult result, OcrProcessResult process) {
				DriverLicenseCardInfo driverLicenseCardInfo = new DriverLicenseCardInfo();

				// Side is taken from ocrType here and below; that matches the idCardFaceType
				// choice made above.
				DataConVertUtils.resultToDriverLicenseCardInfo(driverLicenseCardInfo, result, ocrType == OcrType.DriverLicenseOCR_FRONT);

				String savedPhotoPath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".jpg";
				boolean saveSucceed = ImageUtil.saveImage(process.getImageBase64Str(), savedPhotoPath);
				if (saveSucceed){
					if(ocrType == OcrType.DriverLicenseOCR_FRONT){
						driverLicenseCardInfo.setFrontImageSrc(savedPhotoPath);
					}else {
						driverLicenseCardInfo.setBackImageSrc(savedPhotoPath);
					}
					callBack.onSuccess(driverLicenseCardInfo);
					callBack.onFinish();
				}else {
					drawError(ERROR_CODE_SAVE_IMAGE_FAILED, "驾驶证识别错误", callBack);
				}
			}

			@Override
			public void onProcessFailed(String code, String message, OcrProcessResult process) {
				drawError(code, "驾驶证识别错误", callBack);
				Log.e("requestId", process.requestId);
				OcrSDKKit.getInstance().release();
			}
		});
	}

	/**
	 * A null callback means nothing is reported. Only ERROR_CODE_CANCEL becomes onCancel; every
	 * other code, SDK or local, becomes onError with the caller's fixed message, so the SDK's own
	 * message is not passed on. onFinish follows either way.
	 */
	private void drawError(String code, String message, OnOCRScanCallBack callBack){
		if (null == callBack){
			return;
		}
		if(ERROR_CODE_CANCEL.equals(code)){
			callBack.onCancel();
		}else {
			callBack.onError(message);
		}

		callBack.onFinish();
	}

	/**
	 * 车牌识别-裁剪图
	 * @param activity
	 */
	public void startCarCardOcr(final Activity activity, final OnOCRScanCallBack<CarLicensePlateInfo> callBack) {
		// No credentials are pushed here, so the scan uses whatever token the kit already holds.
		initSDK();
		OcrSDKKit.getInstance().startProcessOcrResultEntity(activity, OcrType.LicensePlateOCR, CustomConfigUtil.getInstance().getSwitchConfig(), CarLicensePlateResult.class, new ISdkOcrEntityResultListener<CarLicensePlateResult>() {
			@Override
			public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult rawResult) {
				Log.e(TAG,"errorCode: "+errorCode+" message:"+ errorMessage);
				drawError(errorCode, "车辆识别错误", callBack);
				OcrSDKKit.getInstance().release();
			}

			@Override
			public void onProcessSucceed(CarLicensePlateResult result, OcrProcessResult rawResult) {
				Log.e(TAG,"number: "+ result.getNumber());

				CarLicensePlateInfo carLicensePlateInfo = DataConVertUtils.resultToCarLicensePlateInfo(result);
				// The plate image stays in memory as base64 and is not written to disk, unlike the
				// card scans.
				carLicensePlateInfo.setImageBase64Str(rawResult.getImageBase64Str());

				if (callBack != null){
					callBack.onSuccess(carLicensePlateInfo);
					callBack.onFinish();
				}

				OcrSDKKit.getInstance().release();

			}

		});
	}

	/**
	 * 读取AndroidManifest.xml中META-DATA字段value值
	 *
	 * @param context 上下文
	 * @param name    META-DATA字段名
	 */
	private String getAppMetaData(Context context, String name) {
		try {
			// GET_META_DATA is required; without it the returned ApplicationInfo carries no
			// metaData bundle.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing entry returns null from getString, and a missing bundle or package throws
			// and is caught below; in both cases null reaches the InputData.
			return ai.metaData.getString(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
