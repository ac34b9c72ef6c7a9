package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

/**
 * Serializable flat record for one enterprise service as shown in a list: logo, name, fan count
 * and follow state, one dynamic, recruitment and freight-job details, button flags and profile
 * text. Each method only stores or returns one field, and none derives one field from another, so
 * paired values such as the pay range or length range stay consistent only if the code filling
 * them keeps them so. Because the class is Serializable, a field added here must itself be
 * serializable or marked transient, or serializing an instance fails.
 */
public class FollowEntVo implements Serializable {

    private String logo;
    private String name;
    /**
     * Fan count as an int defaulting to 0; nothing here changes it, so a follow or unfollow shows
     * up only after setFans is called with a new count.
     */
    private int fans;
    /**
     * A boolean view flag, unlike the int follow codes below; its accessors are isClicked and
     * setClicked, so JavaBeans-style introspection sees the property as clicked.
     */
    private boolean isClicked;
    /**
     * isFollow and isTempFollow are int codes rather than booleans, default to 0, and are passed
     * through unchanged; this class gives no value a meaning.
     */
    private int isFollow;
    private int isTempFollow;
    private String serviceId;

    // 动态
    private int dynType;
    /**
     * The fields from dynType through applyType describe one dynamic of the service; dynType and
     * type are separate int codes, and nothing here ties either to the FIndListViewType constants.
     */
    private String title;
    private String formatTime;
    private String dynGuid;
    private int type;
    /**
     * pictextInfo and videoInfo are kept as opaque strings and are neither parsed nor checked
     * against type here.
     */
    private String pictextInfo;
    private String videoInfo;
    private String content;
    private String picUrl;
    /**
     * Defaults to 0 when unset, as nothing in this class initialises it, unlike ApplyFilterVO
     * which starts its applyType at the UNKNOWN value.
     */
    private int applyType;

    /**
     * Stored as an int flag defaulting to 0; it is not checked against whether title or dynGuid
     * hold a value.
     */
    private int isHaveDyn; // 是否有动态
    /**
     * applyBtn, followBtn and deliverBtn are boolean display flags defaulting to false and are set
     * independently of isFollow, isTempFollow and deliverType.
     */
    private boolean applyBtn;
    private boolean followBtn;
    private String recruitmentId;
    private String workCity;
    /**
     * The monthly pay range is two ints with no check that start is at most end, so a start of
     * 5000 with an end of 3000 is stored unchanged.
     */
    private int monthlyPayEnd;
    private int monthlyPayStart;
    private String workContent;
    /**
     * recruitmentTime and issueTime are strings, so any date formatting happens before they are
     * set; nothing here parses or compares them.
     */
    private String recruitmentTime;
    private int recruitType;
    private String issueTime;

    /**
     * goodsType through welfare are free-text strings for a freight job, and none is split,
     * trimmed or validated here.
     */
    private String goodsType;
    /**
     * Unlike the int pay range, the length range is held as strings, so a numeric comparison needs
     * parsing by the caller, and comparing them as text would put 10 before 9.
     */
    private String lengthEnd;
    private String lengthStart;
    private String driverLicense;
    private String carType;
    private String carLoad;
    private String carLengthType;
    private String settlementMode;
    private String welfare;
    private boolean deliverBtn;
    /**
     * yunmaiEntId and governmentId are further ids kept beside serviceId; the class does not link
     * them to each other or to serviceId.
     */
    private String yunmaiEntId;
    private String governmentId;
    private int deliverType;

    private String briefIntro;
    private String businessScope;

    public int getApplyType() {
        return applyType;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getCarLengthType() {
        return carLengthType;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public String getCarType() {
        return carType;
    }

    public String getContent() {
        return content;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getDynGuid() {
        return dynGuid;
    }

    public int getDynType() {
        return dynType;
    }

    public int getFans() {
        return fans;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsHaveDyn() {
        return isHaveDyn;
    }

    public int getIsTempFollow() {
        return isTempFollow;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getLengthEnd() {
        return lengthEnd;
    }

    public String getLengthStart() {
        return lengthStart;
    }

    public String getLogo() {
        return logo;
    }

    public int getMonthlyPayEnd() {
        return monthlyPayEnd;
    }

    public int getMonthlyPayStart() {
        return monthlyPayStart;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPictextInfo() {
        return pictextInfo;
    }

    public int getRecruitType() {
        return recruitType;
    }

    public String getRecruitmentId() {
        return recruitmentId;
    }

    public String getRecruitmentTime() {
        return recruitmentTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSettlementMode() {
        return settlementMode;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getYunmaiEntId() {
        return yunmaiEntId;
    }

    public boolean isApplyBtn() {
        return applyBtn;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isDeliverBtn() {
        return deliverBtn;
    }

    public boolean isFollowBtn() {
        return followBtn;
    }

    public void setApplyBtn(boolean applyBtn) {
        this.applyBtn = applyBtn;
    }


    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setCarLengthType(String carLengthType) {
        this.carLengthType = carLengthType;
    }

    public void setGovernmentId(String governmentId) {
        this.governmentId = governmentId;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeliverBtn(boolean deliverBtn) {
        this.deliverBtn = deliverBtn;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setDynGuid(String dynGuid) {
        this.dynGuid = dynGuid;
    }

    public void setDynType(int dynType) {
        this.dynType = dynType;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollowBtn(boolean followBtn) {
        this.followBtn = followBtn;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsHaveDyn(int isHaveDyn) {
        this.isHaveDyn = isHaveDyn;
    }

    public void setIsTempFollow(int isTempFollow) {
        this.isTempFollow = isTempFollow;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setLengthEnd(String lengthEnd) {
        this.lengthEnd = lengthEnd;
    }

    public void setLengthStart(String lengthStart) {
        this.lengthStart = lengthStart;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMonthlyPayEnd(int monthlyPayEnd) {
        this.monthlyPayEnd = monthlyPayEnd;
    }

    public void setMonthlyPayStart(int monthlyPayStart) {
        this.monthlyPayStart = monthlyPayStart;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPictextInfo(String pictextInfo) {
        this.pictextInfo = pictextInfo;
    }

    public void setRecruitType(int recruitType) {
        this.recruitType = recruitType;
    }

    public void setRecruitmentId(String recruitmentId) {
        this.recruitmentId = recruitmentId;
    }

    public void setRecruitmentTime(String recruitmentTime) {
        this.recruitmentTime = recruitmentTime;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSettlementMode(String settlementMode) {
        this.settlementMode = settlementMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setYunmaiEntId(String yunmaiEntId) {
        this.yunmaiEntId = yunmaiEntId;
    }
}
