/*
 * Serializable options for picking pictures and videos: an int camera flag, a count limit, a
 * maximum video length in seconds and a module prefix string, all set and read directly.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 选择上传图片和视频的dto
 */
public class SelectUploadPictureVideoDTO implements Serializable {

    //是否有拍摄按钮
    private int isHaveCamera;
    //数量限制
    private int maxCount;
    //视频最大拍摄时间
    private int videoMaxSecond;
    // 图片oss前缀
    private String ossModule;

    /**
     * isHaveCamera is an int flag rather than a boolean, reads 0 when never set, and its values
     * are not checked here.
     */
    public int getIsHaveCamera() {
        return isHaveCamera;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getOssModule() {
        return ossModule;
    }

    /**
     * videoMaxSecond is returned as stored, 0 when unset, with no lower or upper bound applied.
     */
    public int getVideoMaxSecond() {
        return videoMaxSecond;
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

    public void setVideoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
    }
}
