package com.tormevik.android.megatron.app.bean.usercenter;

import java.io.Serializable;

/**
 * 上传转账凭证的事件
 */
public class UploadTransferVoucherEvent implements Serializable {
}
