/*
 * Read-only serializable template group with a group id, a group name and a list of TemplateVO
 * entries. Each entry holds a business id, a name, remarks and a list of title strings.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

import java.io.Serializable;

public class OAExamineTemplateListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupId;

	private String groupName;

	private List<OAExamineTemplateListVO.TemplateVO> business;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<OAExamineTemplateListVO.TemplateVO> getBusiness() {
		return business;
	}

	public static class TemplateVO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String businessId;

		private String name;

		private String remarks;

		/**
		 * A list of Strings rather than a single title, so one template can carry several titles.
		 */
		private List<String> title;

		public String getBusinessId() {
			return businessId;
		}

		public String getName() {
			return name;
		}

		public String getRemarks() {
			return remarks;
		}

		public List<String> getTitle() {
			return title;
		}
}
}
