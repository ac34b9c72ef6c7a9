// Stand-in for Huawei HMS ScanKit: the code formats a scan can look for, as bit flags.
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    /** Every format. */
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
}
