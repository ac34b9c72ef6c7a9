/*
 * Defines the partner selection form module, adding a tip text to the base module fields.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 
 * 说明：合作伙伴
 */
public class ModulePartnerVO extends BaseModuleVO {
	private String tips;		//输入提示语

	/**
	 * Default sets the partner view type, a fixed title and tip, and required 1.
	 */
	public static ModulePartnerVO generateDefaultInstance(){
		ModulePartnerVO vo = new ModulePartnerVO();
		vo.setType(ExamineModuleViewType.TYPE_PARTNER);
		vo.setTitle("合作伙伴");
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
