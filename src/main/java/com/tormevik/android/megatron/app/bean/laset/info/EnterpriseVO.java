/*
 * Holds one enterprise entry for listing: its name, id, city, industry, type name, logo address
 * and an audit status code, each behind a plain getter and setter. It does not implement
 * Serializable, so it cannot be passed as a Serializable extra the way the Serializable beans in
 * this package can.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

public class EnterpriseVO {
    // 企业名称
    private String name;
    // 企业id
    private String entId;
    // 城市名称
    private String cityName;
    // 所属行业
    private String industryName;
    private String entTypeName;
    // logo图片的地址
    private String logo;
    /**
     * The field is a primitive int, so an instance whose status was never set reads 0, which under
     * the codes above means the enterprise information was not submitted.
     */
    private int entAuditStatus;//0-未提交企业信息  1-企业信息待审核  2-企业信息审核成功  3-企业信息审核失败

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the raw code without checking it; a value outside 0 to 3 passes through unchanged.
     */
    public int getEntAuditStatus() {
        return entAuditStatus;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntTypeName() {
        return entTypeName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEntAuditStatus(int entAuditStatus) {
        this.entAuditStatus = entAuditStatus;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntTypeName(String entTypeName) {
        this.entTypeName = entTypeName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
