/*
 * Holds one region entry for city selection, stored through ORMLite. The fields marked
 * @DatabaseField are persisted, while pinyi, center and the two check flags live only in memory.
 * The five- and six-argument constructors derive pinyi from the region name through
 * PingYinUtil.getPingYin. The two- and three-argument ones take pinyi as given, so the choice of
 * constructor decides whether pinyi matches the name.
 */
package com.tormevik.android.megatron.app.bean.cityselect;

import com.j256.ormlite.field.DatabaseField;
import com.tormevik.android.megatron.app.ui.cityselect.util.PingYinUtil;

import java.io.Serializable;

public class City implements Serializable{

	/**
	 * The fixed value keeps the serialization identity stable instead of depending on the
	 * compiler-computed default.
	 */
	private static final long serialVersionUID = 4382831722631411256L;
	
	@DatabaseField
	private String RegName;
	/**
	 * This is not a database column, so an object loaded from the database has pinyi null until
	 * setPinyi is called.
	 */
	private String pinyi; 
	@DatabaseField
	private String detailsName;
	@DatabaseField
	private String Code;
	@DatabaseField
	private String ParentCode;
	private String center;
	@DatabaseField
	private String level;
	@DatabaseField
	private int RegionType;
	/**
	 * Like isChecked, this is in-memory only and starts false.
	 */
	private boolean isCheckChild;
	private boolean isChecked;
	
	

	/**
	 * ORMLite builds loaded rows through a no-argument constructor, so removing this one breaks
	 * reads from the database.
	 */
	public City() {
		super();
	}
	
	public String getCenter() {
		return center;
	}

	public String getCode() {
		return Code;
	}
	
	public String getDetailsName() {
		return detailsName;
	}
	
	public String getLevel() {
		return level;
	}
	
	public String getParentCode() {
		return ParentCode;
	}
	
	public String getPinyi() {
		return pinyi;
	}
	
	public String getRegName() {
		return RegName;
	}
	
	public int getRegionType() {
		return RegionType;
	}
	
	public boolean isCheckChild() {
		return isCheckChild;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setCenter(String center) {
		this.center = center;
	}
	
	public void setCheckChild(boolean isCheckChild) {
		this.isCheckChild = isCheckChild;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public void setCode(String code) {
		Code = code;
	}
	
	public void setDetailsName(String detailsName) {
		this.detailsName = detailsName;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	
	public void setParentCode(String parentCode) {
		ParentCode = parentCode;
	}
	
	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}
	
	public void setRegName(String regName) {
		RegName = regName;
	}
	
	public void setRegionType(int regionType) {
		RegionType = regionType;
	}

	public City(String regName, String pinyi) {
		this.RegName = regName;
		this.pinyi = pinyi;
	}

	public City(String regName, String pinyi, String code) {
		this.RegName = regName;
		this.pinyi = pinyi;
		this.Code = code;
	}
	
	public City(String regName, String detailsName, String code, String parentCode, int regionType) {
		this.RegName = regName;
		pinyi = PingYinUtil.getPingYin(regName);
		this.detailsName = detailsName;
		this.Code = code;
		this.ParentCode = parentCode;
		this.RegionType = regionType;
	}
	
	public City(String regName, String detailsName, String code, String parentCode, int regionType,String level) {
		this.RegName = regName;
		pinyi = PingYinUtil.getPingYin(regName);
		this.detailsName = detailsName;
		this.Code = code;
		this.ParentCode = parentCode;
		this.RegionType = regionType;
		this.level = level;
	}
	
}
