/*
 * Defines a date-range form module with two titles, a date pattern, an auto-count flag, a day
 * count and a tip.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 
 * 说明：SYSTEM日期区间
 */
public class ModuleDateIntervalVO extends BaseModuleVO {
	private int autoCount;		//自动计算天数
	/**
	 * Expected to hold one of the ModuleDateType patterns, but the setter accepts any string.
	 */
	private String dateType;	//日期区间格式 yyyy-MM-dd、yyyy-MM-dd HH:mm
	/**
	 * The day count is a String, so callers must parse it before doing arithmetic; null until set.
	 */
	private String days;		//天数
	private String tips;		//输入提示语
	private String title2;		//标题
	
	/**
	 * Default sets the start and end titles, the tip, the year-month-day pattern and required 1.
	 * autoCount stays 0 and days stays null.
	 */
	public static ModuleDateIntervalVO generateDefaultInstance(){
		ModuleDateIntervalVO vo = new ModuleDateIntervalVO();
		
		vo.setType(ExamineModuleViewType.TYPE_DATE_INTERVAL);
		vo.setTitle("开始时间");
		vo.setTitle2("结束时间");
		vo.setTips("请选择");
		vo.setDateType(ModuleDateType.DATE_Y_M_D);
        vo.setRequired(1);
		
		return vo;
	}
	
	public int getAutoCount() {
		return autoCount;
	}
	public String getDateType() {
		return dateType;
	}
	/**天*/
	public String getDays() {
		return days;
	}
	public String getTips() {
		return tips;
	}
	public String getTitle2() {
		return title2;
	}
	public void setAutoCount(int autoCount) {
		this.autoCount = autoCount;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
}
