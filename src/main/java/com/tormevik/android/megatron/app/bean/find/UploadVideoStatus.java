package com.tormevik.android.megatron.app.bean.find;

/**
 * 上传视频状态
 *
 */
public interface UploadVideoStatus
{
	//未上传
	public final static int STATUS_NO_UPLOAD = 1;
	//上传中
	public final static int STATUS_UPLOADING = 2;
	//上传失败
	public final static int STATUS_UPLOAD_FAILED = 4;
	//上传成功
	public final static int STATUS_UPLOAD_SUCCEED = 3;
}
