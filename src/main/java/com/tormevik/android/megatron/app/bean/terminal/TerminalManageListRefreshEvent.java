/*
 * Marker event asking for the device management list to refresh; it carries no data, so only its
 * type matters.
 */
package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 设备管理列表刷新事件
 *
 */
public class TerminalManageListRefreshEvent {

	public TerminalManageListRefreshEvent(){}

}
