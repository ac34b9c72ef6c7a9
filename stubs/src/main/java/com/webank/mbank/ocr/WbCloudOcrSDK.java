// Stand-in for the WeBank cloud OCR SDK: holds the settings of a card scan (mode, protocol corp name, listener); the scan itself can't run here.
package com.webank.mbank.ocr;

public class WbCloudOcrSDK {

    private static WbCloudOcrSDK instance;

    private WBOCRTYPEMODE modeType = WBOCRTYPEMODE.WBOCRSDKTypeNormal;
    private String protocolCorpName = "";
    private boolean ipv6;
    private IDCardScanResultListener idCardScanResultListener;

    public static synchronized WbCloudOcrSDK getInstance() {
        if (instance == null) {
            instance = new WbCloudOcrSDK();
        }
        return instance;
    }

    public WBOCRTYPEMODE getModeType() {
        return modeType;
    }

    /** The corp name shown in the consent text, optionally followed by "$$$" or "|" and a page type. */
    public String getProtocolCorpName() {
        return protocolCorpName;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public IDCardScanResultListener getIDCardScanResultListener() {
        return idCardScanResultListener;
    }

    /** What can be scanned: ID card sides, bank card, driving and vehicle licences, or a picked photo. */
    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal,
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide,
        WBOCRSDKTypeBankSide,
        WBOCRSDKTypeDriverLicenseSide,
        WBOCRSDKTypeVehicleLicenseNormal,
        WBOCRSDKTypeVehicleLicenseFrontSide,
        WBOCRSDKTypeVehicleLicenseBackSide
    }

    /** Hears how a scan ended: a result code and a message. */
    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }
}
