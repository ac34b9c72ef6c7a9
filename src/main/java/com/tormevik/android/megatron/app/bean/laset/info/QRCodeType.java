/*
 * Lists the QR code types as String constants, so callers must compare codes with equals on these
 * strings, not as ints.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

public interface QRCodeType {
    /**
     * 司机码
     */
    public static final String TYPE_DRIVER = "1";
    /**
     * 车联码
     */
    public static final String TYPE_CRA = "2";
    /**
     * 安检码
     */
    public static final String TYPE_SECURITY = "3";
}
