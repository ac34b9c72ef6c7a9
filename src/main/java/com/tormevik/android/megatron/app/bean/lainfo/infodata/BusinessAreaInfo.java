/*
 * Tree node for an area, holding a name, an int level, a merged name, its own adcode and its
 * parent's adcode.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;
import java.util.List;

public class BusinessAreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Child nodes of the same type, so the tree nests through this list. It stays null when not
	 * filled, so code that walks the tree must check it before recursing.
	 */
	private List<BusinessAreaInfo> sunList;

	private String name;

	private int level;

	private String mergerName;

	private String adcode;

	private String parentAdcode;

	public List<BusinessAreaInfo> getSunList() {
		return sunList;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String getMergerName() {
		return mergerName;
	}

	public String getAdcode() {
		return adcode;
	}

	public String getParentAdcode() {
		return parentAdcode;
	}
}
