/*
 * Error codes paired with Chinese messages. Lookups by code or by message scan every constant and
 * fall back to Unknown.
 */
package com.tormevik.android.cordova.info.enumdata;

/**
 * CordovaError枚举
 */
public enum  CordovaErrorInfo {

    Unknown("Unknown","未知"),
    OperationFailed("5003","操作失败"),
    ParamsNotEmpty("1001","参数不能为空"),//参数为空
    ParamsError("1002","参数错误");//参数错误

    private final String val;
    private final String sval;

    CordovaErrorInfo(String val, String sval){
        this.val = val;
        this.sval = sval;
    }

    //用id找枚举
    public static CordovaErrorInfo getEnumForId(String val){
        CordovaErrorInfo[] infos = CordovaErrorInfo.values();

        for (CordovaErrorInfo info : infos) {
            if (info.getValue().equals(val)) {
                return info;
            }
        }

        return Unknown;
    }

    //用string value找枚举
    public static CordovaErrorInfo getEnumForString(String str){
        CordovaErrorInfo[] infos = CordovaErrorInfo.values();

        for (CordovaErrorInfo info : infos) {
            if (info.getStrValue().equals(str)) {
                return info;
            }
        }

        return Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public String getValue(){return val;}

}
