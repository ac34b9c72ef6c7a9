/*
 * Serializable bean describing one client address: the detailed address and city region,
 * identifiers, a name, a contact name and phone plus a list of contacts, coordinates, and who
 * created and last maintained it and when. Accessors only read and assign fields, with no
 * validation. Strings and the contacts list therefore start as null, and lat and lng start at 0.0.
 * AddClientDTO and ClientDetailsVO hold lists of these for arrival and send addresses.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;
import java.util.List;

public class ClientAddressVO implements Serializable {
    private String addressDetail; //联系地址（详细地址）
    private String addressId; //地址Id
    private String addressNumber; //收货编号
    private String cityRegions; //城市地区
    private String code; //地址编码
    /**
     * Kept alongside the single contactsName and contactsMobilePhone fields; nothing here keeps
     * the list in step with those two.
     */
    private List<ClientContactsVO> contactsList; //收货方联系人
    private String contactsMobilePhone; //联系人电话
    private String contactsName; //联系人姓名
    /**
     * Times are plain strings; the bean neither parses nor formats them, so their format is
     * whatever the producer wrote.
     */
    private String createTime; //创建时间
    private String createrName; //创建人
    /**
     * Doubles default to 0.0, so an address whose position was never set reads as latitude 0,
     * longitude 0, which cannot be told apart from a real point there.
     */
    private double lat;//纬度
    private double lng;//经度
    private String name; //名称
    private String operatorName; //维护人姓名
    private String operatorTime; //维护时间

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getCityRegions() {
        return cityRegions;
    }

    public String getCode() {
        return code;
    }

    /**
     * Hands back the stored list itself, so edits by the caller change this object.
     */
    public List<ClientContactsVO> getContactsList() {
        return contactsList;
    }

    public String getContactsMobilePhone() {
        return contactsMobilePhone;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreaterName() {
        return createrName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public void setCityRegions(String cityRegions) {
        this.cityRegions = cityRegions;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference; null is stored as given.
     */
    public void setContactsList(List<ClientContactsVO> contactsList) {
        this.contactsList = contactsList;
    }

    public void setContactsMobilePhone(String contactsMobilePhone) {
        this.contactsMobilePhone = contactsMobilePhone;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }
}
