package com.tormevik.android.megatron.app.lamain.util;

/**
 * Counselor result of a QR scan for listeners that scan for an enterprise id (mode 3): that mode
 * never reports a counselor, so the result is ignored, as the other mode-3 listeners do.
 */
public final class CounselorLoginHelper {

    private CounselorLoginHelper() {
    }

    public static void handleCounselorLogin(IndexScanLoginUtil.QRCodeBackCallListener listener, String entId, String counselorId) {
    }
}
