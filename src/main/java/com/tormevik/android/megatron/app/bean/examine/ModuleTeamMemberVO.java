/*
 * Defines the team member selection module with a multiple-choice flag and a tip.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 
 * 说明：团队成员
 */
public class ModuleTeamMemberVO extends BaseModuleVO {
	private int multipleChoice;		    //是否多选
	private String tips;				//输入提示语
	
	/**
	 * Default sets multipleChoice to 1 and the tip, and never calls setRequired, so required keeps
	 * its base value.
	 */
	public static ModuleTeamMemberVO generateDefaultInstance(){
		ModuleTeamMemberVO vo = new ModuleTeamMemberVO();
		vo.setType(ExamineModuleViewType.TYPE_TEAM_MEMBER);
		vo.setTitle("团队成员");
		vo.setTips("请选择");
		vo.setMultipleChoice(1);
		
		return vo;
	}
	
	public int getMultipleChoice() {
		return multipleChoice;
	}
	public String getTips() {
		return tips;
	}
	public void setMultipleChoice(int multipleChoice) {
		this.multipleChoice = multipleChoice;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}

}
