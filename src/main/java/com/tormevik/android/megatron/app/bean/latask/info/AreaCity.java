/*
 * Serializable node of an administrative area tree, linked to its parent by parentAdcode, with a
 * level, a name and two selection markers.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class AreaCity implements Serializable {

    /** 行政编码 */
	private String adcode;

	/** 0-未选中  1-部分选中  2-全部选中*/
	private int isChoose;

	/** 标题级别 */
	private int levelInt;

	/** 标题名称*/
	private String name;

	/** 查上一层省级的父级ID */
	private String parentAdcode;

	/** 标记是否被选中*/
	private transient int status;

	public String getAdcode() {
		return adcode;
	}

	public int getIsChoose() {
		return isChoose;
	}

	public int getLevelInt() {
		return levelInt;
	}

	public String getName() {
		return name;
	}

	public String getParentAdcode() {
		return parentAdcode;
	}

	/**
	 * status is transient, so Java serialization drops it and a deserialized copy reads 0, which
	 * is AreaCityStatus.NORMAL; isChoose, on the same 0 to 2 scale, is kept.
	 */
	public int getStatus() {
		return status;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

	public void setLevelInt(int levelInt) {
		this.levelInt = levelInt;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentAdcode(String parentAdcode) {
		this.parentAdcode = parentAdcode;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
