/*
 * Runs a vehicle licence scan for the side or sides named by the OnVehicleLicenseDTO extra, then
 * returns the OCR fields together with the uploaded image URLs. The flow is a chain of callbacks:
 * camera permission, then OCR credentials from OcrCredentialsTool, then the Tencent OCR scan, then
 * a new resultVO filled from the scan, then UploadOSSPicturePlugActivity (through AppRouterTool)
 * with the scanned image paths, and finally the returned URLs are written into resultVO. The
 * result goes back as "resultVO" with RESULT_OK. cardType, set once in initViews, decides the OCR
 * type, which fields are filled, which images are uploaded and how many URLs are needed. Each
 * refusal, cancel or error dismisses the loading dialog and finishes without a result.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnVehicleLicenseResultVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OCRFederationToken;
import com.tormevik.android.megatron.app.uniapp.tool.OcrCredentialsTool;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.model.VehicleLicenseCardInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 行驶证OCR识别与上传组件
 *
 */
public class VehicleLicensePlugActivity extends CommonActivity {

    /**
     * Type 0 is rejected in initViews, so the default branches only see other non-zero values, for
     * example 3.
     */
    private int cardType; //行驶证类型，1:行驶证正面，2:行驶证背面，其他:行驶证正背面

    /**
     * Created anew in each OCR success callback; the fill methods and fillImageUrls write into it,
     * so none of them may run before that callback.
     */
    private OnVehicleLicenseResultVO resultVO; //行驶证OCR信息及上传后的OSS地址

    /**
     * 初始化控件
     */
    private void initViews() {
        OnVehicleLicenseDTO argsObject = (OnVehicleLicenseDTO) getIntent().getSerializableExtra("onVehicleLicenseDTO");
        // A type of 0 is treated the same as a missing DTO.
        if (argsObject == null || argsObject.getType() == 0) {
            finish();
            return;
        }

        cardType = argsObject.getType();
        recognizeCard();
    }

