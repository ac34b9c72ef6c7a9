/*
 * Serializable bean for one app icon entry: display name, sort number, logo address, type, detail
 * id and target url. All of these are kept as strings behind plain getters and setters. Being
 * Serializable lets it be stored in an Intent or Bundle as an extra.
 */
package com.tormevik.android.megatron.app.bean.adhibition;

import java.io.Serializable;

/**
 * 附属类，用于生成图片与文字
 *
 */
public class Adhibition implements Serializable{

	// 图片应用名称
	private String adhibitionName;
	
	// 排序号
	private String sortNum;
	
	//图片应用名称对应的url地址
	private String logo;
	
	private String adhibitionType;
	
	private String adhibitionDetailId;			    //详细信息的id
	
	private String url;			    						//图标对应的网址

	public String getAdhibitionDetailId() {
		return adhibitionDetailId;
	}

	public String getAdhibitionName() {
		return adhibitionName;
	}

	public String getAdhibitionType() {
		return adhibitionType;
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * The sort number is a String, so comparing two entries by it compares text. For example "10"
	 * comes before "9" unless the values are parsed as numbers first.
	 */
	public String getSortNum() {
		return sortNum;
	}

	public String getUrl() {
		return url;
	}

	public void setAdhibitionDetailId(String adhibitionDetailId) {
		this.adhibitionDetailId = adhibitionDetailId;
	}

	public void setAdhibitionName(String adhibitionName) {
		this.adhibitionName = adhibitionName;
	}

	public void setAdhibitionType(String adhibitionType) {
		this.adhibitionType = adhibitionType;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Every field is wrapped in quotes, so a null field prints as 'null'.
	 */
	@Override
	public String toString() {
		return "Adhibition{" +
				"adhibitionName='" + adhibitionName + '\'' +
				", sortNum='" + sortNum + '\'' +
				", logo='" + logo + '\'' +
				", adhibitionType='" + adhibitionType + '\'' +
				", adhibitionDetailId='" + adhibitionDetailId + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
