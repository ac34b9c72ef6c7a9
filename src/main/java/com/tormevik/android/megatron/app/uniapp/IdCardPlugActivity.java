/*
 * Scans one or both sides of an ID card and returns the recognized data with uploaded image URLs
 * to the caller. The DTO type chooses the card side and the number of images. After camera
 * permission is granted and OCR credentials are fetched, the Tencent ID-card scan runs. fillResult
 * copies its output into a new OnIdCardResultVO for every type. The captured images then go to the
 * upload plug activity, and the returned URLs are added before the result is sent back as
 * "resultVO". The type and result fields carry state between the scan callback and the upload
 * callback.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnIdCardResultVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OCRFederationToken;
import com.tormevik.android.megatron.app.uniapp.tool.OcrCredentialsTool;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.model.IdCardInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * uniapp的身份证插件界面
 */
public class IdCardPlugActivity extends CommonActivity {

    /**
     * 1 is front only, 2 is back only, and any other non-zero value means both sides; 0 closes the
     * screen in initViews.
     */
    private int type;

    /**
     * Built fresh by fillResult on each successful scan; applyImageUrls adds the URLs later, so it
     * must not run before a scan succeeds.
     */
    private OnIdCardResultVO result;

    private void initViews() {
        OnIdCardDTO onIdCardDTO = (OnIdCardDTO) getIntent().getSerializableExtra("onIdCardDTO");

        if (onIdCardDTO == null || onIdCardDTO.getType() == 0) {
            finish();
            return;
        }

        type = onIdCardDTO.getType();
        startScan();
    }

    /**
     * URL order matches the path order built in onSuccess: index 0 is the front and index 1 is the
     * back. It returns false when too few URLs came back for the mode.
     */
    private boolean applyImageUrls(ArrayList<String> uploadImageUrls) {
        switch (type) {
            case 1:
                if (uploadImageUrls.size() <= 0) {
                    return false;
                }
                result.setFrontFullUrl(uploadImageUrls.get(0));
                break;
            case 2:
                if (uploadImageUrls.size() <= 0) {
                    return false;
                }
                result.setBackFullUrl(uploadImageUrls.get(0));
                break;
            default:
                if (uploadImageUrls.size() < 2) {
                    return false;
                }
                result.setFrontFullUrl(uploadImageUrls.get(0));
                result.setBackFullUrl(uploadImageUrls.get(1));
                break;
        }

        return true;
    }

    /**
     * Copies scan fields into the caller's result object. Sex becomes 1 only for "男" and 2
     * otherwise, and birth is reformatted from yyyy/MM/dd to yyyy-MM-dd.
     */
    private void fillResult(IdCardInfo resultVO) {
        result = new OnIdCardResultVO();
        result.setAddress(resultVO.getAddress());
        result.setBirth(DateUtil.convertDateFormat(resultVO.getBirth(),"yyyy/MM/dd", "yyyy-MM-dd"));
        result.setSex("男".equals(resultVO.getSex()) ? 1 : 2);
        result.setName(resultVO.getName());
        result.setAuthority(resultVO.getAuthority());
        result.setNation(resultVO.getNation());
        result.setIdCard(resultVO.getIdNum());
        // Validity text such as "2015.03.01-2035.03.01" splits on "-" into a start part and an end
        // part. If it does not split into exactly two parts, the end stays null.
        if (StringUtils.isNotEmpty(resultVO.getValidDate())) {
            String[] startAndEndDate = resultVO.getValidDate().split("-");
            String endDate = startAndEndDate.length == 2 ? startAndEndDate[1] : null;
            String startDate = DateUtil.convertDateFormat(startAndEndDate[0], "yyyy.MM.dd", "yyy-MM-dd");
            result.setStartDate(startDate);
            // Long-term validity becomes the fixed date 2999-01-01 instead of being parsed.
            if("长期".equals(endDate)){
                endDate = "2999-01-01";
            }else{
                endDate = DateUtil.convertDateFormat(endDate, "yyyy.MM.dd", "yyy-MM-dd");
            }
            result.setExpireDate(endDate);
        }
    }

    private int getCardSide(){
        switch (type){
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    /**
     * 启动扫描界面
     */
    private void startScan(){

        // Stays visible through permission, scan and upload; the terminal callbacks dismiss it.
        getLoadDialog().show();

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                OcrCredentialsTool.request(activity, new OcrCredentialsTool.Callback() {
                    @Override
                    public void onCredentials(OCRFederationToken.CredentialsBean credentials) {
                        TencentOcrManager.getInstance().idCardScan(activity, getCardSide(), credentials, new OnOCRScanCallBack<IdCardInfo>() {
                        @Override
                        public void onSuccess(IdCardInfo scanResult) {
                            // A null scan result shows an error message and closes the screen
                            // before fillResult could read it.
                            if (scanResult == null) {
                                showMessage("身份证识别错误");
                                finish();
                                return;
                            }
    
                            // The result is built for every type, including front-only and
                            // back-only scans, before the upload starts.
                            fillResult(scanResult);
                            ArrayList<String> imageSrcs = new ArrayList<>();
    
                            // Path order here fixes which uploaded URL applyImageUrls treats as
                            // front and which as back.
                            switch (type) {
                                case 1:
                                    imageSrcs.add(Uri.fromFile(new File(scanResult.getFrontImageSrc())).getPath());
                                    break;
                                case 2:
                                    imageSrcs.add(Uri.fromFile(new File(scanResult.getBackImageSrc())).getPath());
                                    break;
                                default:
                                    imageSrcs.add(Uri.fromFile(new File(scanResult.getFrontImageSrc())).getPath());
                                    imageSrcs.add(Uri.fromFile(new File(scanResult.getBackImageSrc())).getPath());
                                    break;
                            }
                            // The dialog stays shown; the upload callback closes it.
                            uploadImages(imageSrcs);
                        }
    
                        @Override
                        public void onCancel() {
                            getLoadDialog().dismiss();
                            finish();
                        }
    
                        @Override
                        public void onError(String ocrErrorMsg) {
                            showMessage(ocrErrorMsg);
                            getLoadDialog().dismiss();
                            finish();
                        }
                    });
                    }

                    @Override
                    public void onError() {
                        showMessage("身份证识别错误");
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
        }, "android.permission.CAMERA");
    }

    /**
     * 上传选中的图片
     */
    private void uploadImages(ArrayList<String> imageSrcs) {
        // Local paths go to the upload activity, which reports remote URLs in the extra
        // "imageUrlList".
        AppRouterTool.goToUploadOSSPicturePlugActivity(activity, imageSrcs, new ActivityResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResultOk(Intent data) {
                final ArrayList<String> imageUrlList;
                if (data != null)
                    imageUrlList = (ArrayList<String>) data.getSerializableExtra("imageUrlList");
                else imageUrlList = null;

                // Missing extras or too few URLs finish the screen without setting RESULT_OK.
                if (imageUrlList != null && applyImageUrls(imageUrlList)) {
                    Intent intentResult = new Intent();
                    intentResult.putExtra("resultVO", result);
                    setResult(RESULT_OK, intentResult);

                    getLoadDialog().dismiss();
                    finish();
                } else {
                    getLoadDialog().dismiss();
                    finish();
                }
            }

            @Override
            public void onResultCanceled(Intent data) {
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Exactly on API 26 the orientation stays unspecified; otherwise it is forced to portrait
        // before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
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
