/*
 * Scans one or both sides of a driver's license and returns the recognized fields with uploaded
 * image URLs to the caller. On creation it reads the request DTO and stores its type. It then asks
 * for camera permission, fetches OCR credentials and runs the Tencent driver-license scan. A
 * successful scan sets cardInfo, normalizes its fields, and hands the captured image files to the
 * upload plug activity. The returned URLs are written into cardInfo, which goes back as "resultVO"
 * with RESULT_OK. Every cancel, refusal or error path in startScan and uploadImages dismisses the
 * load dialog and finishes without calling setResult.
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
import com.tormevik.android.megatron.app.bean.uniapp.OnDriverLicenseDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OCRFederationToken;
import com.tormevik.android.megatron.app.uniapp.tool.OcrCredentialsTool;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.model.DriverLicenseCardInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * uniapp的驾照插件界面
 */
public class DriverLicensePlugActivity extends CommonActivity {

    /**
     * Scan mode from the DTO: 1 is front only, 2 is back only, and any other non-zero value scans
     * both sides; 0 is rejected in initViews.
     */
    private int type;

    /**
     * Null until the scan succeeds; onSuccess sets it and fillCardFields and applyImageSrcs then
     * mutate it, so applyImageSrcs may only run after onSuccess.
     */
    private DriverLicenseCardInfo cardInfo;

    private void initViews() {
        OnDriverLicenseDTO onDriverLicenseDTO = (OnDriverLicenseDTO) getIntent().getSerializableExtra("onDriverLicenseDTO");

        // A missing DTO or type 0 closes the screen at once, before the load dialog is ever shown.
        if (onDriverLicenseDTO == null || onDriverLicenseDTO.getType() == 0) {
            finish();
            return;
        }

        type = onDriverLicenseDTO.getType();
        startScan();
    }

    /**
     * 格式化车次类型
     * 说明：
     * 识别结果的车次类型可能是（"A1,A2,B1,B2,C1,C2,C3,C4"、"A1 A2 B1 B2 C1 ...", "A1A2"）, 这里统一把值处理成"A1,A2"
     * @param classType 腾讯识别结果返回的车次类型值
     * @return 返回如('A1,A2')字符串，或者NULL
     */
    private String formatClassType(String classType) {
        // Null or empty input is returned unchanged rather than converted to null.
        if (StringUtils.isEmpty(classType)) {
            return classType;
        }

        // 把空格和逗号干掉，后面统一使用正则匹配
        String formatClassType = classType.replaceAll(" ", "").replaceAll(",", "");

        // Each match is A, B or C followed by one digit, or a lone D, E or F; unmatched characters
        // are skipped. For example, "A1 A2 B1" becomes "A1A2B1", then the matches A1, A2 and B1
        // give "A1,A2,B1".
        Pattern pattern = Pattern.compile("[ABC]\\d|[D,E,F]");
        Matcher matcher = pattern.matcher(formatClassType);

        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            if (sb.length() == 0) {
                sb.append(matcher.group());
            } else {
                sb.append(",");
                sb.append(matcher.group());
            }
        }

