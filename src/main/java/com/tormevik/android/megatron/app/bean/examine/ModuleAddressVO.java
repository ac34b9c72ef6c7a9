/*
 * Defines the location form module, adding a tip text to the base module fields.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 
 * 说明：SYSTEM地点信息
 */
public class ModuleAddressVO extends BaseModuleVO {
	private String tips;		//输入提示语

	/**
	 * Default sets the address view type, a fixed title and tip, and required 1.
	 */
	public static ModuleAddressVO generateDefaultInstance(){
		ModuleAddressVO vo = new ModuleAddressVO();
		vo.setType(ExamineModuleViewType.TYPE_ADDRESS);
		vo.setTitle("地点");
		vo.setTips("请选择");
		vo.setRequired(1);
		
		return vo;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
	
}
