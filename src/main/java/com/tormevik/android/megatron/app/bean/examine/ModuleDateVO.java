/*
 * Defines a single-date form module with a date pattern and a tip.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 日期输入
 *
 */
public class ModuleDateVO extends BaseModuleVO {
	private String dateType;	//日期格式 yyyy-MM-dd、yyyy-MM-dd HH:mm
	private String tips;		//输入提示语
	
	/**
	 * Default picks the year-month-day pattern and required 1; DATE_Y_M_D_H_M is the other pattern
	 * available for dateType.
	 */
	public static ModuleDateVO generateDefaultInstance(){
		ModuleDateVO vo = new ModuleDateVO();
		vo.setType(ExamineModuleViewType.TYPE_DATE);
		vo.setTitle("日期");
		vo.setTips("请选择");
		vo.setDateType(ModuleDateType.DATE_Y_M_D);
        vo.setRequired(1);
		
		return vo;
	}
	
	public String getDateType() {
		return dateType;
	}
	public String getTips() {
		return tips;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
}
