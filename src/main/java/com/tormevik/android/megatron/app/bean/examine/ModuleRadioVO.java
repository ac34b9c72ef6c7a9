/*
 * Defines the single-choice form module with a list of option strings and a tip.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 说明：单选框
 */
public class ModuleRadioVO extends BaseModuleVO {
	private List<String> selectOption;		//选项
	private String tips;					//输入提示语
	
	/**
	 * Each call builds a new ArrayList of three placeholder options, so editing one instance's
	 * options never affects another's; required is set to 1.
	 */
	public static ModuleRadioVO generateDefaultInstance(){
		ModuleRadioVO vo = new ModuleRadioVO();
		vo.setType(ExamineModuleViewType.TYPE_RADIO);
		vo.setTitle("单选框");
		vo.setTips("请选择");
		
		List<String> list = new ArrayList<>();
		list.add("选项1");
		list.add("选项2");
		list.add("选项3");
		vo.setSelectOption(list);
        vo.setRequired(1);
		
		return vo;
	}
	
	public List<String> getSelectOption() {
		return selectOption;
	}
	public String getTips() {
		return tips;
	}
	/**
	 * Stores the given list reference itself, so later changes to that list show through this
	 * module.
	 */
	public void setSelectOption(List<String> selectOption) {
		this.selectOption = selectOption;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
}
