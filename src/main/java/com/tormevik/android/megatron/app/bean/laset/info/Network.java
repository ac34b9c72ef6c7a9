/*
 * Describes one network outlet as a mutable Serializable bean: contact data, address and area
 * names, coordinates, a region code, ownership, working hours, service areas, type and level
 * codes, QR scan state and a list of main line entries. Most members are plain getters and
 * setters. The region code is the one exception: it is stored as text but read back as a long by
 * parsing, with two setter overloads that write the same field. The serialVersionUID is implicit,
 * so field changes alter the stream identity, and serializing an instance also writes both lists
 * and the objects in them.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import com.tormevik.android.megatron.app.bean.latask.info.AreaCity;

import java.io.Serializable;
import java.util.List;

/**
 * 网点信息
 *
 */
public class Network implements Serializable {
    /**
     * Every reference field starts null and every numeric or boolean field starts at zero or false
     * until set, so callers must allow for both.
     */
    private String guid;
    // 网点联系电话
    private String contactPhone;
    // 网点所在区域信息，例如"福建福州市仓山区"
    private String networkAreainfo;
    // 网点地址
    private String address;
    // 网点联系人
    private String contactName;
    // 网点名称
    private String name;
    // 纬度
    private double lat;
    // 经度
    private double lng;
    // 区域id 科技园4208355840808737486，仓山区4199560720490133751，，福州市4172387208119275705，福建省4161543900843983042
    private String RegionCode;
    // 是否是地图定位
    private boolean isMapInfo;
    // 是否是历史数据--在我的最近查询中使用
    private boolean isHistory;
    // 网点城市名称
    private String cityName;
    // 网点区域名称
    private String areaName;
    // 网点省份名称
    private String provinceName;
    // 网点名称拼音缩写
    private String networkNamePinyin;
    // 网点企业编号
    private String networkCode;
    // 网点所属企业 guid
    private String orgGuid;
    // 网点所属企业 名称
    private String orgName;
    // 允许服务区域编号
    private List<AreaCity> areaCodeList;
    // 上午工作时间
    private String morningWorkTime;
    // 下午工作时间
    private String afternoonWorkTime;
    // 网点固定电话
    private String fixedTelephone;
    // 是否显示企业下的网点--供协同平台判断是否显示企业下的网点使用--0 不显示网点，1 显示网点
    private int isShow;
    // 网点主营业务
    private String networkBusiness;
    /*** 网点等级 1--零担后场；2--零担前场；3--零担后场;999--另类网点;4--整车网点;5--仓储网点;1000--其他;8--即时送达;3001--义乌商圈;7--服务网点;7001--代收代付网点;7002--结算网点；7003--金华城配;7004--公铁联运*/
    private int networkLevel;
    // 网点类型(默认1)
    private String networkType;
    /*** 网点属性 0--普通网点；1--计抛网点* */
    private int networkAttr;
    // 托运范围
    private String displayCollectRange;
    // 扫码状态（2:待签到，3:待签退， 4:已完成）
    private int businessCodeIsUse;
    // 车联网的二维码
    private String businessQrCode;
    // 主营业务
    private List<MainLineInfo> mainLineName;


    /**
     * Returns the street address alone; the province, city and area names are kept in separate
     * fields and are not combined here.
     */
    public String getAddress() {
        return address;
    }

