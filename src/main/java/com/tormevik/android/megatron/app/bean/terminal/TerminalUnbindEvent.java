/*
 * Marker event for a terminal unbind; it carries no data, so only its type matters.
 */
package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 解绑事件
 *
 */
public class TerminalUnbindEvent {

	public TerminalUnbindEvent(){}

}
