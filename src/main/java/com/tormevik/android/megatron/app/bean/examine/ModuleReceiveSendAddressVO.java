/*
 * Defines a departure-and-destination form module with two titles, a tip, an auto-count flag and a
 * unit string.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 
 * 说明：SYSTEM收发地点信息
 */
public class ModuleReceiveSendAddressVO extends BaseModuleVO {
	private int autoCount;		//自动计算距离
	private String tips;		//输入提示语
	private String title2;		//标题2
	/**
	 * unit is free text; nothing in this class converts values between units.
	 */
	private String unit;		//单位
	
	/**
	 * Default names both ends, sets autoCount to 1 and the unit to kilometres. Unlike the address
	 * module, it does not call setRequired.
	 */
	public static ModuleReceiveSendAddressVO generateDefaultInstance(){
		ModuleReceiveSendAddressVO vo = new ModuleReceiveSendAddressVO();
		vo.setType(ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS);
		vo.setTitle("出发地");
		vo.setTitle2("目的地");
		vo.setTips("请选择");
		vo.setAutoCount(1);
		vo.setUnit("公里");
		
		return vo;
	}
	
	public int getAutoCount() {
		return autoCount;
	}
	public String getTips() {
		return tips;
	}
	public String getTitle2() {
		return title2;
	}
	public String getUnit() {
		return unit;
	}
	public void setAutoCount(int autoCount) {
		this.autoCount = autoCount;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