    public String getAfternoonWorkTime() {
        return afternoonWorkTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it also show in
     * this object, and the result is null when unset.
     */
    public List<AreaCity> getAreaCodeList() {
        return areaCodeList;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns the raw scan state; an unset instance returns 0, which is none of the listed states
     * 2, 3 or 4.
     */
    public int getBusinessCodeIsUse() {
        return businessCodeIsUse;
    }

    public String getBusinessQrCode() {
        return businessQrCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDisplayCollectRange() {
        return displayCollectRange;
    }

    public String getFixedTelephone() {
        return fixedTelephone;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * An unset instance returns 0, which under the field's codes means outlets are not shown.
     */
    public int getIsShow() {
        return isShow;
    }

    /**
     * lat and lng are doubles that default to 0.0, so an outlet whose coordinates were never set
     * reads as 0,0 and looks like a real position.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns the stored list itself, like getAreaCodeList; MainLineInfo is Serializable, and the
     * List object holding the entries must also be serializable for the outlet to be written.
     */
    public List<MainLineInfo> getMainLineName() {
        return mainLineName;
    }

    public String getMorningWorkTime() {
        return morningWorkTime;
    }

    public String getName() {
        return name;
    }

    public String getNetworkAreainfo() {
        return networkAreainfo;
    }

    /**
     * An unset instance returns 0, which the field's codes read as an ordinary outlet.
     */
    public int getNetworkAttr() {
        return networkAttr;
    }

    public String getNetworkBusiness() {
        return networkBusiness;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    /**
     * Returns the raw level code; an unset instance returns 0, which is not among the listed
     * levels.
     */
    public int getNetworkLevel() {
        return networkLevel;
    }

    public String getNetworkNamePinyin() {
        return networkNamePinyin;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOrgGuid() {
        return orgGuid;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Parses the stored text on every call instead of caching it: "123" returns 123L, while text
     * that is not a long, or null, makes Long.parseLong throw NumberFormatException; that is
     * caught here, its stack trace printed, and 0 returned. Callers therefore cannot tell a
     * missing or bad code from a real 0 by the result alone.
     */
    public long getRegionCode() {
        try {
            return Long.parseLong(RegionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * isHistory and isMapInfo default to false; their setters are named setHistory and setMapInfo,
     * without the Is prefix.
     */
    public boolean isHistory() {
        return isHistory;
    }

    public boolean isMapInfo() {
        return isMapInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAfternoonWorkTime(String afternoonWorkTime) {
        this.afternoonWorkTime = afternoonWorkTime;
    }

    public void setAreaCodeList(List<AreaCity> areaCodeList) {
        this.areaCodeList = areaCodeList;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBusinessCodeIsUse(int businessCodeIsUse) {
        this.businessCodeIsUse = businessCodeIsUse;
    }

    public void setBusinessQrCode(String businessQrCode) {
        this.businessQrCode = businessQrCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDisplayCollectRange(String displayCollectRange) {
        this.displayCollectRange = displayCollectRange;
    }

    public void setFixedTelephone(String fixedTelephone) {
        this.fixedTelephone = fixedTelephone;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMainLineName(List<MainLineInfo> mainLineName) {
        this.mainLineName = mainLineName;
    }

    public void setMapInfo(boolean isMapInfo) {
        this.isMapInfo = isMapInfo;
    }

    public void setMorningWorkTime(String morningWorkTime) {
        this.morningWorkTime = morningWorkTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkAreainfo(String networkAreainfo) {
        this.networkAreainfo = networkAreainfo;
    }

    public void setNetworkAttr(int networkAttr) {
        this.networkAttr = networkAttr;
    }

    public void setNetworkBusiness(String networkBusiness) {
        this.networkBusiness = networkBusiness;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setNetworkLevel(int networkLevel) {
        this.networkLevel = networkLevel;
    }

    public void setNetworkNamePinyin(String networkNamePinyin) {
        this.networkNamePinyin = networkNamePinyin;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOrgGuid(String orgGuid) {
        this.orgGuid = orgGuid;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Stores the decimal text of the number, so 42 becomes "42" and getRegionCode gives back 42;
     * negative values keep their minus sign and parse back the same way.
     */
    public void setRegionCode(long regionCode) {
        RegionCode = regionCode + "";
    }

    /**
     * Stores the text as given with no check, so a value that does not parse only shows up later,
     * when getRegionCode returns 0.
     */
    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    /**
     * Prints most fields for debugging, with RegionCode as its raw text; networkAttr,
     * displayCollectRange, businessCodeIsUse, businessQrCode and mainLineName are not included.
     */
    @Override
    public String toString() {
        return "Network{" +
                "guid='" + guid + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", networkAreainfo='" + networkAreainfo + '\'' +
                ", address='" + address + '\'' +
                ", contactName='" + contactName + '\'' +
                ", name='" + name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", RegionCode='" + RegionCode + '\'' +
                ", isMapInfo=" + isMapInfo +
                ", isHistory=" + isHistory +
                ", cityName='" + cityName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", networkNamePinyin='" + networkNamePinyin + '\'' +
                ", networkCode='" + networkCode + '\'' +
                ", orgGuid='" + orgGuid + '\'' +
                ", orgName='" + orgName + '\'' +
                ", areaCodeList=" + areaCodeList +
                ", morningWorkTime='" + morningWorkTime + '\'' +
                ", afternoonWorkTime='" + afternoonWorkTime + '\'' +
                ", fixedTelephone='" + fixedTelephone + '\'' +
                ", isShow=" + isShow +
                ", networkBusiness='" + networkBusiness + '\'' +
                ", networkLevel=" + networkLevel +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
