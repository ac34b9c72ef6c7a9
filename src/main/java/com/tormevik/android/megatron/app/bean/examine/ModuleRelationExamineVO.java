/*
 * Defines the module that links to another approval form, holding the related approval type as a
 * string.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 关联审批单
 */
public class ModuleRelationExamineVO extends BaseModuleVO {
	private String relationType;		// 关联的审核类型

	/**
	 * Default sets the view type, title and required 1; relationType stays null until set.
	 */
	public static ModuleRelationExamineVO generateDefaultInstance(){
		ModuleRelationExamineVO vo = new ModuleRelationExamineVO();
		vo.setType(ExamineModuleViewType.TYPE_RELATION_EXAMINE);
		vo.setTitle("关联审批单");

        vo.setRequired(1);
		return vo;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}
}