        // If nothing matched, the builder is empty and sortClassTypes returns null, so an input
        // such as "X" yields null.
        return sortClassTypes(sb.toString());
    }

    /**
     * 计算证件过期时间
     * 说明：
     * 证件过期时间格式有2种情况 “长期”、“xx年”，有初次领证日期时，按当前日期加上年数计算出过期时间
     * @param firstDate 初次领证日期
     * @param endDate 证件过期时间
     * @return 返回一个标准的过期时间格式（xxxx-xx-xx），无法计算时返回原值
     */
    private String calcEndDate(String firstDate, String endDate) {
        if (StringUtils.isEmpty(endDate)) {
            return endDate;
        }

        // 长期就写死一个很远的时间
        if ("长期".equals(endDate)) {
            // Long-term validity is represented by a fixed far-future date so callers always get a
            // yyyy-MM-dd value.
            return "2999-01-01";
        }

        // 暂时只处理 ”xx年“ 这种格式
        if (endDate.contains("年")) {
            // For "6年" this yields 6; only a positive count combined with a non-empty first-issue
            // date is converted.
            int num = StringUtils.toInt(endDate.replace("年", ""));
            if (StringUtils.isNotEmpty(firstDate) && num > 0) {
                // The expiry is counted from today, not from firstDate; firstDate is only checked
                // for presence. For "6年", the result is today's date plus six years, formatted as
                // yyyy-MM-dd.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, num);
                Date date = calendar.getTime();
                return DateUtil.convertDateFormat(date, "yyyy-MM-dd");
            }
        }

        // Any other form, such as an already complete date, passes through unchanged.
        return endDate;
    }

    /**
     * Copies uploaded URLs into cardInfo in the same order uploadImages received the local paths:
     * index 0 is the front and index 1 is the back. It returns false when the list is too short
     * for the mode, and the caller then finishes without a result.
     */
    private boolean applyImageSrcs(ArrayList<String> uploadImageSrcs) {
        switch (type) {
            case 1:
                if (uploadImageSrcs.size() <= 0) {
                    return false;
                }
                cardInfo.setFrontImageSrc(uploadImageSrcs.get(0));
                break;
            case 2:
                if (uploadImageSrcs.size() <= 0) {
                    return false;
                }
                cardInfo.setBackImageSrc(uploadImageSrcs.get(0));
                break;
            default:
                if (uploadImageSrcs.size() < 2) {
                    return false;
                }
                cardInfo.setFrontImageSrc(uploadImageSrcs.get(0));
                cardInfo.setBackImageSrc(uploadImageSrcs.get(1));
                break;
        }

        return true;
    }

    /**
     * 重新填充驾照的字段
     * 说明：
     * 1.性别
     * 2.车次类型需要格式化
     * 3.证件到期时间重新计算一下
     */
    private void fillCardFields() {
        // Sex becomes "1" only for "男"; anything else, including null or an empty value, becomes
        // "2".
        cardInfo.setSex("男".equals(cardInfo.getSex()) ? "1" : "2");
        cardInfo.setClassType(formatClassType(cardInfo.getClassType()));
        // The start date is passed only so calcEndDate can check that one is present.
        cardInfo.setEndDate(calcEndDate(cardInfo.getStartDate(), cardInfo.getEndDate()));
    }

    /**
     * 启动扫描界面
     */
    private void startScan() {
        // Shown before the permission prompt and kept up through scanning and upload; each
        // terminal callback dismisses it.
        getLoadDialog().show();

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Credentials are requested on every scan; a credential failure ends the screen
                // through onError below.
                OcrCredentialsTool.request(activity, new OcrCredentialsTool.Callback() {
                    @Override
                    public void onCredentials(OCRFederationToken.CredentialsBean credentials) {
                        TencentOcrManager.getInstance().driverLicense(activity, getCardSide(), credentials, new OnOCRScanCallBack<DriverLicenseCardInfo>() {
                        @Override
                        public void onSuccess(DriverLicenseCardInfo scanCardInfo) {
                            cardInfo = scanCardInfo;
                            ArrayList<String> imageSrcs = new ArrayList<>();
    
                            // A back-only scan (type 2) skips fillCardFields, so its sex, class
                            // type and end date are returned exactly as recognized.
                            switch (type) {
                                case 1:
                                    fillCardFields();
                                    // Uri.fromFile(...).getPath() turns the scanner's file path
                                    // into a plain path string for the upload list.
                                    imageSrcs.add(Uri.fromFile(new File(scanCardInfo.getFrontImageSrc())).getPath());
                                    break;
                                case 2:
                                    imageSrcs.add(Uri.fromFile(new File(scanCardInfo.getBackImageSrc())).getPath());
                                    break;
                                default:
                                    fillCardFields();
                                    imageSrcs.add(Uri.fromFile(new File(scanCardInfo.getFrontImageSrc())).getPath());
                                    imageSrcs.add(Uri.fromFile(new File(scanCardInfo.getBackImageSrc())).getPath());
                                    break;
                            }
                            // The dialog is deliberately not dismissed here; the upload callback
                            // closes it.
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
                        showMessage("驾驶证识别错误");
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
     * Maps type 1 to 1 and type 2 to 2; every other type, including 3, gives 0.
     */
    private int getCardSide() {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    /**
     * 给车次进行排序
     *
     * @param classType 如: A2,A1,B2,B1,C1
     * @return 如: A1,A2,B1,B2,C1
     */
    private String sortClassTypes(String classType) {
        // An empty list is returned as null, which formatClassType passes on to the caller.
        if (StringUtils.isEmpty(classType)) {
            return null;
        }

        // Arrays.asList is fixed-size but still allows sorting in place.
        List<String> types = Arrays.asList(classType.split(","));
        // Plain string order: "B2,A1,C1" sorts to A1, B2, C1, and single letters such as D come
        // after C-series entries.
        Collections.sort(types, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        // Each entry gets a leading comma, and the first comma is then removed: ",A1,A2" becomes
        // "A1,A2".
        StringBuilder sb = new StringBuilder();
        for (String subClassType : types) {
            sb.append(",");
            sb.append(subClassType);
        }

        String value = sb.toString();

        return value.replaceFirst(",", "");
    }

    /**
     * 上传选中的图片
     */
    private void uploadImages(ArrayList<String> imageSrcs) {
        // Passes local file paths to the upload activity, which returns remote URLs under the
        // extra "imageUrlList".
        AppRouterTool.goToUploadOSSPicturePlugActivity(activity, imageSrcs, new ActivityResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResultOk(Intent data) {
                final ArrayList<String> imageUrlList;
                if (data != null)
                    imageUrlList = (ArrayList<String>) data.getSerializableExtra("imageUrlList");
                else imageUrlList = null;

                // Missing extras, or too few URLs for the mode, end the screen without RESULT_OK.
                if (imageUrlList != null && applyImageSrcs(imageUrlList)) {
                    Intent intentResult = new Intent();
                    intentResult.putExtra("resultVO", cardInfo);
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
        // Exactly on API 26 the orientation is left unspecified; on every other level it is forced
        // to portrait. This is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // No layout is set here; scanning starts straight away on creation.
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }
}
