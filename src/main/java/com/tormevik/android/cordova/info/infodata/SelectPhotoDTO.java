/*
 * Holds one option for the photo dialog: whether the chosen image is cropped.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选择照片弹框信息
 */
public class SelectPhotoDTO {

    /**
     * False unless set, so cropping is off by default.
     */
    private boolean isCrop;//是否裁剪图片

    public boolean getIsCrop() {
        return isCrop;
    }

    public void setIsCrop(boolean crop) {
        isCrop = crop;
    }

    @Override
    public String toString() {
        return "SelectPhotoDTO{" +
                "isCrop=" + isCrop +
                '}';
    }
}
