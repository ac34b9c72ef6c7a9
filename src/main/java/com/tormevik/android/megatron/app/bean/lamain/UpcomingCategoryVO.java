/*
 * Serializable two-tier category record. Each instance carries a code, name, count and icon, plus
 * a list of ThreeLevel entries that hold their own name, code and count. Apart from the icon,
 * every field of both tiers can be rewritten through setters.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.util.List;

import java.io.Serializable;

public class UpcomingCategoryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setThreeLevel is called. The setter stores the caller's list reference, so later
	 * changes to that list show through getThreeLevel.
	 */
	private List<UpcomingCategoryVO.ThreeLevel> threeLevel;

	private String code;

	private String name;

	private int count;

	private String icon;

	public List<UpcomingCategoryVO.ThreeLevel> getThreeLevel() {
		return threeLevel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIcon() {
		return icon;
	}

	public static class ThreeLevel implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String name;

		private String code;

		private int count;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
}


	public void setThreeLevel(List<UpcomingCategoryVO.ThreeLevel> threeLevel) {
		this.threeLevel = threeLevel;
	}
}