    /**
     * 获取OSS的图片地址并填充到结果对象中
     * @param list OSS的图片地址列表
     */
    private boolean fillImageUrls(ArrayList<String> list) {
        // Returns false when the list holds fewer URLs than the card type needs, and extra URLs
        // are ignored; for example, cardType 3 with one URL gives false, and the caller finishes
        // without a result.
        switch (cardType) {
            case 1://行驶证正面
                if (list.size() > 0) {
                    resultVO.setFrontImageUrl(list.get(0));
                    return true;
                }
                break;
            case 2://行驶证背面
                if (list.size() > 0) {
                    resultVO.setBackImageUrl(list.get(0));
                    return true;
                }
                break;
            default:
                // Index 0 is the front and index 1 the back, matching the order in which the scan
                // callback adds the two image paths.
                if (list.size() >= 2) {
                    resultVO.setFrontImageUrl(list.get(0));
                    resultVO.setBackImageUrl(list.get(1));
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 填充结果对象中的背面OCR信息
     * @param info OCR识别的行驶证背面信息
     */
    private void fillBackSideInfo(VehicleLicenseCardInfo info) {
        // A null scan result leaves the back-side fields of resultVO unset.
        if (info == null) {
            return;
        }

        // 背面识别信息填充
        resultVO.setAuthorizedCarryCapacity(info.getAuthorizedCarryCapacity());//核定载人数
        resultVO.setAuthorizedLoadQuality(info.getAuthorizedLoadQuality());//核定载质量
        resultVO.setFileNumber(info.getFileNumber());//档案编号
        resultVO.setTotal(info.getTotalMass());//总质量
        resultVO.setInspectionRecord(info.getInspectionRecord());//检验记录
        resultVO.setExternalDimensions(info.getExternalDimensions());//外廓尺寸
        resultVO.setTotalQuasiTractionMass(info.getTotalQuasiTractionMass());//准牵引总质量
        resultVO.setCurbWeright(info.getCurbWeight());//整备质量
        resultVO.setLicensePlateNum(info.getLicensePlateNum());//号牌号码
    }

    /**
     * 填充结果对象中的正面OCR信息
     * @param info OCR识别的行驶证正面信息
     */
    private void fillFrontSideInfo(VehicleLicenseCardInfo info) {
        // A null scan result leaves the front-side fields of resultVO unset.
        if (info == null) {
            return;
        }

        // 正面识别信息填充
        resultVO.setSign("");
        resultVO.setPlateNo(info.getPlateNo());//号牌号码
        resultVO.setVehicleType(info.getVehicleType());//车辆类型
        resultVO.setOwner(info.getOwner());//所有人
        resultVO.setAddress(info.getAddress());//住址
        resultVO.setUseCharacter(info.getUseCharacter());//使用性质
        resultVO.setModel(info.getModel());//品牌型号
        resultVO.setVin(info.getVin());//车辆识别代码
        resultVO.setEngineNo(info.getEngineNo());//发动机号码
        resultVO.setRegisteDate(info.getRegisteDate());// 注册日期
        resultVO.setIssueDate(info.getIssueDate());// 发证日期
        resultVO.setLicenseStamp(info.getSeal());//印章信息
    }

    /**
     * Types 1 and 2 pass through unchanged; every other value becomes 0, the type this class sends
     * when both sides are scanned.
     */
    private int getOcrCardType() {
        switch (cardType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    private void goToUpload(ArrayList<String> fileUrlList) {
        //先把图片上传到OSS，得到访问地址，作为OCR识别结果的一部分回传。
        AppRouterTool.goToUploadOSSPicturePlugActivity(activity, fileUrlList, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                // The URL list is read as a Serializable extra; a null intent or a missing extra
                // leaves it null and sends control to the else branch.
                ArrayList<String> imageUrlList = null;
                if (intent != null) {
                    imageUrlList = (ArrayList<String>) intent.getSerializableExtra("imageUrlList");
                }
                // If the URLs do not cover the requested sides, the activity finishes without
                // setResult, so the caller gets no resultVO.
                if (imageUrlList != null && fillImageUrls(imageUrlList)) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("resultVO", resultVO);
                    setResult(RESULT_OK, intent2);
                    // The dialog shown in recognizeCard is dismissed on each exit path here,
                    // because this class does not dismiss it in onDestroy.
                    getLoadDialog().dismiss();
                    finish();
                } else {
                    getLoadDialog().dismiss();
                    finish();
                }
            }

            @Override
            public void onResultCanceled(Intent intent) {
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 调用腾讯OCR接口
     */
    private void recognizeCard() {
        // The dialog stays up across the permission request, OCR, and the whole upload step.
        getLoadDialog().show();
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Credentials are requested only after camera permission is granted, and a new
                // request is made on each attempt.
                OcrCredentialsTool.request(activity, new OcrCredentialsTool.Callback() {
                    @Override
                    public void onCredentials(OCRFederationToken.CredentialsBean credentials) {
                        TencentOcrManager.getInstance().vehicleLicense(activity, getOcrCardType(), credentials, new OnOCRScanCallBack<VehicleLicenseCardInfo>() {
                        @Override
                        public void onSuccess(VehicleLicenseCardInfo info) {
                            // This is the earliest point at which resultVO exists for the fill
                            // methods and fillImageUrls.
                            resultVO = new OnVehicleLicenseResultVO();
                            ArrayList<String> fileUrlList = new ArrayList<>();
                            //设置信息及要上传的图片地址列表
                            switch (cardType) {
                                case 1:
                                    fillFrontSideInfo(info);
                                    // Uri.fromFile(...).getPath() turns the scanned file into the
                                    // plain path string that the upload activity expects in its
                                    // picture list.
                                    fileUrlList.add(Uri.fromFile(new File(info.getFrontImageSrc())).getPath());
                                    break;
                                case 2:
                                    fillBackSideInfo(info);
                                    fileUrlList.add(Uri.fromFile(new File(info.getBackImageSrc())).getPath());
                                    break;
                                // For both sides, the front path is added before the back path,
                                // which gives the index order that fillImageUrls reads.
                                default:
                                    fillFrontSideInfo(info);
                                    fileUrlList.add(Uri.fromFile(new File(info.getFrontImageSrc())).getPath());
                                    fillBackSideInfo(info);
                                    fileUrlList.add(Uri.fromFile(new File(info.getBackImageSrc())).getPath());
                                    break;
                            }
    
                            // The dialog is left showing here; the upload result callbacks in
                            // goToUpload dismiss it.
                            goToUpload(fileUrlList);
                        }
    
                        @Override
                        public void onCancel() {
                            getLoadDialog().dismiss();
                            finish();
                        }
    
                        @Override
                        public void onError(String errorMsg) {
                            showMessage(errorMsg);
                            getLoadDialog().dismiss();
                            finish();
                        }
                    });
                    }

                    @Override
                    public void onError() {
                        // Failing to get OCR credentials ends the flow before any scan starts.
                        showMessage("行驶证识别错误");
                        getLoadDialog().dismiss();
                        finish();
                    }
                });
            }

            @Override
            public void onPermissionRefuse() {
                getLoadDialog().dismiss();
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on Android 8.0 (API 26) is orientation left unspecified; every other version is
        // locked to portrait, and either way this is requested before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }
}
