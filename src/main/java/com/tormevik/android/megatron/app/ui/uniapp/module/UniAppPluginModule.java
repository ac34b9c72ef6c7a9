/*
 * Bridges uni-app pages to native Android features through JavaScript-callable methods. Each
 * annotated method parses its JSONObject argument with Gson into a DTO and checks the fields it
 * needs. It then opens a native, OCR, media or Flutter page through AppRouterTool, shows a dialog,
 * sends an in-package broadcast, or reads app state. Methods marked uiThread = false answer at
 * once with the JSONObject they return. The uiThread = true ones answer later through
 * uniJSCallbackInvoke, usually from an ActivityResultCallback, PermissionCallback or dialog
 * listener. Missing arguments mostly give ParamsNotEmpty, unknown values ParamsError and cancelled
 * or failed native steps OperationFailed, while private helpers hold the shared camera, dialog and
 * upload flows.
 */
package com.tormevik.android.megatron.app.ui.uniapp.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tormevik.android.common.info.ModuleErrorInfo;
import com.tormevik.android.common.module.UniAppBaseModule;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.CameraSetting;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.HttpErrorCode;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.common.video.VideoRouterTool;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.constant.AppRunMode;
import com.tormevik.android.megatron.app.bean.common.OSSPictureInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.common.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.driver.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.uniapp.DnGoToSingleCarSafetyIndexDTO;
import com.tormevik.android.megatron.app.bean.uniapp.DnGoToSingleDriverSafetyIndexDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnAddClientAndReturnVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnChangeEntDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnCommonDialogDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnDriverLicenseDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnFullScreenPlayVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGetAppMenuNameDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGetInsuranceProgrammeDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToContactsVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToDrivingRecordMainDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToPurchaseRecordListDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToSelectPersonDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToSelectPersonVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToVehicleServicePageDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardResultVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnNetworkErrorDialogDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicBenefitStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnPublicCourseStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnRefreshTokenDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnRefreshTokenV0;
import com.tormevik.android.megatron.app.bean.uniapp.OnRequestAppPermissionDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnRequestAppPermissionVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnRequestLocationVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnScanCounselorQrcodeVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectDriverDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectDriverVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSendEventDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnStudyVideoVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTabMainDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTextToSoundDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionMapDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseResultVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVideoDetailsDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnZoomElectronBillDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OpenActivityByUrlDTO;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.retrofit.TokenManager;
import com.tormevik.android.megatron.app.ui.main.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.ui.uniapp.util.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.xunfeisdk.XunfeiTool;
import com.tencent.ocr.model.DriverLicenseCardInfo;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UniAppPluginModule extends UniAppBaseModule {

    /**
     * Converts picked drivers into the VO list the uni-app side reads: person id, mobile and a
     * display name. A null or empty input yields a new empty list, so the result handed to
     * getSuccessResult is not null.
     */
    private List<OnSelectDriverVO> driverListToOnSelectDriverList(ArrayList<FriendDriverInfo> driverList) {
        List<OnSelectDriverVO> resultList = new ArrayList<>();
        if (ListUtil.isNotNullList(driverList)) {
            for (FriendDriverInfo driverInfo : driverList) {
                OnSelectDriverVO onSelectDriverVO = new OnSelectDriverVO();
                onSelectDriverVO.setDriverId(driverInfo.getPersonID());
                onSelectDriverVO.setDriverPhone(driverInfo.getMobile());
                // The remark wins when it is non-empty; otherwise getNiChen is used. Example:
                // remark "B" gives name "B" whatever the other field holds, while an empty remark
                // falls back to the getNiChen value.
                onSelectDriverVO.setDriverName(StringUtils.isEmpty(driverInfo.getNameRemark()) ? driverInfo.getNiChen() : driverInfo.getNameRemark());
                resultList.add(onSelectDriverVO);
            }
        }
        return resultList;
    }

    /**
     * uniapp内前往选择员工页面
     */
    private void goToMoreSelectEntPersonActivity(OnGoToSelectPersonDTO goToSelectPersonDTO, UniJSCallback callback) {
        // Opens the multi-select person page with the DTO's title, fixed and checked person lists,
        // checked org list and maximum count. The JS callback is answered only from the OK handler
        // below.
        AppRouterTool.goToMoreSelectEntPersonActivity(this,
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The page returns three serializable extras: allPersonList, personList
                        // and orgList. Each is copied as is, null included, into one VO and sent
                        // as a success result.
                        ArrayList<EntPersonnelVo> personVoList = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("allPersonList");
                        ArrayList<EntPersonnelVo> personList = (ArrayList<EntPersonnelVo>) data.getSerializableExtra("personList");
                        ArrayList orgList = (ArrayList) data.getSerializableExtra("orgList");

                        OnGoToSelectPersonVO onGoToSelectPersonVO = new OnGoToSelectPersonVO();
                        onGoToSelectPersonVO.setAllPersonList(personVoList);
                        onGoToSelectPersonVO.setPersonList(personList);
                        onGoToSelectPersonVO.setEntOrgList(orgList);
                        uniJSCallbackInvoke(callback, getSuccessResult(onGoToSelectPersonVO));
                    }
                },
                goToSelectPersonDTO.getTitle(),
                goToSelectPersonDTO.getFixedCheckedPersonList(),
                goToSelectPersonDTO.getCheckedPersonList(),
                goToSelectPersonDTO.getCheckedOrgList(),
                goToSelectPersonDTO.getMaxCheckedNum());
    }

    /**
     * uniapp内前往选择员工页面
     */
    private void goToSingleSelectEntPersonActivity(OnGoToSelectPersonDTO goToSelectPersonDTO, UniJSCallback callback) {
        // Single-select variant: the page gets the title and the confirm-dialog title. The chosen
        // person comes back in the OBJECT extra as one EntPersonnelVo, stored in personInfo.
        AppRouterTool.goToSingleSelectEntPersonActivity(this,
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        EntPersonnelVo personnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        OnGoToSelectPersonVO onGoToSelectPersonVO = new OnGoToSelectPersonVO();
                        onGoToSelectPersonVO.setPersonInfo(personnelVo);
                        uniJSCallbackInvoke(callback, getSuccessResult(onGoToSelectPersonVO));
                    }
                },
                goToSelectPersonDTO.getTitle(),
                goToSelectPersonDTO.getConfirmDialogTitle());
    }

    /**
     * 打开线下学习人脸识别界面
     */
    private void openOfflineLearnFace(OnOfflineLearnFaceDTO offlineLearnFaceDTO, UniJSCallback callback) {
        // Camera permission is requested first, and CameraSetting.isHaveCameAndSetting is checked
        // only after it is granted. Both a refusal and a failed check end in OperationFailed
        // without opening the face page.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (CameraSetting.isHaveCameAndSetting(getActivity())) {
                    AppRouterTool.goToOfflineLearnFaceActivity(UniAppPluginModule.this, offlineLearnFaceDTO, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            OnOfflineLearnFaceVO onOfflineLearnFaceVO = new OnOfflineLearnFaceVO();
                            // An OK result is sent as resultCode 1 and a cancelled one as
                            // resultCode 2, both as success results. The JS side must read
                            // resultCode, not the success flag, to tell them apart.
                            onOfflineLearnFaceVO.setResultCode(1);
                            uniJSCallbackInvoke(callback, getSuccessResult(onOfflineLearnFaceVO));
                        }

                        @Override
                        public void onResultCanceled(Intent data) {
                            OnOfflineLearnFaceVO onOfflineLearnFaceVO = new OnOfflineLearnFaceVO();
                            onOfflineLearnFaceVO.setResultCode(2);
                            uniJSCallbackInvoke(callback, getSuccessResult(onOfflineLearnFaceVO));
                        }
                    });
                } else {
                    uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                }
            }

            @Override
            public void onPermissionRefuse() {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 打开交通劝导人脸识别界面
     */
    private void openTrafficPersuasionFace(OnTrafficPersuasionFaceDTO onTrafficPersuasionFaceDTO, UniJSCallback callback) {
        // Same flow as openOfflineLearnFace, using the traffic-persuasion face page and its VO. OK
        // gives resultCode 1 and cancel gives resultCode 2; refusal or a failed camera check gives
        // OperationFailed.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (CameraSetting.isHaveCameAndSetting(getActivity())) {
                    AppRouterTool.goToTrafficPersuasionFaceActivity(UniAppPluginModule.this, onTrafficPersuasionFaceDTO, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            OnTrafficPersuasionFaceVO onTrafficPersuasionFaceVO = new OnTrafficPersuasionFaceVO();
                            onTrafficPersuasionFaceVO.setResultCode(1);
                            uniJSCallbackInvoke(callback, getSuccessResult(onTrafficPersuasionFaceVO));
                        }

                        @Override
                        public void onResultCanceled(Intent data) {
                            OnTrafficPersuasionFaceVO onTrafficPersuasionFaceVO = new OnTrafficPersuasionFaceVO();
                            onTrafficPersuasionFaceVO.setResultCode(2);
                            uniJSCallbackInvoke(callback, getSuccessResult(onTrafficPersuasionFaceVO));
                        }
                    });
                } else {
                    uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                }
            }

            @Override
            public void onPermissionRefuse() {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 显示公共的弹框
     */
    private void showCommonDialog(OnCommonDialogDTO onCommonDialogDTO, UniJSCallback callback) {
        // Builds the dialog from the DTO texts and answers with a success result. Its data is 0
        // when cancel is clicked and 1 when OK is clicked.
        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(getContext());
        commonResourceDialog.setTitle(onCommonDialogDTO.getTitle());
        commonResourceDialog.setDialogContentText(onCommonDialogDTO.getContentText());
        commonResourceDialog.setCancelBtnText(onCommonDialogDTO.getCancelBtnText());
        commonResourceDialog.setOkBtnText(onCommonDialogDTO.getOkBtnText());
        commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickCancel() {
                uniJSCallbackInvoke(callback, getSuccessResult(0));
            }

            @Override
            public void onClickOK() {
                uniJSCallbackInvoke(callback, getSuccessResult(1));
            }
        });
        // The two flags use opposite senses: isHideCancelBtn == 1 removes the cancel button, while
        // isCancelable == 0 makes the dialog cancelable. Example: {isHideCancelBtn:1,
        // isCancelable:1} shows only OK, and the dialog cannot be cancelled.
        if (onCommonDialogDTO.getIsHideCancelBtn() == 1) {
            commonResourceDialog.removeCancelBtn();
        }
        commonResourceDialog.setCancelable(onCommonDialogDTO.getIsCancelable() == 0);
        commonResourceDialog.show();
    }

    /**
     * Shows a fixed location-failure message. The callback is sent from onDialogDismiss, not from
     * a button, as OperationFailed with a fixed error text; the OK handler itself does nothing.
     */
    private void showGpsFailureDialog(Context context, UniJSCallback callback) {
        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(context);
        commonResourceDialog.setDialogContentText("手机定位失败，请重试！");
        commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {

            }

            @Override
            public void onDialogDismiss() {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed.getValue(), "定位失败"));
            }
        });
        // Made non-cancelable, so the only way left to close the dialog is its button.
        commonResourceDialog.setCancelable(false);
        commonResourceDialog.show();
    }

    /**
     * Asks the user to switch location on; OK opens the system GPS settings. The dismiss handler
     * still reports OperationFailed whichever button was pressed, so after enabling GPS the page
     * has to call onRequestLocation again.
     */
    private void showOpenGpsDialog(Context context, UniJSCallback callback) {
        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(context);
        commonResourceDialog.setDialogContentText("手机暂未开启定位权限，无法获取当前位置！");
        commonResourceDialog.setCancelBtnText("暂不开启");
        commonResourceDialog.setOkBtnText("立即开启");
        commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                SystemTool.goToGpsSetting(context);
            }

            @Override
            public void onDialogDismiss() {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed.getValue(), "定位失败"));
            }
        });
        commonResourceDialog.setCancelable(false);
        commonResourceDialog.show();
    }

    /**
     * Second step of onSelectPictureAndUpload. It hands the local image paths and the OSS module
     * name to the upload page, then reduces the returned OSSPictureInfo list to a plain list of
     * URL strings.
     */
    private void uploadPicture(ArrayList<String> imagePathList, String ossModule, UniJSCallback callback) {
        AppRouterTool.goToUploadOSSPicturePlugActivity(this, imagePathList, ossModule, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<String> resultImageUrlList = new ArrayList<>();
                // A null Intent, or a missing or empty imageUrlList, still answers success with an
                // empty list. An OK result with nothing uploaded is therefore not reported as an
                // error.
                if (data != null) {
                    ArrayList<OSSPictureInfo> imageUrlList = (ArrayList<OSSPictureInfo>) data.getSerializableExtra("imageUrlList");
                    if (ListUtil.isNotNullList(imageUrlList)) {
                        for (OSSPictureInfo ossPictureInfo : imageUrlList) {
                            resultImageUrlList.add(ossPictureInfo.getUrl());
                        }
                    }
                }
                uniJSCallbackInvoke(callback, getSuccessResult(resultImageUrlList));
            }

            @Override
            public void onResultCanceled(Intent data) {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
            }
        });
    }

    /**
     * 前往新增客户页面，新增后将客户信息返回
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onAddClientAndReturn(JSONObject modelJo, UniJSCallback callback) {
        // Opens the Flutter AddClientPage with action 1 and isAddAndReturn true. The new client
        // comes back in a map in the OBJECT extra, whose client entry is a JSON string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", 1);
        params.put("isAddAndReturn", true);
        AppRouterTool.goToSingleFlutterActivity(this, "/AddClientPage", params, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                HashMap<String, Object> resultMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                Object clientObj = null;
                if (resultMap != null) {
                    clientObj = resultMap.get("client");
                }

                // Only a String client entry is parsed into ClientListVO and reduced to customer
                // id and name. Any other shape sends nothing from this handler.
                if (clientObj instanceof String) {
                    ClientListVO clientListVO = new Gson().fromJson((String) clientObj, ClientListVO.class);
                    OnAddClientAndReturnVO onAddClientAndReturnVO = new OnAddClientAndReturnVO();
                    onAddClientAndReturnVO.setCustomId(clientListVO.getCustomerId());
                    onAddClientAndReturnVO.setCustomName(clientListVO.getCustomerName());
                    uniJSCallbackInvoke(callback, getSuccessResult(onAddClientAndReturnVO));
                }
            }
        });
    }

    /**
     * 已弃用的方法
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onBackLogin(JSONObject modelJo) {
        // Returns OperationFailed with a fixed message and has no other effect.
        return getErrorResult(ModuleErrorInfo.OperationFailed.getValue(), "方法已弃用");
    }

    /**
     * 切换企业
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onChangeEnt(JSONObject modelJo, UniJSCallback callback) {
        // Both entId and entName must be non-empty. Success here only means the change-enterprise
        // dialog page was opened; the switch itself runs there.
        if (modelJo != null) {
            OnChangeEntDTO onChangeEntDTO = new Gson().fromJson(modelJo.toJSONString(), OnChangeEntDTO.class);
            if (StringUtils.isNotEmpty(onChangeEntDTO.getEntId()) && StringUtils.isNotEmpty(onChangeEntDTO.getEntName())) {
                AppRouterTool.goToChangeEntDialogPage(getContext(), onChangeEntDTO.getEntId(), onChangeEntDTO.getEntName());
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 显示一个公共的弹框
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onCommonDialog(JSONObject modelJo, UniJSCallback callback) {
        // contentText is the one required field. Title and button texts may be absent and are
        // passed to the dialog exactly as parsed.
        if (modelJo != null) {
            OnCommonDialogDTO onCommonDialogDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnCommonDialogDTO.class);
            if (onCommonDialogDTO != null && StringUtils.isNotEmpty(onCommonDialogDTO.getContentText())) {
                showCommonDialog(onCommonDialogDTO, callback);
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 打开驾驶证识别页面
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onDriverLicense(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnDriverLicenseDTO onDriverLicenseDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnDriverLicenseDTO.class);
            if (onDriverLicenseDTO != null) {
                // Normalises the OCR type: 1 and 2 keep their value, and any other value becomes
                // 0. Example: type 3 opens the plug with type 0.
                int type = 0;
                if (onDriverLicenseDTO.getType() == 1) {
                    type = 1;
                } else if (onDriverLicenseDTO.getType() == 2) {
                    type = 2;
                }
                AppRouterTool.goToOcrDriverLicensePlug(this, type, onDriverLicenseDTO.getOssModule(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The OCR page returns a map in the OBJECT extra. Its driverLicenseModel
                        // entry must be a JSON string, which Gson turns into
                        // DriverLicenseCardInfo; any other shape gives OperationFailed.
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        Object ocrDriverLicenseInfoObj = null;
                        if (resultMap != null) {
                            ocrDriverLicenseInfoObj = resultMap.get("driverLicenseModel");
                        }

                        if (ocrDriverLicenseInfoObj instanceof String) {
                            DriverLicenseCardInfo driverLicenseCardInfo = new Gson().fromJson((String) ocrDriverLicenseInfoObj, DriverLicenseCardInfo.class);
                            uniJSCallbackInvoke(callback, getSuccessResult(driverLicenseCardInfo));
                        } else {
                            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                        }
                    }

                    @Override
                    public void onResultCanceled(Intent data) {
                        uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 已弃用的方法
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onExitApp(JSONObject modelJo) {
        // Same fixed OperationFailed answer as onBackLogin, with no side effect.
        return getErrorResult(ModuleErrorInfo.OperationFailed.getValue(), "方法已弃用");
    }

    /**
     * 全屏预览视频
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onFullScreenPlayVideo(JSONObject modelJo) {
        if (modelJo != null) {
            OnFullScreenPlayVideoDTO onFullScreenPlayVideoDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnFullScreenPlayVideoDTO.class);
            if (onFullScreenPlayVideoDTO != null) {
                // The flag is inverted before it reaches VideoRouterTool. originalScaleType 1
                // becomes 0, and every other value, 0 included, becomes 1.
                int originalScaleType = 0;
                if (onFullScreenPlayVideoDTO.getOriginalScaleType() == 1) {
                    originalScaleType = 0;
                } else {
                    originalScaleType = 1;
                }
                VideoRouterTool.goToFullScreenVideoActivity(getContext(), onFullScreenPlayVideoDTO.getUrl(), originalScaleType);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 获取app里应用的别名
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onGetAppMenuName(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnGetAppMenuNameDTO onGetAppMenuNameDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGetAppMenuNameDTO.class);
            if (onGetAppMenuNameDTO != null && StringUtils.isNotEmpty(onGetAppMenuNameDTO.getCode())) {
                // Codes arrive comma-separated, so "a,b" becomes ["a","b"]. The names come back
                // asynchronously through RequestAppMenuNameCallBack, and only then is the callback
                // answered.
                String[] codeArray = onGetAppMenuNameDTO.getCode().split(",");
                AppMenuNameUtil.requestAppMenuName(getContext(), codeArray, new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                    @Override
                    public void onAppMenuName(@NonNull List<String> list) {
                        // Each name is prefixed with a comma, then the first comma is removed,
                        // which joins the names with commas. Example: [X, Y] builds ",X,Y" and
                        // answers "X,Y"; an empty list answers an empty string.
                        StringBuilder nameStringBuilder = new StringBuilder();
                        for (String menuName : list) {
                            nameStringBuilder.append(",");
                            nameStringBuilder.append(menuName);
                        }
                        uniJSCallbackInvoke(callback, getSuccessResult(nameStringBuilder.toString().replaceFirst(",", "")));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 前往保险方案列表页面
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGetInsuranceProgramme(JSONObject modelJo) {
        if (modelJo != null) {
            OnGetInsuranceProgrammeDTO onGetInsuranceProgrammeDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGetInsuranceProgrammeDTO.class);
            if (onGetInsuranceProgrammeDTO != null && StringUtils.isNotEmpty(onGetInsuranceProgrammeDTO.getCarGuid())) {
                // carGuid is required, but customerId is read without any check and may be empty.
                String vehicleId = onGetInsuranceProgrammeDTO.getCarGuid();
                String customerId = onGetInsuranceProgrammeDTO.getCustomerId();
                // PreferUtils.isService decides whether customerId is added to the route
                // parameters. Otherwise only the vehicle id is sent.
                if (PreferUtils.isService()) {
                    //先判断是否要升级,如果要升级，则不继续进行路由跳转
                    UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToInsuranceGetInsuranceProgramme(vehicleId, customerId));
                } else {
                    //先判断是否要升级,如果要升级，则不继续进行路由跳转
                    UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToInsuranceGetInsuranceProgramme(vehicleId));
                }
                // Success means routing was requested. If the upgrade check stops the jump, the
                // caller is not told.
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 获取服务器地址
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGetServerHttp(JSONObject modelJo) {
        // Anything other than the release base URL has its first "https" replaced by "http", so a
        // base URL that starts with https comes back starting with http. The release URL is
        // returned unchanged.
        String httpBaseUrl = CommonCacheInfoUtil.getHttpBaseUrl();
        if (!AppRunMode.release.getUrl().equals(httpBaseUrl)) {
            //当前不是正式环境，服务器地址将https换为http
            httpBaseUrl = httpBaseUrl.replaceFirst("https", "http");
        }
        return getSuccessResult(httpBaseUrl);
    }

    /**
     * 跳转车辆位置详细
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToCarLocationDetail(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnGoToCarLocationDetail onGoToCarLocationDetail = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGoToCarLocationDetail.class);
            if (onGoToCarLocationDetail != null) {
                // carId comes from entCarId and plateNumber from vehicle. Neither is checked for
                // emptiness before the Flutter page opens.
                HashMap<String, Object> params = new HashMap<>();
                params.put("carId", onGoToCarLocationDetail.getEntCarId());
                params.put("plateNumber", onGoToCarLocationDetail.getVehicle());
                AppRouterTool.goToSingleFlutterActivity(getContext(), "/SingleSmartCarDetailsPage", params);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 选择手机联系人
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onGoToContacts(JSONObject modelJo, UniJSCallback callback) {
        // Requires READ_CONTACTS. The picked contact's name and number go back as a success
        // result; a refused permission or a null contact sends nothing from the shown handlers.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToSelectPhoneContact(UniAppPluginModule.this, new PhoneContactListener() {
                    @Override
                    public void onSelectPhoneContact(PhoneContact phoneContact) {
                        if (phoneContact != null) {
                            OnGoToContactsVO onGoToContactsVO = new OnGoToContactsVO();
                            onGoToContactsVO.setName(phoneContact.getName());
                            onGoToContactsVO.setPhone(phoneContact.getPhoneNumber());
                            uniJSCallbackInvoke(callback, getSuccessResult(onGoToContactsVO));
                        }
                    }
                });
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 跳转驾驶行为纠正详情，目前不做处理，直接返回成功
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToDrivingBehaviorDetail(JSONObject modelJo, UniJSCallback callback) {
        return getSuccessResult();
    }

    /**
     * 跳转驾驶记录详情，目前不做处理，直接返回成功
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToDrivingRecordDetail(JSONObject modelJo, UniJSCallback callback) {
        return getSuccessResult();
    }

    /**
     * 前往驾驶行为修正页
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToDrivingRecordMain(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnGoToDrivingRecordMainDTO onGoToDrivingRecordMainDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGoToDrivingRecordMainDTO.class);
            // personId, personName and dailyTime must all be non-empty. They are passed to the
            // Flutter page as driverId, driverName and dailyTime.
            if (onGoToDrivingRecordMainDTO != null && StringUtils.isNotEmpty(onGoToDrivingRecordMainDTO.getPersonId()) && StringUtils.isNotEmpty(onGoToDrivingRecordMainDTO.getPersonName()) && StringUtils.isNotEmpty(onGoToDrivingRecordMainDTO.getDailyTime())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("driverId", onGoToDrivingRecordMainDTO.getPersonId());
                params.put("driverName", onGoToDrivingRecordMainDTO.getPersonName());
                params.put("dailyTime", onGoToDrivingRecordMainDTO.getDailyTime());
                AppRouterTool.goToSingleFlutterActivity(getContext(), "/SingleDriverDrivingBehaviorPage", params);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 前往企业安全指标页
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToEntSafetyIndex(JSONObject modelJo, UniJSCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // fromVehicleUniApp is set to 1 for the Flutter EntIndexPage; modelJo is not read at all.
        params.put("fromVehicleUniApp", 1);
        AppRouterTool.goToSingleFlutterActivity(getContext(), "/EntIndexPage", params);
        return getSuccessResult();
    }

    /**
     * 前往购买记录列表
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToPurchaseRecordList(JSONObject modelJo) {
        if (modelJo != null) {
            // No field check is made here; the DTO's type goes straight to the purchase-record
            // page.
            OnGoToPurchaseRecordListDTO onGoToPurchaseRecordListDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGoToPurchaseRecordListDTO.class);
            AppRouterTool.goToPurchaseRecordListActivity(getContext(), onGoToPurchaseRecordListDTO.getType());
            return getSuccessResult();
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 前往选择人员
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onGoToSelectPerson(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnGoToSelectPersonDTO onGoToSelectPersonDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGoToSelectPersonDTO.class);
            if (onGoToSelectPersonDTO != null) {
                // type 2 opens multi-select. Any other value opens the single-select page, and
                // both answer through the same callback.
                if (onGoToSelectPersonDTO.getType() == 2) {
                    goToMoreSelectEntPersonActivity(onGoToSelectPersonDTO, callback);
                } else {
                    goToSingleSelectEntPersonActivity(onGoToSelectPersonDTO, callback);
                }
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 前往单个车辆安全指标页
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToSingleCarSafetyIndex(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            DnGoToSingleCarSafetyIndexDTO onGoToSingleCarSafetyIndexDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), DnGoToSingleCarSafetyIndexDTO.class);
            if (onGoToSingleCarSafetyIndexDTO != null && StringUtils.isNotEmpty(onGoToSingleCarSafetyIndexDTO.getPlateNumber()) && StringUtils.isNotEmpty(onGoToSingleCarSafetyIndexDTO.getEntCoopCarId())) {
                HashMap<String, Object> params = new HashMap<>();
                // goalEntId comes from the enterprise id stored in PreferUtils, not from the
                // caller. Plate number and entCoopCarId are both required.
                params.put("goalEntId", PreferUtils.getEntId());
                params.put("plateNumber", onGoToSingleCarSafetyIndexDTO.getPlateNumber());
                params.put("entCoopCarId", onGoToSingleCarSafetyIndexDTO.getEntCoopCarId());
                AppRouterTool.goToSingleFlutterActivity(getContext(), "/SingleCarIndexPage", params);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 前往单个驾驶员安全指标页
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToSingleDriverSafetyIndex(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            DnGoToSingleDriverSafetyIndexDTO onGoToSingleDriverSafetyIndexDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), DnGoToSingleDriverSafetyIndexDTO.class);
            // driverId, driverName and entCooperateperId are all required, and goalEntId again
            // comes from PreferUtils.
            if (onGoToSingleDriverSafetyIndexDTO != null && StringUtils.isNotEmpty(onGoToSingleDriverSafetyIndexDTO.getDriverId()) && StringUtils.isNotEmpty(onGoToSingleDriverSafetyIndexDTO.getDriverName()) && StringUtils.isNotEmpty(onGoToSingleDriverSafetyIndexDTO.getEntCooperateperId())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("goalEntId", PreferUtils.getEntId());
                params.put("driverId", onGoToSingleDriverSafetyIndexDTO.getDriverId());
                params.put("driverName", onGoToSingleDriverSafetyIndexDTO.getDriverName());
                params.put("entCooperateperId", onGoToSingleDriverSafetyIndexDTO.getEntCooperateperId());
                AppRouterTool.goToSingleFlutterActivity(getContext(), "/SingleDriverIndexPage", params);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 前往车辆服务页面
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onGoToVehicleServicePage(JSONObject modelJo) {
        if (modelJo != null) {
            OnGoToVehicleServicePageDTO onGoToVehicleServicePageDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnGoToVehicleServicePageDTO.class);
            // Only pageUrl is needed. It is wrapped into route params by UniAppRouterParamsTool
            // before the upgrade-checked open.
            if (onGoToVehicleServicePageDTO != null && StringUtils.isNotEmpty(onGoToVehicleServicePageDTO.getPageUrl())) {
                //先判断是否要升级,如果要升级，则不继续进行路由跳转
                UniAppCommonRouterTool.openAndCheckUpgrade(getContext(), UniAppRouterParamsTool.generateGoToVehicleServicePageParams(onGoToVehicleServicePageDTO.getPageUrl()));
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
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onIdCardIdentify(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnIdCardDTO onIdCardDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnIdCardDTO.class);
            if (onIdCardDTO != null) {
                // Same normalisation as onDriverLicense: 1 and 2 keep their value, and anything
                // else becomes 0.
                int type = 0;
                if (onIdCardDTO.getType() == 1) {
                    type = 1;
                } else if (onIdCardDTO.getType() == 2) {
                    type = 2;
                }
                AppRouterTool.goToOcrIdCardPlug(this, type, onIdCardDTO.getOssModule(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The ocrIdCarResultModel entry of the OBJECT map must be a JSON string,
                        // which is parsed into OnIdCardResultVO. Any other shape gives
                        // OperationFailed.
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        Object ocrIdCarResultObj = null;
                        if (resultMap != null) {
                            ocrIdCarResultObj = resultMap.get("ocrIdCarResultModel");
                        }

                        if (ocrIdCarResultObj instanceof String) {
                            OnIdCardResultVO onIdCardResultVO = new Gson().fromJson((String) ocrIdCarResultObj, OnIdCardResultVO.class);
                            uniJSCallbackInvoke(callback, getSuccessResult(onIdCardResultVO));
                        } else {
                            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                        }
                    }

                    @Override
                    public void onResultCanceled(Intent data) {
                        uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * Native来显示网络异常弹框
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onNetworkErrorDialog(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnNetworkErrorDialogDTO onNetworkErrorDialogDTO = new Gson().fromJson(modelJo.toJSONString(), OnNetworkErrorDialogDTO.class);
            String errorCode = onNetworkErrorDialogDTO.getErrorCode();
            if (StringUtils.isNotEmpty(onNetworkErrorDialogDTO.getErrorCode())) {
                // Only four codes are accepted: NO_LOGIN_INFO, SECOND_LOGIN_EQUIPMENT,
                // UPDATE_MENU_AUTH and UPDATE_ROLE_AUTHORITY. Any other non-empty code gives
                // ParamsError, and nothing is broadcast.
                if (!HttpErrorCode.in(errorCode, HttpErrorCode.NO_LOGIN_INFO, HttpErrorCode.SECOND_LOGIN_EQUIPMENT, HttpErrorCode.UPDATE_MENU_AUTH, HttpErrorCode.UPDATE_ROLE_AUTHORITY)) {
                    return getErrorResult(ModuleErrorInfo.ParamsError);
                }
                // NetworkErrorDialogReceiver shows the dialog. setPackage limits delivery of the
                // broadcast to this app, and the receiver gets the error code as an extra.
                Intent intent = new Intent("action.com.tormevik.android.megatron.app.NetworkErrorDialogReceiver");
                intent.putExtra("errorCode", errorCode);
                intent.setPackage(getContext().getPackageName());
                getContext().getApplicationContext().sendBroadcast(intent);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 打开线下学习人脸识别界面
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onOfflineLearnFace(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnOfflineLearnFaceDTO onOfflineLearnFaceDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnOfflineLearnFaceDTO.class);
            if (onOfflineLearnFaceDTO != null) {
                // Permission, the camera check and the result codes are all handled in
                // openOfflineLearnFace.
                openOfflineLearnFace(onOfflineLearnFaceDTO, callback);
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 根据url打开页面
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onOpenActivityByUrl(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OpenActivityByUrlDTO openActivityByUrlDTO = new Gson().fromJson(modelJo.toJSONString(), OpenActivityByUrlDTO.class);
            String url = openActivityByUrlDTO.getUrl();
            if (StringUtils.isNotEmpty(url)) {
                //将链接里的bumblebee.app替换成megatron.app
                if (url.contains("bumblebee.app")) {
                    url = url.replace("bumblebee.app", "megatron.app");
                }
                // The URL is parsed only after the host substitution, so the VIEW intent carries
                // the rewritten address.
                Uri uri = Uri.parse(url);
                // 创建Intent
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage restricts the VIEW intent to this app's own activities. A URL that
                // nothing in this app handles opens PageNotFoundPage instead of another app.
                intent.setPackage(getContext().getPackageName());
                // 检查是否有应用程序可以处理此Intent
                if (SystemTool.isIntentAvailable(getContext(), intent)) {
                    // 如果有应用程序可以处理启动Activity
                    getContext().startActivity(intent);
                } else {
                    AppRouterTool.goToSingleFlutterActivity(getContext(), "/PageNotFoundPage", null);
                }
                // Success is returned whether the target page or the not-found page was opened.
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 安全公益视频学习
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onPublicBenefitStudyVideo(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnPublicBenefitStudyVideoDTO onPublicBenefitStudyVideoDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnPublicBenefitStudyVideoDTO.class);
            if (onPublicBenefitStudyVideoDTO != null) {
                // The video page returns an OnStudyVideoVO in the onStudyVideoVO extra. A null
                // Intent or a missing extra still answers success, with null data.
                AppRouterTool.goToSafePublicBenefitStudyVideoActivity(this, onPublicBenefitStudyVideoDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        OnStudyVideoVO onStudyVideoVO = null;
                        if (data != null) {
                            onStudyVideoVO = (OnStudyVideoVO) data.getSerializableExtra("onStudyVideoVO");
                        }
                        uniJSCallbackInvoke(callback, getSuccessResult(onStudyVideoVO));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 公益课堂视频学习
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onPublicCourseStudyVideo(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnPublicCourseStudyVideoDTO onPublicCourseStudyVideoDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnPublicCourseStudyVideoDTO.class);
            if (onPublicCourseStudyVideoDTO != null) {
                // Same result handling as onPublicBenefitStudyVideo, but for the public-course
                // video page.
                AppRouterTool.goToSafePublicCourseStudyVideoActivity(this, onPublicCourseStudyVideoDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        OnStudyVideoVO onStudyVideoVO = null;
                        if (data != null) {
                            onStudyVideoVO = (OnStudyVideoVO) data.getSerializableExtra("onStudyVideoVO");
                        }
                        uniJSCallbackInvoke(callback, getSuccessResult(onStudyVideoVO));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * Set by the method that starts a poll. Each poll task holds its own fields of the same
     * names. Any exit path in its loop clears its isRefreshTokenRunning, and its
     * startRefreshTokenTimeMillis is the zero point for the 5000 ms limit.
     */
    private volatile boolean isRefreshTokenRunning = false;
    /**
     * Both outer fields are written by onRefreshToken before each poll starts. Inside run(), the
     * Runnable's own fields of the same names shadow them, so the loop reads only the task's
     * copies.
     */
    private volatile long startRefreshTokenTimeMillis = 0;

    /**
     * 刷新token令牌
     */
    @UniJSMethod(uiThread = true)
    public void onRefreshToken(JSONObject modelJo, UniJSCallback callback) {
        // One of two outcomes. If the token sent by JS already differs from TokenManager's, the
        // app's current access token, refresh token and expiry go back at once; if they match, a
        // refresh is broadcast and a worker thread waits for TokenManager to change.
        if (modelJo != null) {
            // Only the access token is read from the DTO. An empty value gives ParamsNotEmpty, and
            // neither the broadcast nor the poll happens.
            String accessToken = new Gson().fromJson(modelJo.toJSONString(), OnRefreshTokenDTO.class).getAccessToken();
            if (StringUtils.isNotEmpty(accessToken)) {
                if (!StringUtils.equals(accessToken, TokenManager.getInstance().getAccessToken())) {
                    //uni-app内传递过来的与当前app内的不一致，将app内最新的token信息传给uni-app端
                    OnRefreshTokenV0 onRefreshTokenV0 = new OnRefreshTokenV0();
                    onRefreshTokenV0.setAccessToken(TokenManager.getInstance().getAccessToken());
                    onRefreshTokenV0.setRefreshToken(TokenManager.getInstance().getRefreshToken());
                    onRefreshTokenV0.setExpireTime(TokenManager.getInstance().getExpireTime());
                    uniJSCallbackInvoke(callback, getSuccessResult(onRefreshTokenV0));
                } else {
                    //广播刷新token
                    Intent intent = new Intent("action.com.tormevik.android.megatron.app.RefreshTokenReceiver");
                    // The broadcast carries the token JS currently holds, the same value the poll
                    // compares against.
                    intent.putExtra("accessToken", accessToken);
                    intent.setPackage(getContext().getPackageName());
                    getContext().getApplicationContext().sendBroadcast(intent);
                    //启动子线程轮询，判断当前accessToken和之前的accessToken是不是一样的，若不相同，则表示刷新token成功
                    isRefreshTokenRunning = true;
                    // The task takes its own flag and start time when it is created, so the loop
                    // measures elapsed time from its own value.
                    startRefreshTokenTimeMillis = System.currentTimeMillis();
                    // Each call creates its own single-thread executor. The task shuts it down at
                    // the end of run(), so the thread ends with its poll.
                    ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.submit(new Runnable() {
                        // Per-task state, so another refresh call cannot change it while this
                        // task is polling.
                        private volatile boolean isRefreshTokenRunning = true;
                        // Taken when the Runnable is constructed, just before submit, so the 5000
                        // ms window is measured from that moment.
                        private final long startRefreshTokenTimeMillis = System.currentTimeMillis();

                        @Override
                        public void run() {
                            String newAccessToken = null;
                            // Polls every 100 ms for about 5000 ms at most, roughly 50 checks. The
                            // loop ends when the token changes, the token becomes empty, time runs
                            // out, the activity is gone or finishing, or the sleep is interrupted.
                            while (isRefreshTokenRunning) {
                                // Re-checked on every pass, so the poll stops as soon as the
                                // hosting activity is missing or finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    try {
                                        if (StringUtils.isNotEmpty(TokenManager.getInstance().getAccessToken())) {
                                            // A non-empty token that differs from the one JS sent
                                            // means the refresh has landed. That token is kept for
                                            // the answer after the loop.
                                            if (!StringUtils.equals(accessToken, TokenManager.getInstance().getAccessToken())) {
                                                //说明token已经更新，不为同一个了
                                                newAccessToken = TokenManager.getInstance().getAccessToken();
                                                isRefreshTokenRunning = false;
                                                break;
                                            } else {
                                                // Example: with the window starting at t=0, a check
                                                // at t=5080 ms finds 5080 > 5000. The poll gives up
                                                // with newAccessToken still null.
                                                if (System.currentTimeMillis() - startRefreshTokenTimeMillis > 5000) {
                                                    //已经超过5秒了，不在取值，直接跳出循环
                                                    isRefreshTokenRunning = false;
                                                    break;
                                                } else {
                                                    // 100 ms between checks; an interrupt during this
                                                    // sleep lands in the catch below.
                                                    Thread.sleep(100);
                                                }
                                            }
                                        } else {
                                            //Token为空了，不需要在执行了，跳出循环
                                            isRefreshTokenRunning = false;
                                            break;
                                        }
                                    } catch (InterruptedException e) {
                                        // Clearing the flag ends the while loop at its next test,
                                        // as the break does on the other exits.
                                        isRefreshTokenRunning = false;
                                    }
                                } else {
                                    isRefreshTokenRunning = false;
                                    break;
                                }
                            }

                            // No callback is sent once the activity is gone. Otherwise a captured
                            // token answers success, and every other exit (timeout, empty token,
                            // interruption) answers the NO_LOGIN_INFO error.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (StringUtils.isNotEmpty(newAccessToken)) {
                                    OnRefreshTokenV0 onRefreshTokenV0 = new OnRefreshTokenV0();
                                    onRefreshTokenV0.setAccessToken(newAccessToken);
                                    // The refresh token and expiry are read at this point, after
                                    // the access token was seen to change.
                                    onRefreshTokenV0.setRefreshToken(TokenManager.getInstance().getRefreshToken());
                                    onRefreshTokenV0.setExpireTime(TokenManager.getInstance().getExpireTime());
                                    uniJSCallbackInvoke(callback, getSuccessResult(onRefreshTokenV0));
                                } else {
                                    uniJSCallbackInvoke(callback, getErrorResult(HttpErrorCode.NO_LOGIN_INFO.getValue(), HttpErrorCode.NO_LOGIN_INFO.getStrValue()));
                                }
                            }
                            // shutdownNow is called from inside the task itself, after all of its
                            // work and the callback are done.
                            scheduledExecutorService.shutdownNow();
                        }
                    });
                }
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 申请app运行权限，如录音录像、拍照、相机权限
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onRequestAppPermission(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnRequestAppPermissionDTO onRequestAppPermissionDTO = new Gson().fromJson(modelJo.toJSONString(), OnRequestAppPermissionDTO.class);
            if (StringUtils.isNotEmpty(onRequestAppPermissionDTO.getPermission())) {
                // Codes arrive comma-separated and map to 1 RECORD_AUDIO, 2 CAMERA, 3
                // READ_MEDIA_IMAGES and 4 READ_MEDIA_VIDEO; unknown codes are skipped. Example:
                // "2,9,1" requests CAMERA and RECORD_AUDIO, while " 2" with a space matches
                // nothing.
                String[] permissionNumberArray = onRequestAppPermissionDTO.getPermission().split(",");
                List<String> permissionList = new ArrayList<>();
                for (String permissionNumber : permissionNumberArray) {
                    if ("1".equals(permissionNumber)) {
                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                    } else if ("2".equals(permissionNumber)) {
                        permissionList.add(Manifest.permission.CAMERA);
                    } else if ("3".equals(permissionNumber)) {
                        permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                    } else if ("4".equals(permissionNumber)) {
                        permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
                    }
                }

                // If no code was recognised, ParamsError is returned and no permission dialog
                // appears.
                if (ListUtil.isNotNullList(permissionList)) {
                    requestPermissions(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            uniJSCallbackInvoke(callback, getSuccessResult(new OnRequestAppPermissionVO(true)));
                        }

                        @Override
                        public void onPermissionRefuse() {
                            // A refusal is still a success result. Only the VO's boolean tells JS
                            // whether the permissions were granted.
                            uniJSCallbackInvoke(callback, getSuccessResult(new OnRequestAppPermissionVO(false)));
                        }
                    }, permissionList.toArray(new String[0]));
                } else {
                    uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsError));
                }
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 请求位置
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onRequestLocation(JSONObject modelJo, UniJSCallback callback) {
        // The GPS switch is checked before permission. When it is off, the settings dialog answers
        // the callback and no permission is requested.
        if (!SystemTool.isOpenGps(getContext())) {
            showOpenGpsDialog(getContext(), callback);
            return;
        }

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // AMapLocationTask delivers one position or a failure. A failure shows the failure
                // dialog, whose dismissal sends OperationFailed.
                new AMapLocationTask(getContext(), new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onFailure() {
                        showGpsFailureDialog(getContext(), callback);
                    }

                    @Override
                    public void onGetLocation(GpsShortInfo gpsInfo) {
                        OnRequestLocationVO onRequestLocationVO = new OnRequestLocationVO();
                        onRequestLocationVO.setLat(gpsInfo.getLat());
                        onRequestLocationVO.setLng(gpsInfo.getLng());
                        // The region code is turned into a String for the VO, while latitude,
                        // longitude, address and name are copied as they are.
                        onRequestLocationVO.setRegionCode("" + gpsInfo.getRegionCode());
                        onRequestLocationVO.setAddress(gpsInfo.getAddress());
                        onRequestLocationVO.setName(gpsInfo.getName());
                        uniJSCallbackInvoke(callback, getSuccessResult(onRequestLocationVO));
                    }
                });
            }

            @Override
            public void onPermissionRefuse() {
                // A refused location permission reuses the failure dialog, so JS sees the same
                // OperationFailed as for a failed position fix.
                showGpsFailureDialog(getContext(), callback);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 扫描顾问二维码
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onScanCounselorQrcode(JSONObject modelJo, UniJSCallback callback) {
        // modelJo only has to be non-null; its content is not read.
        if (modelJo != null) {
            IndexScanLoginUtil.gotoQRScanCounselor(this, new IndexScanLoginUtil.QRCodeBackCallListener() {
                // Enterprise ids from the scanner are ignored here. Only a counselor code answers
                // the callback, with counselorId and systemId.
                @Override
                public void onGetEntId(String entId) {

                }

                @Override
                public void onGetCounselorId(String counselorId, String systemId) {
                    OnScanCounselorQrcodeVO onScanCounselorQrcodeVO = new OnScanCounselorQrcodeVO(counselorId, systemId);
                    uniJSCallbackInvoke(callback, getSuccessResult(onScanCounselorQrcodeVO));
                }
            });
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 选择驾驶员
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onSelectDriver(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnSelectDriverDTO onSelectDriverDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnSelectDriverDTO.class);
            if (onSelectDriverDTO != null) {
                // Only selectMode 1 is handled: it opens DriverManagePage with lookType 1 and
                // returns one driver. Other modes return without a callback.
                if (onSelectDriverDTO.getSelectMode() == 1) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("lookType", 1);
                    AppRouterTool.goToSingleFlutterActivity(this, "/DriverManagePage", params, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            HashMap<String, Object> resultMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                            Object driverModelObj = null;
                            if (resultMap != null) {
                                driverModelObj = resultMap.get("driverModel");
                            }

                            // The driverModel entry must be a JSON string. It is parsed into
                            // FriendDriverInfo and wrapped in a one-item list, so the answer has
                            // the list shape that driverListToOnSelectDriverList produces.
                            if (driverModelObj instanceof String) {
                                FriendDriverInfo driverInfo = new Gson().fromJson((String) driverModelObj, FriendDriverInfo.class);
                                ArrayList<FriendDriverInfo> driverList = new ArrayList();
                                driverList.add(driverInfo);
                                uniJSCallbackInvoke(callback, getSuccessResult(driverListToOnSelectDriverList(driverList)));
                            }
                        }
                    });
                }
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 选择图片并上传OSS
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onSelectPictureAndUpload(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnSelectPictureDTO selectPictureDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnSelectPictureDTO.class);
            if (selectPictureDTO != null) {
                // Two chained pages. The picker returns local paths in imagePathList, then
                // uploadPicture sends them to OSS and the callback gets the URLs; cancelling the
                // picker gives OperationFailed.
                AppRouterTool.goToSelectPicturePlugActivity(this, selectPictureDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        ArrayList<String> imagePathList = null;
                        if (data != null) {
                            imagePathList = (ArrayList<String>) data.getSerializableExtra("imagePathList");
                        }
                        // imagePathList is null when the picker returned no Intent, and it is
                        // passed on unchanged.
                        uploadPicture(imagePathList, selectPictureDTO.getOssModule(), callback);
                    }

                    @Override
                    public void onResultCanceled(Intent data) {
                        uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 选择泵车选项
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onSelectPumpCar(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnSelectPumpCarDTO selectPictureDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnSelectPumpCarDTO.class);
            // maxNum must be above 0. A zero or negative limit is answered with ParamsNotEmpty,
            // like missing parameters.
            if (selectPictureDTO != null && selectPictureDTO.getMaxNum() > 0) {
                AppRouterTool.goToSelectPumpCarActivity(this, selectPictureDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The list in the page's OBJECT extra is returned unchanged as the success
                        // data.
                        ArrayList dataList = (ArrayList) data.getSerializableExtra("OBJECT");
                        uniJSCallbackInvoke(callback, getSuccessResult(dataList));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 前往发送事件页面
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onSendEvent(JSONObject modelJo) {
        if (modelJo != null) {
            OnSendEventDTO onSendEventDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnSendEventDTO.class);
            if (onSendEventDTO != null) {
                // Only the event type is forwarded, and the page opens without waiting for any
                // result.
                AppRouterTool.goToSendEventPlugActivity(getContext(), onSendEventDTO.getEventType());
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 视频课堂视频学习
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onStudyVideo(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnStudyVideoDTO onStudyVideoDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnStudyVideoDTO.class);
            if (onStudyVideoDTO != null) {
                // Same result handling as the public study videos: an OnStudyVideoVO, or null, in
                // a success result.
                AppRouterTool.goToSafeStudyVideoActivity(this, onStudyVideoDTO, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        OnStudyVideoVO onStudyVideoVO = null;
                        if (data != null) {
                            onStudyVideoVO = (OnStudyVideoVO) data.getSerializableExtra("onStudyVideoVO");
                        }
                        uniJSCallbackInvoke(callback, getSuccessResult(onStudyVideoVO));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * app跳转主页，并且关闭IM窗口
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onTabMain(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {

            OnTabMainDTO onTabMainDTO = new Gson().fromJson(modelJo.toJSONString(), OnTabMainDTO.class);
            // The type selects which main tab goToTabMainPage opens. No other DTO field is read.
            int type = onTabMainDTO.getType();
            AppRouterTool.goToTabMainPage(getContext(), type);
            // The close-IM broadcast is posted 200 ms after the navigation request. It is limited
            // to this package by setPackage.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟发送关闭IM界面的广播
                    Intent intent = new Intent("action.com.tormevik.android.megatron.app.CloseImReceiver");
                    intent.setPackage(getContext().getPackageName());
                    getContext().getApplicationContext().sendBroadcast(intent);
                }
            }, 200);

            return getSuccessResult();
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 讯飞语音播报
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onTextToSound(JSONObject modelJo) {
        if (modelJo != null) {
            OnTextToSoundDTO onTextToSoundDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnTextToSoundDTO.class);
            if (onTextToSoundDTO != null && StringUtils.isNotEmpty(onTextToSoundDTO.getText())) {
                // The text is spoken through XunfeiTool with the given play count. Success only
                // means speaking was requested.
                XunfeiTool.textToSound(getContext(), onTextToSoundDTO.getText(), onTextToSoundDTO.getPlayCount(), true);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 前往学习中心的学习统计页
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onToLearningStatistics(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            // modelJo is only checked for null; LearningStatisticsPage opens with no parameters.
            AppRouterTool.goToSingleFlutterActivity(getContext(), "/LearningStatisticsPage", null);
            return getSuccessResult();
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 打开交通劝导人脸识别界面
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onTrafficPersuasionFace(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnTrafficPersuasionFaceDTO onTrafficPersuasionFaceDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnTrafficPersuasionFaceDTO.class);
            if (onTrafficPersuasionFaceDTO != null) {
                // Permission, the camera check and the result codes are all handled in
                // openTrafficPersuasionFace.
                openTrafficPersuasionFace(onTrafficPersuasionFaceDTO, callback);
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 前往交通劝导地图页
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onTrafficPersuasionMap(JSONObject modelJo) {
        if (modelJo != null) {
            OnTrafficPersuasionMapDTO onTrafficPersuasionMapDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnTrafficPersuasionMapDTO.class);
            if (onTrafficPersuasionMapDTO != null) {
                // The whole DTO is handed to the map page, and none of its fields are checked
                // here.
                AppRouterTool.goToTrafficPersuasionMapActivity(getContext(), onTrafficPersuasionMapDTO);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 打开智能车证识别页面
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = true)
    public void onVehicleLicense(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnVehicleLicenseDTO onVehicleLicenseDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnVehicleLicenseDTO.class);
            if (onVehicleLicenseDTO != null) {
                // Same normalisation as the other OCR entries: 1 and 2 keep their value, and
                // anything else becomes 0.
                int type = 0;
                if (onVehicleLicenseDTO.getType() == 1) {
                    type = 1;
                } else if (onVehicleLicenseDTO.getType() == 2) {
                    type = 2;
                }
                AppRouterTool.goToOcrVehicleLicensePlug(this, type, onVehicleLicenseDTO.getOssModule(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The ocrVehicleLicenseResultModel entry must be a JSON string, which is
                        // parsed into OnVehicleLicenseResultVO. Any other shape gives
                        // OperationFailed.
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        Object ocrVehicleLicenseResultObj = null;
                        if (resultMap != null) {
                            ocrVehicleLicenseResultObj = resultMap.get("ocrVehicleLicenseResultModel");
                        }

                        if (ocrVehicleLicenseResultObj instanceof String) {
                            OnVehicleLicenseResultVO onVehicleLicenseResultVO = new Gson().fromJson((String) ocrVehicleLicenseResultObj, OnVehicleLicenseResultVO.class);
                            uniJSCallbackInvoke(callback, getSuccessResult(onVehicleLicenseResultVO));
                        } else {
                            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                        }
                    }

                    @Override
                    public void onResultCanceled(Intent data) {
                        uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.OperationFailed));
                    }
                });
            } else {
                uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
            }
        } else {
            uniJSCallbackInvoke(callback, getErrorResult(ModuleErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 触摸震动
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onVibrator(JSONObject modelJo) {
        // Reads the vibrator from the SDK instance's context and vibrates for 200 ms when the
        // service exists. Success is returned even when it does not exist.
        Vibrator vibrator = (Vibrator) mUniSDKInstance.getContext().getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        return getSuccessResult();
    }

    /**
     * 查看视频详细
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onVideoDetails(JSONObject modelJo) {
        if (modelJo != null) {
            OnVideoDetailsDTO onVideoDetailsDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnVideoDetailsDTO.class);
            // videoId is the one required field, and the whole DTO goes to the details page.
            if (onVideoDetailsDTO != null && StringUtils.isNotEmpty(onVideoDetailsDTO.getVideoId())) {
                AppRouterTool.goToVideoDetailsActivity(getContext(), onVideoDetailsDTO);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }

    /**
     * 放大查看电子面单
     *
     * @param modelJo 调用端需要传递的参数
     */
    @SuppressLint("LongLogTag")
    @UniJSMethod(uiThread = false)
    public JSONObject onZoomElectronBill(JSONObject modelJo, UniJSCallback callback) {
        if (modelJo != null) {
            OnZoomElectronBillDTO onZoomElectronBillDTO = new GsonBuilder().create().fromJson(modelJo.toJSONString(), OnZoomElectronBillDTO.class);
            // linkList must be a non-empty list. The bill page gets the whole DTO and this module
            // as its host.
            if (onZoomElectronBillDTO != null && ListUtil.isNotNullList(onZoomElectronBillDTO.getLinkList())) {
                AppRouterTool.goToShowElectronBillActivity(this, onZoomElectronBillDTO);
                return getSuccessResult();
            } else {
                return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
            }
        } else {
            return getErrorResult(ModuleErrorInfo.ParamsNotEmpty);
        }
    }
}
