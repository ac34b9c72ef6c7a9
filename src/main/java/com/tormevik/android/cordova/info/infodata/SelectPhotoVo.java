/*
 * Holds one string field meant for base64 image data; nothing here encodes or checks it.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选择的图片（base64）
 */
public class SelectPhotoVo {

    private String base64File;

    public String getBase64File() {
        return base64File;
    }

    public void setBase64File(String base64File) {
        this.base64File = base64File;
    }
}
