package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 通讯录部门，我所在企业人员刷新事件
 */

public class OrgMyFirmManListRefreshEvent {
}
