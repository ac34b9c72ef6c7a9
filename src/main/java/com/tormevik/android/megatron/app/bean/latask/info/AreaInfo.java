/*
 * Serializable address and contact point: contact name and phone, coordinates, region, map type,
 * company and customer data, sort keys, and flags for whether it came from the map page, history
 * or a network point. compareAreaInfoAFormB treats two entries as the same place using only
 * latitude and longitude. Everything else is plain storage; toString prints most fields but leaves
 * out networkAttr.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class AreaInfo implements Serializable {

    /**联系人地址**/
    private String Address;

    /**联系人**/
    private String ContactName;

    /**联系电话**/
    private String ContactPhone;

    /**纬度**/
    private double Lat;

    /**经度**/
    private double Lng;

    /**区域编码**/
    private String RegionCode;

    /**排序number**/
    private int SortNum;

    /**名称**/
    private String Name;

    /**GuID**/
    private String GUID;

    /**
     * Initial and pinyin are stored as given; nothing here derives them from Name.
     */
    private String Initial;

    private String pinyin;

    /**城市**/
    private String city;

    /** 地图类型 1-百度 2-高德*/
    private int MapType = 1;

    /** CoreLine 返回的 联系人类型   1:发件人 2:收件人*/
    private int contactsType;

    /** 当前仓库名称下展示的客户信息，0:不是默认；1:默认**/
    private int acquiesce;

    /** 企业名**/
    private String company;

    /** 详细地址**/
    private String addressDetail;

    /** 补充地址**/
    private String addressSupplement;

    /** 客户编码uuid**/
    private String customerCode;

    /** 城市名 **/
    private String cityName;

    /** 是否来自于地图页面 */
    private boolean isMapInfo;

    /** 是否来自于历史地址 */
    private boolean isHistory;

    /** 是否来自于网点 */
    private boolean isNetwork;

    /** 点标签 **/
    private String detailsName;

    /** 网点属性 0-自营 1-揽件点 2-加盟商 3-卸点 */
    private int networkAttr;


    /**
     * MapType starts at 1 from its initializer; other numbers start at 0, booleans at false and
     * strings at null.
     */
    public AreaInfo() {
    }

    /**
     * 判断 两个 AreaInfo 对象 经纬度是否一致
     *
     * @param areaInfoA A
     * @param areaInfoB B
     * @return A 与 B 经纬度一致 返回 true 其他的 返回false
     */
    public static boolean compareAreaInfoAFormB(AreaInfo areaInfoA, AreaInfo areaInfoB) {
        // Both arguments must be non-null, or the first getLat call throws NullPointerException.
        // Only coordinates count: two entries at 30.5, 114.3 with different names, phones or GUIDs
        // return true.
        return compareLocation(areaInfoA.getLat(), areaInfoA.getLng(), areaInfoB.getLat(), areaInfoB.getLng());
    }

    private static boolean compareLocation(double latA, double lngA, double latB, double lngB) {

        // Exact double equality with no tolerance: 30.123456 against 30.1234561 gives false. Two
        // entries whose coordinates were never set both hold 0.0 and compare equal, and a NaN
        // coordinate never equals anything, itself included.
        return latA == latB && lngA == lngB;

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

    /**
     * The field comment names 1 as sender and 2 as receiver; ContactsType also defines POINT as 3,
     * and nothing here restricts the value.
     */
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
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    /**
     * Returns 1 for an object whose map type was never set.
     */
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

    /**
     * The parameter differs from the field Address only in case, so this bare assignment writes
     * the field; the same holds for the other capitalized fields.
     */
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

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    /**
     * Under JavaBeans naming, isHistory() and setHistory pair as the property history, while the
     * field is named isHistory; isMapInfo and isNetwork follow the same pattern.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setInitial(String initial) {
        Initial = initial;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setMapInfo(boolean mapInfo) {
        isMapInfo = mapInfo;
    }

    /**
     * Accepts any int; the field comment lists only 1 and 2, and nothing checks the value.
     */
    public void setMapType(int mapType) {
        MapType = mapType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    /**
     * No range check; the field comment lists 0 to 3.
     */
    public void setNetworkAttr(int networkAttr) {
        this.networkAttr = networkAttr;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    @Override
    public String toString() {
        // Null strings print inside quotes, for example Name='null'; doubles use Java's default
        // formatting, such as Lat=30.5.
        return "AreaInfo{" +
            "Name='" + Name + '\'' +
            ", Address='" + Address + '\'' +
            ", ContactName='" + ContactName + '\'' +
            ", ContactPhone='" + ContactPhone + '\'' +
            ", Lat=" + Lat +
            ", Lng=" + Lng +
            ", RegionCode='" + RegionCode + '\'' +
            ", SortNum=" + SortNum +
            ", GUID='" + GUID + '\'' +
            ", Initial='" + Initial + '\'' +
            ", pinyin='" + pinyin + '\'' +
            ", MapType=" + MapType +
            ", city='" + city + '\'' +
            ", acquiesce=" + acquiesce +
            ", contactsType=" + contactsType +
            ", company='" + company + '\'' +
            ", addressDetail='" + addressDetail + '\'' +
            ", addressSupplement='" + addressSupplement + '\'' +
            ", customerCode='" + customerCode + '\'' +
            ", cityName='" + cityName + '\'' +
            ", isMapInfo=" + isMapInfo +
            ", isHistory=" + isHistory +
            ", isNetwork=" + isNetwork +
            ", detailsName='" + detailsName + '\'' +
            '}';
    }
}
