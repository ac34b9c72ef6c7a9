/*
 * Serializable options bundle for picking pictures. It holds a type matched against the three
 * static constants, two crop values, an int camera flag, a count limit and a string module prefix,
 * each read and written through plain getters and setters with no checks.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 选择图片dto
 */
public class OnSelectPictureDTO implements Serializable {

    /**
     * type is compared against these values, and an unset type reads as 0, which equals
     * TYPE_SINGLE, so a default object means single selection.
     */
    public static int TYPE_SINGLE = 0;
    public static int TYPE_MULTIPLE = 1;
    public static int TYPE_SINGLE_CROP = 2;

    private int type;
    /**
     * cutX and cutY are plain ints stored without any range check and default to 0 when never set.
     */
    private int cutX;
    private int cutY;
    private int isHaveCamera;
    private int maxCount;
    private String ossModule;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCutX() {
        return cutX;
    }

    public int getCutY() {
        return cutY;
    }

    public int getIsHaveCamera() {
        return isHaveCamera;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getOssModule() {
        return ossModule;
    }

    public void setCutX(int cutX) {
        this.cutX = cutX;
    }

    public void setCutY(int cutY) {
        this.cutY = cutY;
    }

    public void setIsHaveCamera(int isHaveCamera) {
        this.isHaveCamera = isHaveCamera;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOssModule(String ossModule) {
        this.ossModule = ossModule;
    }
}
