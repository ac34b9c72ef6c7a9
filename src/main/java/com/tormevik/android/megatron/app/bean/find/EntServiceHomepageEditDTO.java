/*
 * Request body for editing a service's homepage: a service guid, a banner string, contact details,
 * eight int flags that switch homepage modules on or off, and a nested ProfileVO with address,
 * coordinates and introduction. The outer class is a plain accessor holder and does not implement
 * Serializable, while the nested ProfileVO implements it on its own. The profile reference is
 * stored as given, so callers build one ProfileVO and attach it with setProfile.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class EntServiceHomepageEditDTO {

    private String serviceId;// 服务guid

    private String banner;// Banner

    private String contact;// 联系方式
    /**
     * Each show flag is an int, so an unset flag defaults to 0; this class gives no meaning to
     * particular values and leaves them to whatever reads or writes this object.
     */
    private int showAnnouncement;// 是否显示公告模块
    private int showApply;// 是否显示申请模块
    private int showBanner;// 是否显示Banner模块
    private int showContact;// 是否显示联系客服模块
    private int showDynamic;// 是否显示动态模块
    private int showJoin;// 是否显示加入模块
    private int showProfile;// 是否显示简介模块
    private int showStaffJoin;// 是否显示同事应聘模块

    /**
     * Null until setProfile is called; getProfile returns the same object, so changes made through
     * it show up in this DTO.
     */
    private ProfileVO profile;

    public String getBanner() {
        return banner;
    }

    public String getContact() {
        return contact;
    }

    public ProfileVO getProfile() {
        return profile;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getShowAnnouncement() {
        return showAnnouncement;
    }

    public int getShowApply() {
        return showApply;
    }

    public int getShowBanner() {
        return showBanner;
    }

    public int getShowContact() {
        return showContact;
    }

    public int getShowDynamic() {
        return showDynamic;
    }

    public int getShowJoin() {
        return showJoin;
    }

    public int getShowProfile() {
        return showProfile;
    }

    public int getShowStaffJoin() {
        return showStaffJoin;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setProfile(ProfileVO profile) {
        this.profile = profile;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setShowAnnouncement(int showAnnouncement) {
        this.showAnnouncement = showAnnouncement;
    }

    public void setShowApply(int showApply) {
        this.showApply = showApply;
    }

    public void setShowBanner(int showBanner) {
        this.showBanner = showBanner;
    }

    public void setShowContact(int showContact) {
        this.showContact = showContact;
    }

    public void setShowDynamic(int showDynamic) {
        this.showDynamic = showDynamic;
    }

    public void setShowJoin(int showJoin) {
        this.showJoin = showJoin;
    }

    public void setShowProfile(int showProfile) {
        this.showProfile = showProfile;
    }

    public void setShowStaffJoin(int showStaffJoin) {
        this.showStaffJoin = showStaffJoin;
    }

    /**
     * Static nested class, so a ProfileVO can be built without an outer instance; it carries the
     * homepage introduction block with a text address, region, code and a latitude and longitude
     * pair.
     */
    public static class ProfileVO implements Serializable {
        private String address; // 详细地址
        private String code; // 编码
        /**
         * Latitude and longitude are doubles that default to 0.0 when unset; no range check is
         * made, so any double is kept as given.
         */
        private double lat; // 纬度
        private double lng; // 经度
        private String profileInfo; // 简介
        private String regions; // 所在地区

        public String getAddress() {
            return address;
        }

        public String getCode() {
            return code;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getProfileInfo() {
            return profileInfo;
        }

        public String getRegions() {
            return regions;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setProfileInfo(String profileInfo) {
            this.profileInfo = profileInfo;
        }

        public void setRegions(String regions) {
            this.regions = regions;
        }
    }

}
