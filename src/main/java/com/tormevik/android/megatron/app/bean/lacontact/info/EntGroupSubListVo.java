/*
 * Carries a boolean isGroup flag and a list of sub-enterprises, each holding an id, a name and a
 * logo, through plain accessors.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class EntGroupSubListVo implements Serializable{
	
	private List<GroupSubVO> groupSubs;
	
	private boolean isGroup;
	
	public static class GroupSubVO implements Serializable {
		
		private String entId;
		
		private String entName;
		
		private String logo;

		public String getEntId() {
			return entId;
		}

		public String getEntName() {
			return entName;
		}

		public String getLogo() {
			return logo;
		}

		public void setEntId(String entId) {
			this.entId = entId;
		}

		public void setEntName(String entName) {
			this.entName = entName;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
		
	}

	public List<GroupSubVO> getGroupSubs() {
		return groupSubs;
	}

	/**
	 * Bean naming reads getIsGroup and setIsGroup as a boolean property named isGroup; the flag
	 * defaults to false and groupSubs stays null until set.
	 */
	public boolean getIsGroup() {
		return isGroup;
	}

	public void setGroupSubs(List<GroupSubVO> groupSubs) {
		this.groupSubs = groupSubs;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	
}
