/*
 * Holds one address entry: place text, coordinates, region and city, contact person and flags, in
 * a Serializable bean. Whether two entries are the same place is decided only by
 * compareAreaInfoAFormB, which looks at latitude and longitude alone. Every other field is plain
 * get-and-set state with no checks.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class AreaInfo implements Serializable {
    private String Name;
    private String GUID;
    private String Address;
    private int SortNum;
    private String RegionCode;
    private double lat;
    private double lng;
    private String city;
    private String addressSupplement;// 地址补充
    private String company;// 定位地址取公司名称，列表下面一行
    private String Initial;
    /**
     * isHistory, isNetwork and isMapInfo default to false. Their setters drop the is prefix
     * (setHistory, setNetwork, setMapInfo), while their getters keep it.
     */
    private boolean isHistory;
    private boolean isNetwork;
    private int networkAttr;
    private String pinyin;

    private String addressDetail;//详细地址

    /**
     * Starts at 1 rather than 0, so an entry whose map type is never set still reports 1.
     */
    private int MapType = 1;

    private String cityName;

    /**
     * An entry that never had this set reads 0, which by the comment means it is not the default
     * address.
     */
    private int acquiesce;//是否默认地址，1是，0否

    private String customerCode;//企业编号

    private String detailsName;//名称

    private String ContactName;//联系人

    private String ContactPhone;//手机号码

    /**
     * Left unset, this reads 0 (unknown). The 1 and 2 codes equal ContactsType.SENDER and
     * ContactsType.RECEIVER; the comment here lists no meaning for that interface's POINT value 3.
     */
    private int contactsType;//0未知1发件人2收件人

    private boolean isMapInfo;//是否可用地图

    /**
     * 比较地址是否相同
     */
    public static boolean compareAreaInfoAFormB(AreaInfo areaA, AreaInfo areaB){
        // Two entries count as the same place only when both coordinates match, so names,
        // addresses and contacts are ignored and two different contacts at one point compare
        // equal. Both arguments must be non-null, because each getter is called on them directly.
        return compareLocation(areaA.getLat(),areaA.getLng(),areaB.getLat(),areaB.getLng());
    }

    /**
     * 比较经纬度是否相同
     */
    private static boolean compareLocation(double laA,double loA,double laB,double loB){
        // Uses exact double equality with no tolerance: 30.5 and 30.5000001 differ, and a NaN
        // coordinate never matches, not even itself. Two entries whose coordinates were never set
        // compare equal, because both read 0.0.
        return (laA == laB && loA == loB)?true:false;
    }

    public int getAcquiesce() {
        return acquiesce;
    }
    public String getAddress() {
        return Address;
    }
    public String getAddressDetail() {
        return addressDetail;
    }
    public String getAddressSupplement() {
        return addressSupplement;
    }
    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompany() {
        return company;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public int getContactsType() {
        return contactsType;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDetailsName() {
        return detailsName;
    }

    public String getGUID() {
        return GUID;
    }
    public String getInitial() {
        return Initial;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getMapType() {
        return MapType;
    }

    public String getName() {
        return Name;
    }

    public int getNetworkAttr() {
        return networkAttr;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public int getSortNum() {
        return SortNum;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public boolean isMapInfo() {
        return isMapInfo;
    }

    public boolean isNetwork() {
        return isNetwork;
    }

    public void setAcquiesce(int acquiesce) {
        this.acquiesce = acquiesce;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressSupplement(String addressSupplement) {
        this.addressSupplement = addressSupplement;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public void setContactsType(int contactsType) {
        this.contactsType = contactsType;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDetailsName(String detailsName) {
        this.detailsName = detailsName;
    }

    public void setGUID(String gUID) {
        GUID = gUID;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMapInfo(boolean isMapInfo) {
        this.isMapInfo = isMapInfo;
    }

    public void setMapType(int mapType) {
        MapType = mapType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNetwork(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    public void setNetworkAttr(int networkAttr) {
        this.networkAttr = networkAttr;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRegionCode(String RegionCode) {
        this.RegionCode = RegionCode;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }
}
