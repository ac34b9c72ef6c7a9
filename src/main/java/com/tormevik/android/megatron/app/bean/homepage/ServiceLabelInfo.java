/*
 * Describes one service label: an int type, a name and two icon URL strings, one used by default
 * and one for the checked state.
 */
package com.tormevik.android.megatron.app.bean.homepage;

/**
 * 类描述：服务标签信息实体类<br>
 */
public class ServiceLabelInfo
{
	//标签类型
	private int serviceLabelType;
	//标签名称
	private String name;
	//默认图标
	private String defaultIconUrl;
	//已选中图标
	private String checkedIconUrl;
	
	/**
	 * Returns null until setCheckedIconUrl is called.
	 */
	public String getCheckedIconUrl()
	{
		return checkedIconUrl;
	}
	public String getDefaultIconUrl() {
		return defaultIconUrl;
	}
	public String getName() {
		return name;
	}
	public int getServiceLabelType() {
		return serviceLabelType;
	}
	public void setCheckedIconUrl(String checkedIconUrl)
	{
		this.checkedIconUrl = checkedIconUrl;
	}
	public void setDefaultIconUrl(String defaultIconUrl) {
		this.defaultIconUrl = defaultIconUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setServiceLabelType(int serviceLabelType) {
		this.serviceLabelType = serviceLabelType;
	}
	
	
}
