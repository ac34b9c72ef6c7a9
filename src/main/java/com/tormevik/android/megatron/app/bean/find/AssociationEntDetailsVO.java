/*
 * Holds the details of one association enterprise page as plain properties, each read and written
 * through a getter and setter pair with no checks beyond one null fallback. Two nested static
 * holders carry the profile (address, code, coordinates, text) and each banner picture with its
 * jump target. The outer object points to one ProfileVO and a list of banner models. All three
 * types implement Serializable, so the nested profile and banner objects do not block java.io
 * serialization of the outer one.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;
import java.util.List;

/**
 * A mutable bean with no constructor of its own. The implicit no-argument constructor leaves every
 * String, list and object field null and every int or long field 0 until a setter runs.
 */
public class AssociationEntDetailsVO implements Serializable {

    private String  appId;

    private int auditStatus;

    private String banner;

    /**
     * The getter returns this same reference, not a copy, so a caller that modifies the returned
     * list modifies this object's banners.
     */
    private List<BannerPictureListModel> bannerPictureList;

    /**
     * collectionNum, likeNum and num are long rather than int, so counts above Integer.MAX_VALUE
     * (2147483647) fit without wrapping.
     */
    private long collectionNum;

    private String  contact;

    private int directFlag;

    private String  displayName;

    private int entAuditSign;

    private String  entId;

    private String  entName;

    private String  entTypeCode;

    private int followFlag;

    private long likeNum;

    private String  logitalkId;

    private long num;

    private String  originalId;

    private int platformFlag;

    private String  platformName;

    /**
     * Null until setProfile is called, so callers reading the address or coordinates through
     * getProfile() must check for null first.
     */
    private ProfileVO   profile;

    private String  serviceId;

    private String  serviceLogo;

    private String  serviceName;

    /**
     * Declared Integer, so it stays null until set; the getter then gives 0.
     */
    private Integer servicePlatformFlag;

    private int serviceType;

    /**
     * The show* fields are plain ints whose setters do no range check, so any int the data carries
     * is stored as is, and an unset one reads 0.
     */
    private int showAnnouncement;

    private int showAppId;

    private int showApply;

    private int showBanner;

    private int showContact;

    private int showDynamic;

    private int showExitRegulator;

    private int showJoin;

    private int showProfile;

    private int showStaffJoin;

    private String  slogan;

    /**
     * Unlike servicePlatformFlag, this Integer has no fallback in its getter, so it reaches
     * callers as null when it was never set.
     */
    private Integer ymNumber;

    public String getAppId() {
        return appId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getBanner() {
        return banner;
    }

    public List<BannerPictureListModel> getBannerPictureList() {
        return bannerPictureList;
    }

    public long getCollectionNum() {
        return collectionNum;
    }

    public String getContact() {
        return contact;
    }

    public int getDirectFlag() {
        return directFlag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getEntAuditSign() {
        return entAuditSign;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntTypeCode() {
        return entTypeCode;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public long getNum() {
        return num;
    }

    public String getOriginalId() {
        return originalId;
    }

    public int getPlatformFlag() {
        return platformFlag;
    }

    public String getPlatformName() {
        return platformName;
    }

    public ProfileVO getProfile() {
        return profile;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServicePlatformFlag() {
        // Unboxes only after the null check, so an unset field gives 0 instead of a
        // NullPointerException. After setServicePlatformFlag(3) it gives 3.
        return servicePlatformFlag == null ? 0 : servicePlatformFlag;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getShowAnnouncement() {
        return showAnnouncement;
    }

    public int getShowAppId() {
        return showAppId;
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

    public int getShowExitRegulator() {
        return showExitRegulator;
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

    public String getSlogan() {
        return slogan;
    }

    public Integer getYmNumber() {
        // Returns the boxed value unchanged, so unboxing the result into an int while it is null
        // throws NullPointerException.
        return ymNumber;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerPictureList(List<BannerPictureListModel> bannerPictureList) {
        this.bannerPictureList = bannerPictureList;
    }

    public void setCollectionNum(long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDirectFlag(int directFlag) {
        this.directFlag = directFlag;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEntAuditSign(int entAuditSign) {
        this.entAuditSign = entAuditSign;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setEntTypeCode(String entTypeCode) {
        this.entTypeCode = entTypeCode;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setPlatformFlag(int platformFlag) {
        this.platformFlag = platformFlag;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setProfile(ProfileVO profile) {
        this.profile = profile;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Takes an int, which is autoboxed into the Integer field. After any call the field is
     * non-null, and the getter's 0 fallback no longer applies.
     */
    public void setServicePlatformFlag(int servicePlatformFlag) {
        this.servicePlatformFlag = servicePlatformFlag;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setShowAnnouncement(int showAnnouncement) {
        this.showAnnouncement = showAnnouncement;
    }

    public void setShowAppId(int showAppId) {
        this.showAppId = showAppId;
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

    public void setShowExitRegulator(int showExitRegulator) {
        this.showExitRegulator = showExitRegulator;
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

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * Accepts a boxed Integer, so passing null is allowed and sets ymNumber back to null.
     */
    public void setYmNumber(Integer ymNumber) {
        this.ymNumber = ymNumber;
    }

    /**
     * Static nested class, so it can be created without an outer instance. It implements
     * Serializable itself, so the outer profile field serializes along with it.
     */
    public static class ProfileVO implements Serializable {

        private String address;

        private String code;

        /**
         * lat and lng are primitive doubles that read 0.0 until set, so a missing position looks
         * the same as the coordinate pair (0.0, 0.0).
         */
        private double lat;

        private double lng;

        private String profileInfo;

        private String regions;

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

    /**
     * One element of bannerPictureList. Like ProfileVO it is static and Serializable, and its four
     * String fields stay null until their setters run.
     */
    public static class BannerPictureListModel implements Serializable {

        private String jumpType;

        private String jumpUrl;

        private String meetId;

        private String picUrl;

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMeetId() {
            return meetId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMeetId(String meetId) {
            this.meetId = meetId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

}
