/*
 * Serializable template group: a name, a type string, a collapse flag and a list of ListDetailVO
 * templates. Only collapse can be changed after creation.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.List;

public class ExamineTemplateListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean collapse;

	private String groupName;

	/**
	 * ListDetailVO is a nested class, so every element must be Serializable for this group to
	 * serialize, and it is.
	 */
	private List<ExamineTemplateListVO.ListDetailVO> business;

	private String type;

	public boolean isCollapse() {
		return collapse;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<ExamineTemplateListVO.ListDetailVO> getBusiness() {
		return business;
	}

	public String getType() {
		return type;
	}

	/**
	 * Read-only template entry with a name, a business id and remarks.
	 */
	public static class ListDetailVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String name;

		private String businessId;

		private String remarks;

		public String getName() {
			return name;
		}

		public String getBusinessId() {
			return businessId;
		}

		public String getRemarks() {
			return remarks;
		}
}


	/**
	 * The only setter on the group. collapse starts as false.
	 */
	public void setCollapse(boolean collapse) {
		this.collapse = collapse;
	}
}
