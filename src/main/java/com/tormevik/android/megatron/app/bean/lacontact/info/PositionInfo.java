/*
 * Serializable group of positions: a name plus a list of PositionData entries. getPlist returns
 * the stored list itself, so edits made through it change this object, and it is null when no list
 * was supplied.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.util.List;

import java.io.Serializable;

public class PositionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PositionInfo.PositionData> plist;

	private String name;

	public List<PositionInfo.PositionData> getPlist() {
		return plist;
	}

	public String getName() {
		return name;
	}

	/**
	 * Static, so entries can be created and edited through their setters without an outer
	 * instance.
	 */
	public static class PositionData implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String guid;

		private String code;

		private String name;

		public String getGuid() {
			return guid;
		}

		public void setGuid(String guid) {
			this.guid = guid;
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
}
}
