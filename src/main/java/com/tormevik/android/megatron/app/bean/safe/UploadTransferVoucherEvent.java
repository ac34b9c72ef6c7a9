package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 企业端提交转账凭证成功通知事件
 */
public class UploadTransferVoucherEvent implements Serializable {
}
