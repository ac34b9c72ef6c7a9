/*
 * Event object that carries a Tencent login result as a JSON string in a public field.
 */
package com.tormevik.android.megatron.app.bean.login;

public class TencentAuthLoginSuccessEvent
{
	public String loginResult;

	/**
	 * @param loginResult json字符串
	 */
	public TencentAuthLoginSuccessEvent(String loginResult)
	{
		this.loginResult = loginResult;
	}
}
