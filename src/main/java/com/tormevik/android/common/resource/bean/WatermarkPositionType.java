package com.tormevik.android.common.resource.bean;

/**
 * 水印在图片中的竖直位置（水印宽度与图片同宽）
 */
public enum WatermarkPositionType {
    /**
     * 顶部
     */
    VERTICAL_TOP,
    /**
     * 居中
     */
    VERTICAL_CENTER,
    /**
     * 底部
     */
    VERTICAL_BOTTOM
}
