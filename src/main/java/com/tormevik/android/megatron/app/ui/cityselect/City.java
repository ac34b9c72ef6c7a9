/*
 * Mutable serializable record for one region: name, code, parent code, numeric type, pinyi,
 * detailed name, level, center and two check flags. Constructors fill different subsets of these
 * fields. The five- and six-argument constructors derive pinyi from the name through
 * PingYinUtil.getPingYin rather than taking it as an argument.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import java.io.Serializable;

public class City implements Serializable {
    /**
     * Fixed so that instances serialized before a field change still deserialize; change it only
     * when old serialized data must be rejected.
     */
    private static final long serialVersionUID = 4382831722631411256L;
    private String RegName;
    private String Code;
    private String ParentCode;
    private int RegionType;
    private String pinyi;
    private String detailsName;
    private boolean isCheckChild;
    private boolean isChecked;
    private String level;
    private String center;
    
    /**
     * Leaves every field unset: strings are null, RegionType is 0 and both flags are false.
     */
    public City(){
    	
    };
    
    public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDetailsName() {
		return detailsName;
	}

	public void setDetailsName(String detailsName) {
		this.detailsName = detailsName;
	}

	public String getRegName() {
		return RegName;
	}

	public void setRegName(String regName) {
		RegName = regName;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getParentCode() {
		return ParentCode;
	}

	public void setParentCode(String parentCode) {
		ParentCode = parentCode;
	}

	public int getRegionType() {
		return RegionType;
	}

	public void setRegionType(int regionType) {
		RegionType = regionType;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}

	public boolean isCheckChild() {
		return isCheckChild;
	}

	public void setCheckChild(boolean isCheckChild) {
		this.isCheckChild = isCheckChild;
	}

	/**
	 * Sets only name and pinyi as given; code, parent code, details and level stay null.
	 */
	public City(String regName, String pinyi) {
		super();
		RegName = regName;
		this.pinyi = pinyi;
	}
	
	public City(String regName, String pinyi, String Code) {
		super();
		this.RegName = regName;
		this.pinyi = pinyi;
		this.Code = Code;
	}

	/**
	 * Sets everything except level, center and the check flags; callers fill center separately
	 * through setCenter.
	 */
	public City(String regName, String detailsName, String Code, String ParentCode, int RegionType) {
		super();
		this.RegName = regName;
		this.pinyi = PingYinUtil.getPingYin(regName);
		this.detailsName = detailsName;
		this.Code = Code;
		this.ParentCode = ParentCode;
		this.RegionType = RegionType;
	}

	/**
	 * Same as the five-argument constructor, but also stores level.
	 */
	public City(String regName, String detailsName, String Code, String ParentCode, int RegionType, String level) {
		super();
		this.RegName = regName;
		this.pinyi = PingYinUtil.getPingYin(regName);
		this.detailsName = detailsName;
		this.Code = Code;
		this.ParentCode = ParentCode;
		this.RegionType = RegionType;
		this.level = level;
	} 
}
