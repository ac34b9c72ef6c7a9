package com.tormevik.android.megatron.app.bean.safe;

/**
 * 上传视频状态
 */
public interface UploadVideoStatus {

    /**
     * 未上传
     */
    public static final int STATUS_NO_UPLOAD = 1;

    /** 上传中 */
    public static final int STATUS_UPLOADING = 2;

    /** 上传成功 */
    public static final int STATUS_UPLOAD_SUCCEED = 3;

    /** 上传失败 */
    public static final int STATUS_UPLOAD_FAILED = 4;
}
