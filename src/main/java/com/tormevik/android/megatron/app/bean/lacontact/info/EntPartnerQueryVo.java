/*
 * Carries the filters and paging of an enterprise-partner search as a serializable bean. It does
 * no checking or derived work: each getter returns its field and each setter overwrites it.
 * Callers fill only the filters they need. Fields they skip keep Java defaults, null for strings
 * and 0 for ints, and the object carries those defaults as they are.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure, and adding, removing or retyping a field changes it.
 */
public class EntPartnerQueryVo implements Serializable
{
	/** 搜索关键字（企业名称、简称、编码、助记符搜索） */
	private String keyWord;
	/** 搜索关键字（搜索主体为企业合伙人） */
	private String entName;
	/** 企业关系（0:null，0010;承运商，0011：发货企业，0111：同行） */
	private int entClassify;
	/** 协作关系（0：不合作，1：合作） */
	private int cooperation;
	/** 企业类型（主键）（传单个或null） */
	private String entTypeDictGUID;
	/** 行业领域guid */
	private String tradeDictGUID;
	/** 起点城市 */
	private String startCityCode;
	/** 终点城市 */
	private String endCityCode;
	/** 区域 */
	private String regionCode;
	/** 星级ID（传单个或null） */
	private String starLevelId;
	/** 朋友关系(int friendShip) */
	private int friend;
	/** 带出协作关系的定单ID（下单时传） */
	private String filterText;
	/** 关系标签，以分号隔开；为空则不需要过滤 */
	private String labelDictId;
	/**
	 * 合作关系分类，用于商业合作记录查询。（此关系分类非传统意义关系，因为承运商可能存在其合作方为本身的情况）
	 *   0010：代发货企业
	 *   0011：承运商
	 *   1000：代接单企业
	 */
	private String coopClassify;
	/** 页码 */
	private int PageIndex;
	/** 每页大小 */
	private int PageSize;
	
	public String getKeyWord() {
		return keyWord;
	}
	public String getEntName() {
		return entName;
	}
	/**
	 * Held as an int, so a caller that never sets it leaves 0, the case the field comment maps to
	 * null.
	 */
	public int getEntClassify() {
		return entClassify;
	}
	public int getCooperation() {
		return cooperation;
	}
	public String getEntTypeDictGUID() {
		return entTypeDictGUID;
	}
	public String getTradeDictGUID() {
		return tradeDictGUID;
	}
	public String getStartCityCode() {
		return startCityCode;
	}
	public String getEndCityCode() {
		return endCityCode;
	}
	public String getRegionCode() {
		return regionCode;
	}
	public String getStarLevelId() {
		return starLevelId;
	}
	public int getFriend() {
		return friend;
	}
	public String getFilterText() {
		return filterText;
	}
	public int getPageIndex() {
		return PageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public void setEntClassify(int entClassify) {
		this.entClassify = entClassify;
	}
	/**
	 * Left unset this stays 0, which the field comment reads as "not cooperating" rather than as
	 * "no filter".
	 */
	public void setCooperation(int cooperation) {
		this.cooperation = cooperation;
	}
	public void setEntTypeDictGUID(String entTypeDictGUID) {
		this.entTypeDictGUID = entTypeDictGUID;
	}
	public void setTradeDictGUID(String tradeDictGUID) {
		this.tradeDictGUID = tradeDictGUID;
	}
	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}
	public void setEndCityCode(String endCityCode) {
		this.endCityCode = endCityCode;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public void setStarLevelId(String starLevelId) {
		this.starLevelId = starLevelId;
	}
	/**
	 * An int with no null state, so an unset object carries 0 here.
	 */
	public void setFriend(int friend) {
		this.friend = friend;
	}
	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}
	/**
	 * The fields begin with a capital letter and the parameters do not, so the plain assignment
	 * needs no this. qualifier.
	 */
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public void setPageSize(int pageSize) {
		// No bound check is made here, so 0 or negative page values pass through unchanged.
		PageSize = pageSize;
	}
	public String getLabelDictId() {
		return labelDictId;
	}
	/**
	 * Stored as the raw string; the semicolon-separated list is never split or validated in this
	 * class.
	 */
	public void setLabelDictId(String labelDictId) {
		this.labelDictId = labelDictId;
	}
	public String getCoopClassify() {
		return coopClassify;
	}
	/**
	 * Held as a String, unlike entClassify, so codes such as 0010 keep their leading zeros exactly
	 * as given.
	 */
	public void setCoopClassify(String coopClassify) {
		this.coopClassify = coopClassify;
	}

}
