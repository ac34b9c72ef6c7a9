/*
 * Instruction module that adds a text field to the type, title, sort and required fields it
 * inherits from BaseModuleVO.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 *
 *  说明：说明文字
 */
public class ModuleInstructionsVO extends BaseModuleVO {

	private String text;        //说明文字

	/**
	 * Type code 6.
	 */
	public static ModuleInstructionsVO generateDefaultInstance() {
		// The default instance leaves text null and keeps sort and required at 0.
		ModuleInstructionsVO vo = new ModuleInstructionsVO();
		// This stamps the instruction control's type code, so type does not stay at the default 0.
		vo.setType(ExamineModuleViewType.TYPE_INSTRUCTIONS);
		vo.setTitle("说明");
		return vo;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
