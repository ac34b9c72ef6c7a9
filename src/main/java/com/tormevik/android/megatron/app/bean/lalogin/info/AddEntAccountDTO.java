/*
 * Mutable data holder for the enterprise details gathered when an enterprise account is added. A
 * caller fills it through the setters, and other code reads the values back through the getters.
 * No method validates, trims or converts its input, so each getter returns exactly what the
 * matching setter last stored. A getter returns null if nothing was stored, or 0 in the case of
 * source. The class has only Java's default constructor and touches no state outside its own
 * fields, so the setters may be called in any order.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

public class AddEntAccountDTO {
    private String name;//企业名称
    private String logo;
    private String entTypeCode;
    private String businessAttr;//企业类型
    private String creditCode;//社会统一信用代码
    private String regionCode;//区域编码
    private String personId;//法人身份证      不是人员id
    private String legalPerson;//法人名字
    /**
     * A primitive int, so an instance whose setSource was never called reports 0, and a caller
     * cannot tell that apart from an explicit 0.
     */
    private int source;
    private String registerStatus;
    private String outEntId;
    private String orgnId;
    private String address;
    /**
     * Phone values are kept as strings, so leading zeros and separators survive unchanged.
     */
    private String hotLine;
    private String personName;
    private String adPosts;
    /**
     * Kept as text; nothing here parses or checks it, so its format is whatever the caller
     * supplies.
     */
    private String buildDate;
    private String profile;
    private String newBelongIndustry;
    private String platformId;
    private String tradeCode;
    private String tradeId;
    private String regionName;
    private String entLabel;
    private String personPhone;

    public String getAdPosts() {
        return adPosts;
    }

    public String getAddress() {
        return address;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public String getBusinessAttr() {
        return businessAttr;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getEntLabel() {
        return entLabel;
    }

    public String getEntTypeCode() {
        return entTypeCode;
    }

    public String getHotLine() {
        return hotLine;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNewBelongIndustry() {
        return newBelongIndustry;
    }

    public String getOrgnId() {
        return orgnId;
    }

    public String getOutEntId() {
        return outEntId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getProfile() {
        return profile;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public int getSource() {
        return source;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setAdPosts(String adPosts) {
        this.adPosts = adPosts;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public void setBusinessAttr(String businessAttr) {
        this.businessAttr = businessAttr;
    }

    /**
     * No format or checksum check is done on the code here.
     */
    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setEntLabel(String entLabel) {
        this.entLabel = entLabel;
    }

    public void setEntTypeCode(String entTypeCode) {
        this.entTypeCode = entTypeCode;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Stores the reference as given, null or empty included; no length or format check happens
     * here.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNewBelongIndustry(String newBelongIndustry) {
        this.newBelongIndustry = newBelongIndustry;
    }

    public void setOrgnId(String orgnId) {
        this.orgnId = orgnId;
    }

    public void setOutEntId(String outEntId) {
        this.outEntId = outEntId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * Independent of regionName; setting one does not update the other.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    /**
     * Takes a primitive, so null cannot be passed; any int, negative ones included, is stored as
     * given.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

	private String businessLabel;

	public void setBusinessLabel(String businessLabel) {
		this.businessLabel = businessLabel;
	}

	/**
	 * Stored independently of entTypeCode; no method here derives one from the other.
	 */
	private String entTypeId;

	private String entTypeValue;

	public void setEntTypeId(String entTypeId) {
		this.entTypeId = entTypeId;
	}

	public void setEntTypeValue(String entTypeValue) {
		this.entTypeValue = entTypeValue;
	}
}
