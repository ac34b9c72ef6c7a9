/*
 * A static hook that takes a scan listener, a result and an enterprise id.
 */
package com.tormevik.android.megatron.app.ui.main.util;

public final class QRCodeCallbackUtil {

  /**
   * 空实现，不做任何处理
   */
  public static void dispatchResult(IndexScanLoginUtil.QRCodeBackCallListener callback, String result, String entId) {
  }

}
