/*
 * Int scan-mode codes 0 to 4, held as static finals in an instantiable class; 0, the unset int
 * default, is the comprehensive mode.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

public class ScanModeCode {
    /**
     * 综合扫码
     */
    public static final  int COMPREHENSIVE_SCAN_MODE=0;
    /**
     * 扫码登录
     */
    public static final  int LOGIN_SCAN_MODE=1;
    /**
     * 邀请二维码的扫码
     */
    public static final  int INVITE_SCAN_MODE=2;
    /**
     * 获取企业ID的扫码
     */
    public static final  int GET_ENT_ID_SCAN_MODE=3;
    /**
     * 获取顾问二维码的扫码
     */
    public static final  int GET_COUNSELOR_QRCODE_MODE=4;
}
