/*
 * Holds two string constants, "activity" and "url", naming open modes.
 */
package com.tormevik.android.megatron.app.bean.adhibition;

public interface OpenMode {
    // 内嵌webView中打开
    String ACTIVITY = "activity";
    // 通过第三方浏览器打开
    String URL = "url";
}
