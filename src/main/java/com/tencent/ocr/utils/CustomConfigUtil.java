package com.tencent.ocr.utils;

import com.tencent.ocr.sdk.common.CustomConfigUi;

/**
 * Holds the look of the OCR scan screen that every scan is started with.
 */
public class CustomConfigUtil {

    private static volatile CustomConfigUtil instance;

    private final CustomConfigUi switchConfig = new CustomConfigUi();

    private CustomConfigUtil() {
    }

    public static CustomConfigUtil getInstance() {
        if (instance == null) {
            synchronized (CustomConfigUtil.class) {
                if (instance == null) {
                    instance = new CustomConfigUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The scan screen settings used when a card side is scanned.
     */
    public CustomConfigUi getSwitchConfig() {
        return switchConfig;
    }
}
